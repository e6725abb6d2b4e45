/*
 * A base adapter for list-style views that holds a data list, the screen width, and image-loading
 * helpers matching those of the RecyclerView adapter. The count follows the list size. Both the
 * item and the id are the position itself, so subclasses index getDaList themselves.
 */
package com.drarivio.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarivio.app.R;
import com.drarivio.app.utils.ScreenUtils;

import java.util.List;

public abstract class MyBaseAdapter<Da> extends BaseAdapter {
    /**
     * Fade-in time in milliseconds. The RecyclerView adapter and StepActivity image helpers use it
     * too.
     */
    public final static int IMG_LOAD_DELAY = 300;
    public int width;

    private Context mActivity;
    private List<Da> daList;
    protected ImageLoader imageLoader;

    private DisplayImageOptions options;

    public MyBaseAdapter(Context mActivity, List<Da> daList) {
        super();
        this.mActivity = mActivity;
        this.daList = daList;
        init();
    }

    private void init() {
        // getmContext reads mActivity, so the constructor must assign it before init runs, as it
        // does.
        width = ScreenUtils.getScreenWidth(getmContext());
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0.
        return daList == null ? 0 : daList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the data item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void showImage(ImageView imageView, String imageUri) {

        // Builds options with a launcher-icon placeholder, clears the view before loading, caches
        // in memory and on disk, decodes as RGB_565 and fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(IMG_LOAD_DELAY)).build();
        imageLoader.displayImage(imageUri, imageView, options);
    }

    public void showImagelock(ImageView imageView, String imageUri) {
        ImageLoader.getInstance().displayImage("file://" + imageUri, imageView, options);
    }

    public void showImageHeader(ImageView imageView, String imageUri) {
        // Same as showImage, but an empty URI or a failed load shows default_header.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.default_header)
                .showImageOnFail(R.mipmap.default_header)
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(IMG_LOAD_DELAY)).build();
        imageLoader.displayImage(imageUri, imageView, options);
    }

    public List<Da> getDaList() {
        return daList;
    }

    public Context getmContext() {
        return mActivity;
    }
}
