/*
 * Fills each worker row from one list item. Every size is scaled from the screen width held by the
 * base adapter, using a design 375 units wide as the reference. For each row it sizes the layout,
 * avatar, name and button, and gives the button a flat rounded fill. It loads the avatar through
 * the base adapter's header-image helper. A tap on the button reports the row's root view and
 * position to the item click listener set on the base adapter.
 */
package com.drarivio.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivio.app.R;
import com.drarivio.app.base.BaseRecyclerViewAdapter;
import com.drarivio.app.base.BaseViewHolder;
import com.drarivio.app.views.RoundImageView;

import io.swagger.client.model.ListWorkerResponseResult;

import java.util.List;

public class WorkerAdapter extends BaseRecyclerViewAdapter<ListWorkerResponseResult> {


    int order;


    public WorkerAdapter(Context context, List<ListWorkerResponseResult> datas, int layoutId, int order) {
        super(context, datas, layoutId);
        this.order = order;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ListWorkerResponseResult s, int position) {
        LinearLayout layout = holder.getView(R.id.layout);
        RoundImageView user_header_image = holder.getView(R.id.user_header_image);
        TextView user_name = holder.getView(R.id.user_name);
        TextView button = holder.getView(R.id.button);
        LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Every dimension is design units times width / 375. On a 1080-pixel-wide screen the row
        // height is 1080 * 83 / 375 = 239, because integer division truncates.
        par.height = width * 83 / 375;
        par.width = width;
        layout.setPadding(15 * width / 375, 0, 23 * width / 375, 0);
        LinearLayout.LayoutParams par1 = (LinearLayout.LayoutParams) user_header_image.getLayoutParams();
        par1.height = par1.width = 49 * width / 375;
        par1.rightMargin = 18 * width / 375;
        // Text sizes are given in raw pixels, so they follow the same width scale rather than the
        // user's font-size setting.
        user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * width / 375);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        LinearLayout.LayoutParams par2 = (LinearLayout.LayoutParams) button.getLayoutParams();
        par2.width = 70 * width / 375;
        par2.height = 32 * width / 375;
        // Each bind builds a new drawable, so rows never share drawable state.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#414F63"));
        shape.setCornerRadius(2 * width / 375);
        shape.setStroke(1, Color.parseColor("#414F63"));//设置边框的宽度以及颜色
        //设置背景

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackgroundDrawable(shape);
        } else {
            button.setBackground(shape);
        }
        showImageHeader(user_header_image, s.getPhoto());
        user_name.setText(s.getName());
        // The listener captures the position at bind time, so it reports the position the row had
        // when it was last bound.
        button.setOnClickListener(new MyOnClickListener(holder.getRootView(), position));

    }

    /**
     * Holds a row's root view and position, and on click forwards those, not the tapped button, to
     * the enclosing adapter's onItemClickListner.
     */
    class MyOnClickListener implements View.OnClickListener {

        View view;
        int position;

        public MyOnClickListener(View view, int position) {
            this.view = view;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onItemClickListner.onItemClickListner(view, position);
        }
    }
}
