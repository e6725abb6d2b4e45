/*
 * When the app starts, this application records itself in a static field, configures the global
 * image loader, and creates the shared DefaultApi only in the process whose name equals the
 * package name. It also keeps a list of registered activities. Removing an activity from that
 * list, or clearing the list, finishes the activities it drops.
 */
package com.drarivio.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.drarivio.app.utils.StringUtil;
import com.drarivio.app.utils.UtilApp;

import io.swagger.client.api.DefaultApi;

import java.util.ArrayList;
import java.util.List;

public class DrariVioApplication extends Application {
    private List<Activity> oList;
    /**
     * Set in onCreate, so it is null before the application has started.
     */
    private static Application application;
    /**
     * Stays null in any other process, or when the process name comes back blank.
     */
    public static DefaultApi defaultApi;

    public static synchronized Application getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        oList = new ArrayList<Activity>();
        application = this;
        initImageLoader(this);
        String processName = UtilApp.getProcessName(this);
        if (StringUtil.isNotBlank(processName)) {
            boolean defaultProcess = getPackageName().equals(processName);
            if (defaultProcess)
                defaultApi = new DefaultApi();
        }
    }

    public void addActivity_(Activity activity) {
        // The duplicate check keeps one activity from being listed, and later finished, twice.
        if (!oList.contains(activity)) {
            oList.add(activity);
        }
    }

    public void removeActivity_(Activity activity) {
        // Only registered activities are finished; unknown ones are left running.
        if (oList.contains(activity)) {
            oList.remove(activity);
            activity.finish();
        }
    }

    public void removeALLActivity_() {
        for (Activity activity : oList) {
            activity.finish();
        }
        // Clearing after the loop, rather than removing inside it, avoids changing the list while
        // iterating over it.
        oList.clear();

    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache. Cache file names are MD5 hashes of
        // the image URI.
        config.diskCacheSize(50 * 1024 * 1024);
        // LIFO loads the most recently requested images first, such as rows that just scrolled
        // into view.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }
}
