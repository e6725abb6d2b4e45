/*
 * A generic RecyclerView adapter that inflates one layout for every row and hands each item and
 * its position to the subclass's bindData. It keeps the list reference it was given, the screen
 * width for sizing views, and click listeners that subclasses decide when to call. Its helpers
 * load images through the global ImageLoader with placeholder fallbacks.
 */
package com.drarivio.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarivio.app.R;
import com.drarivio.app.utils.ScreenUtils;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Screen width in pixels. It is set in the constructor and again in init.
     */
    public int width;
    private LayoutInflater inflater;
    private Context context;
    private List<T> datas;
    private int layoutId;
    protected OnItemLongClickListner onItemLongClickListner;
    protected OnItemClickListner onItemClickListner;
    /**
     * Holds the options built by the most recent showImage or showImageHeader call. showImagelock
     * reuses them, and they are null before either has run.
     */
    private DisplayImageOptions options;
    protected ImageLoader imageLoader;

    private boolean clickFlag = false;

    public BaseRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
        width = ScreenUtils.getScreenWidth(context);
        init();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets layout params from the
        // parent while the RecyclerView attaches it itself.
        return new BaseViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindData(holder, datas.get(position), position);
    }

    protected abstract void bindData(BaseViewHolder holder, T t, int position);


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return datas == null ? 0 : datas.size();
    }

    public void setOnItemLongClickListner(OnItemLongClickListner onItemLongClickListner) {
        this.onItemLongClickListner = onItemLongClickListner;
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public void showImage(ImageView imageView, String imageUri) {

        // The placeholder is used for an empty URI and on a load failure. The view is cleared
        // before loading so a recycled row never shows its old image. Images are cached in memory
        // and on disk, decoded as RGB_565 (2 bytes per pixel) and faded in over IMG_LOAD_DELAY =
        // 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(MyBaseAdapter.IMG_LOAD_DELAY)).build();
        imageLoader.displayImage(imageUri, imageView, options);
    }

    public void showImagelock(ImageView imageView, String imageUri) {
        ImageLoader.getInstance().displayImage("file://" + imageUri, imageView, options);
    }

    public void showImageHeader(ImageView imageView, String imageUri) {
        // Same options as showImage, except that an empty URI or a failed load falls back to
        // default_header.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.default_header)
                .showImageOnFail(R.mipmap.default_header)
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(MyBaseAdapter.IMG_LOAD_DELAY)).build();
        imageLoader.displayImage(imageUri, imageView, options);
    }

    private void init() {
        width = ScreenUtils.getScreenWidth(context);
        // DrariVioApplication.initImageLoader must have run before any display call, because the
        // shared loader needs a configuration.
        imageLoader = ImageLoader.getInstance();
    }

    public Context getmContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    public interface OnItemLongClickListner {
        public void onItemLongClickListner(View v, int position);
    }

    public interface OnItemClickListner {
        public void onItemClickListner(View v, int position);
    }
}
