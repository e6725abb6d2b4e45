/*
 * Builds each cell of an image grid from one image address string and hands that string to the
 * base adapter's showImage.
 */
package com.drarivio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.drarivio.app.base.MyBaseAdapter;

import java.util.List;

/**
 * Image grid of the order detail page: one square image per URL, 78/375 of the screen wide.
 */
public class MyGridVeiwAdapter extends MyBaseAdapter<String> {

    public MyGridVeiwAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled cell is an ImageView already sized and set to crop, so only its picture
        // changes.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(getmContext());
            // Multiplying before dividing keeps integer precision; with width 1080 this gives 78 *
            // 1080 / 375 = 224 pixels, while 78 / 375 taken first would be 0.
            int size = 78 * width / 375;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        showImage(imageView, getDaList().get(position));
        return imageView;
    }
}
