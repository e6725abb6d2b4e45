package com.drarivio.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.b.a.b.a.d;
import com.b.a.b.c.c;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.drarivio.app.R;
import com.drarivio.app.utils.ScreenUtils;

import java.util.List;

/**
 * ListView adapter base over the given list, with screen width and image helpers matching
 * BaseRecyclerViewAdapter.
 */
public abstract class MyBaseAdapter<Da> extends BaseAdapter {
    public final static int IMG_LOAD_DELAY = 300;
    public int width;

    private Context mActivity;
    private List<Da> daList;
    protected d_2 imageLoader;

    private c_2 options;

    public MyBaseAdapter(Context mActivity, List<Da> daList) {
        super();
        this.mActivity = mActivity;
        this.daList = daList;
        init();
    }

    private void init() {
        width = ScreenUtils.getScreenWidth(getmContext());
        imageLoader = d_2.a();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return daList == null ? 0 : daList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element; use getDaList().get(position) for the
        // item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void showImage(ImageView imageView, String imageUri) {

        options = new c_2.a()
                .c(R.mipmap.ic_launcher)
                .d(R.mipmap.ic_launcher)
                .a(true).d(true).a(d.EXACTLY).a(Bitmap.Config.RGB_565).e(true).b(true)
                .a(new c(IMG_LOAD_DELAY)).d();
        imageLoader.a(imageUri, imageView, options);
    }

    public void showImagelock(ImageView imageView, String imageUri) {
        // Uses the options from the last showImage or showImageHeader call; options is null before
        // either has run.
        d_2.a().a("file://" + imageUri, imageView, options);
    }

    public void showImageHeader(ImageView imageView, String imageUri) {
        options = new c_2.a()
                .c(R.mipmap.default_header)
                .d(R.mipmap.default_header)
                .a(true).d(true).a(d.EXACTLY).a(Bitmap.Config.RGB_565).e(true).b(true)
                .a(new c(IMG_LOAD_DELAY)).d();
        imageLoader.a(imageUri, imageView, options);
    }

    public List<Da> getDaList() {
        return daList;
    }

    public Context getmContext() {
        return mActivity;
    }
}
