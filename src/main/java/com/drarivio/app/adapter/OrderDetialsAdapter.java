/*
 * Builds the rows of an order's status timeline from TimerBean items. Each row shows a title,
 * content and time beside a dot, with a line above and a line below it. Sizes, margins and text
 * sizes are set once, when a row is inflated, and are scaled by width/375. Text, colors, line
 * visibility and the bottom margin are set on every call, because recycled rows carry the previous
 * item's values. The first row is highlighted and has no line above; a single-item list also drops
 * the line below.
 */
package com.drarivio.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivio.app.R;
import com.drarivio.app.base.MyBaseAdapter;
import com.drarivio.app.bean.TimerBean;

import java.util.List;

public class OrderDetialsAdapter extends MyBaseAdapter<TimerBean> {
    /**
     * Caches the row's text and timeline views; the holder is set as the row's tag when the row is
     * inflated.
     */
    class ViewHolder {
        LinearLayout text_layout;
        TextView text_state;
        TextView text_title;
        TextView text_time;

        LinearLayout time_layout;
        View time_line_top;
        View time_line_bottem;
        ImageView time_image;
    }

    public OrderDetialsAdapter(Context context, List<TimerBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a null convertView triggers inflation, so any recycled view is expected to carry a
        // ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getmContext()).inflate(R.layout.orderdetials_timelist, null);
            holder.text_layout = (LinearLayout) convertView.findViewById(R.id.text_layout);
            holder.text_state = (TextView) convertView.findViewById(R.id.text_state);
            holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
            holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            holder.time_layout = (LinearLayout) convertView.findViewById(R.id.time_layout);

            holder.time_line_top = convertView.findViewById(R.id.time_line_top);
            holder.time_line_bottem = convertView.findViewById(R.id.time_line_bottem);
            holder.time_image = (ImageView) convertView.findViewById(R.id.time_image);

            // Sizing runs only here, once per inflated row. With width 375, the dot is 9 px square
            // and both lines are 3 px wide.
            holder.time_image.getLayoutParams().width = holder.time_image.getLayoutParams().height = width * 9 / 375;
            holder.time_line_top.getLayoutParams().width = width * 3 / 375;
            holder.time_line_top.getLayoutParams().height = width * 9 / 375;
            ((LinearLayout.LayoutParams) holder.time_line_bottem.getLayoutParams()).width =  width * 3 / 375;

            ((LinearLayout.LayoutParams) holder.text_state.getLayoutParams()).topMargin = width * 9 / 375;
            ((LinearLayout.LayoutParams) holder.text_title.getLayoutParams()).topMargin = width * 3 / 375;
            ((LinearLayout.LayoutParams) holder.time_image.getLayoutParams()).topMargin = ((LinearLayout.LayoutParams) holder.time_image.getLayoutParams()).bottomMargin = width * 3 / 375;
            ((LinearLayout.LayoutParams) holder.text_layout.getLayoutParams()).leftMargin = width * 13 / 375;
            ((LinearLayout.LayoutParams) holder.time_layout.getLayoutParams()).leftMargin = width * 20 / 375;

            holder.text_layout.setPadding(0, 0, width * 18 / 375, 0);
            holder.text_state.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
            holder.text_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
            holder.text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TimerBean data = getDaList().get(position);
        holder.text_state.setText(data.getTitle());
        holder.text_title.setText(data.getContent());
        holder.text_time.setText(data.getTime());

        // With one item, the row is both first and last. It gets no line above, no line below
        // (GONE, so the line takes no space) and the highlight color.
        if (getDaList().size() == 1) {
            holder.time_line_top.setVisibility(View.INVISIBLE);
            holder.time_line_bottem.setVisibility(View.GONE);
            holder.text_state.setTextColor(this.getmContext().getResources().getColor(R.color.selector));
            Log.e("待结单", "待结单");
        } else {
            // Both branches set the color and the top line, so a recycled row does not keep the
            // first row's highlight or hidden line.
            if (position == 0) {
                holder.time_line_top.setVisibility(View.INVISIBLE);
                holder.text_state.setTextColor(this.getmContext().getResources().getColor(R.color.selector));
            } else {
                holder.text_state.setTextColor(Color.parseColor("#010101"));
                holder.time_line_top.setVisibility(View.VISIBLE);
            }
            holder.time_line_bottem.setVisibility(View.VISIBLE);
        }

        // The last row gets extra space under its time, width*24/375 (24 px at width 375). Every
        // other row is reset to 0, because a recycled row may still carry that margin.
        if (position == getDaList().size() - 1) {
            ((LinearLayout.LayoutParams) holder.text_time.getLayoutParams()).bottomMargin = width * 24 / 375;
        } else {
            ((LinearLayout.LayoutParams) holder.text_time.getLayoutParams()).bottomMargin = width * 0 / 375;
        }
        return convertView;
    }
}
