/*
 * Base for the app's screens. onCreate removes the title bar, measures the screen, then calls
 * createContent, findViews, initViews, initData and setListener in that order. After those hooks
 * it registers the activity in the application's list and creates the progress dialog. Closing
 * runs free(), finishes the activity and removes it from that list, with slide animations matched
 * to the direction it opened from. Showing and hiding the progress dialog go through
 * BaseActivity's thread-aware helpers.
 */
package com.drarivio.app.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.a.a.f;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarivio.app.R;
import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.dialog.TransProgressBar;
import com.drarivio.app.utils.ScreenUtils;

public abstract class StepActivity extends BaseActivity {
    TransProgressBar transProgressBar;
    /**
     * Screen width and height in pixels, measured in onCreate before any subclass hook runs.
     */
    public int width, hiegh;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    private DrariVioApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and before createContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        width = ScreenUtils.getScreenWidth(this);
        hiegh = ScreenUtils.getScreenHeight(this);
        // These hooks run before transProgressBar is created, so showLockTransProgress does
        // nothing if called from them.
        createContent();
        findViews();
        initViews();
        initData();
        setListener();
        if (application == null)
            application = (DrariVioApplication) getApplication();
        transProgressBar = new TransProgressBar(getmContext());
        addActivity();
    }

    public void addActivity() {
        application.addActivity_(this);
    }

    public void removeActivity() {
        application.removeActivity_(this);
    }

    public void removeALLActivity() {
        application.removeALLActivity_();
    }

    public void showLockTransProgress() {
        if (transProgressBar != null && !transProgressBar.isShowing())
            showDialogSafe(transProgressBar);
    }

    public void dismissLockTransProgress() {
        if (transProgressBar != null && transProgressBar.isShowing())
            dismissDialogSafe(transProgressBar);

    }

    protected void createContent() {

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 隐藏标题栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, content is laid out under the status bar and dark status-bar
            // icons are requested.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            f.a(this, getResources().getColor(R.color.white));
        }
        // imageLoader is assigned only here, so a subclass overriding createContent must call
        // super or the image helpers have no loader.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // free() runs after super.onDestroy on every destroy, whether or not the activity is
        // finishing.
        free();
        // However it was closed (back key, bottom slide, finish), a finished activity leaves the
        // application's list.
        if (isFinishing())
            removeActivity();

    }

    public abstract void free();

    public void closeOpration() {
        // free() runs here and again from onDestroy, so it must tolerate being called twice. The
        // second removeActivity from onDestroy is a no-op because removeActivity_ checks contains
        // first.
        free();
        this.finish();
        removeActivity();
        // Enter animation 0 leaves the screen underneath still, while this one slides out to the
        // right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start from a StepActivity slides the new screen in from the right while this one
        // stays in place.
        super.startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }

    public void startActivitybotton(Intent intent) {
        // For screens that rise from the bottom; pair it with closeOprationbottom.
        super.startActivity(intent);
        overridePendingTransition(R.anim.base_slide_bottom_in,
                R.anim.base_slide_remain);

    }

    public void closeOprationbottom() {
        // Unlike closeOpration, this does not remove the activity from the list here; onDestroy
        // does that once isFinishing is true.
        free();
        this.finish();
        overridePendingTransition(0, R.anim.base_slide_bottom_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void findViews();

    protected abstract void setListener();

    public void showImage(ImageView imageView, String imageUri) {

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(MyBaseAdapter.IMG_LOAD_DELAY)).build();
        imageLoader.displayImage(imageUri, imageView, options);
    }

    public void showImagelock(ImageView imageView, String imageUri) {
        // Reuses the options from the last showImage or showImageHeader call; they are null before
        // either has run.
        ImageLoader.getInstance().displayImage("file://" + imageUri, imageView, options);
    }

    public void showImageHeader(ImageView imageView, String imageUri) {
        // Same options as showImage, but an empty URI or a failed load shows default_header.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.default_header)
                .showImageOnFail(R.mipmap.default_header)
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(MyBaseAdapter.IMG_LOAD_DELAY)).build();
        imageLoader.displayImage(imageUri, imageView, options);
    }
}
