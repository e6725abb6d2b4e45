/*
 * Binds each order in the list to a display-only row showing the order details, the assigned
 * worker and that worker's rating, with every size scaled from the inherited width by width/375.
 * getView reuses a ViewHolder kept as the row's tag, rescales the parts and text, then fills the
 * texts from the OrderModel at the given position. It attaches no click handlers and sends no
 * requests, so the list it was given is only read.
 */
package com.drarivio.app.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivio.app.R;
import com.drarivio.app.base.MyBaseAdapter;
import com.drarivio.app.views.RoundImageView;

import io.swagger.client.model.OrderModel;
import io.swagger.client.model.WorkerModel;

import java.util.List;

public class ProcessingAdapter extends MyBaseAdapter<OrderModel> {

    /**
     * getView reads this list by position and never changes it.
     */
    public ProcessingAdapter(Context context, List<OrderModel> daList) {
        super(context, daList);
    }

    /**
     * Rebuilds a row's sizes on every bind and then fills it from the order at the position.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no view to reuse or the reused view has no holder
        // tag; later binds take the views from the tag.
        if (view == null || view.getTag() == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(getmContext()).inflate(R.layout.item_processingorder_list, null);
            viewHolder.part_1 = (LinearLayout) view.findViewById(R.id.part_1);
            viewHolder.part_2 = (LinearLayout) view.findViewById(R.id.part_2);
            viewHolder.order_type_1 = (TextView) view.findViewById(R.id.order_type_1);

            viewHolder.user_type = (TextView) view.findViewById(R.id.user_type);
            viewHolder.order_time_tv1 = (TextView) view.findViewById(R.id.order_time_tv1);
            viewHolder.user_name = (TextView) view.findViewById(R.id.user_name);
            viewHolder.user_phone = (TextView) view.findViewById(R.id.user_phone);
            viewHolder.user_time = (TextView) view.findViewById(R.id.user_time);
            viewHolder.order_type_2 = (TextView) view.findViewById(R.id.order_type_2);
            viewHolder.user_content = (TextView) view.findViewById(R.id.user_content);
            viewHolder.part_3 = (LinearLayout) view.findViewById(R.id.part_3);
            viewHolder.worker_header = (RoundImageView) view.findViewById(R.id.user_header_image);
            viewHolder.worker_des = (LinearLayout) view.findViewById(R.id.worker_des);
            viewHolder.worker_name = (TextView) view.findViewById(R.id.worker_name);
            viewHolder.worker_phone = (TextView) view.findViewById(R.id.worker_phone);
            viewHolder.order_time = (TextView) view.findViewById(R.id.order_time);
            viewHolder.order_score = (TextView) view.findViewById(R.id.order_score);
            viewHolder.under_line = view.findViewById(R.id.under_line);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //变高
        viewHolder.part_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40 * width / 375));
        // Sizes are design values times width/375, multiplied first so integer division truncates
        // once: with width 720 the part_2 height below is 180*720/375 = 345 px and part_3 is
        // 78*720/375 = 149 px.
        viewHolder.part_1.setPadding(15 * width / 375, 0, 17 * width / 375, 0);
        viewHolder.part_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 180 * width / 375));
        //变padding
        viewHolder.part_2.setPadding(15 * width / 375, 0, 17 * width / 375, 0);
        viewHolder.part_3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 78 * width / 375));
        viewHolder.part_3.setPadding(13 * width / 375, 0, 23 * width / 375, 0);
        viewHolder.worker_des.setPadding(13 * width / 375, 0, 0, 0);
        //字号为
        viewHolder.order_time_tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        viewHolder.order_type_1.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        viewHolder.user_type.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        viewHolder.user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        viewHolder.order_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        viewHolder.worker_phone.setPadding(15*width/375,0,0,0);

        // One shared LayoutParams object gives the four detail lines below the same wrap-content
        // size and a scaled top margin of 5.
        LinearLayout.LayoutParams pa3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pa3.topMargin = 5 * width / 375;
        viewHolder.worker_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,14 * width / 375);
        viewHolder.worker_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX,14 * width / 375);
        viewHolder.user_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        viewHolder.user_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        viewHolder.order_type_2.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        viewHolder.user_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        //改变margintop
        viewHolder.user_phone.setLayoutParams(pa3);
        viewHolder.user_time.setLayoutParams(pa3);
        viewHolder.order_type_2.setLayoutParams(pa3);
        viewHolder.user_content.setLayoutParams(pa3);
        // Edited in place on the params user_name already holds, so its other layout settings stay
        // as they are.
        LinearLayout.LayoutParams pa4 = (LinearLayout.LayoutParams) viewHolder.user_name.getLayoutParams();
        pa4.topMargin = 10 * width / 375;

        viewHolder.order_score.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        //改变预约时间marginTop
        LinearLayout.LayoutParams pa9 = (LinearLayout.LayoutParams) viewHolder.order_time_tv1.getLayoutParams();
        pa9.topMargin=13*width/375;
        // The worker photo is a scaled square of 42 units, 120 px at width 1080 since 42*1080/375
        // = 120.96 truncates to 120.
        viewHolder.worker_header.setLayoutParams(new LinearLayout.LayoutParams(42*width/375,42*width/375));

        OrderModel data = getDaList().get(position);
        viewHolder.order_type_1.setText("维修订单-"+data.getTypename());
        viewHolder.user_name.setText("报修人："+data.getName());
        viewHolder.user_type.setText(data.getUsertype());
        viewHolder.user_phone.setText("联系电话："+data.getPhone());
        viewHolder.order_type_2.setText("报修类型："+data.getTypename());

        String  datetime =data.getDatetime();
        // Split on spaces: the first part goes to order_time_tv1, and user_time shows the second
        // part unless the text contains "立即", when the fixed 【现在】 marker is shown; the font tag
        // draws only the value in black.
        String[] dateString = datetime.split(" ");
        if(dateString==null||dateString.length==0){

        }else{
            viewHolder.order_time_tv1.setText("预约时间："+dateString[0]);
            if(datetime.contains("立即")){
                String a="预约时间：<font color='#000000'>【现在】</font>";
                viewHolder.user_time.setText(Html.fromHtml(a));
            }else {
                String a="预约时间：<font color='#000000'>"+dateString[1]+"</font>";
                viewHolder.user_time.setText(Html.fromHtml(a));
            }
        }
        viewHolder.user_content.setText("报修内容："+data.getTitle());
        WorkerModel workerModel = data.getWorker();
        // Worker and rating views are set only when a worker is assigned, and emptied otherwise so
        // a recycled row keeps no other order's worker.
        if (workerModel != null) {
            showImageHeader(viewHolder.worker_header,workerModel.getPhoto());
            viewHolder.worker_name.setText(workerModel.getName());
            viewHolder.worker_phone.setText(workerModel.getPhone());
            viewHolder.order_time.setText("派单时间："+data.getWorker().getSendordertime());
           // A null rate shows the not-rated text; otherwise the rate is placed between the rating
           // label and the star suffix.
           if (workerModel.getRate()!=null){
               viewHolder.order_score.setText("评价："+data.getWorker().getRate()+"星");
           }else {
               viewHolder.order_score.setText("评价：未评价");
           }

        } else {
            showImageHeader(viewHolder.worker_header, null);
            viewHolder.worker_name.setText("");
            viewHolder.worker_phone.setText("");
            viewHolder.order_time.setText("");
            viewHolder.order_score.setText("");
        }

        // The divider is hidden on every row.
        viewHolder.under_line.setVisibility(View.GONE);
        return view;
    }

    /**
     * Holds the views found in one inflated row; stored as the row's tag so reused rows skip the
     * lookups.
     */
    class ViewHolder {
        LinearLayout part_1;
        LinearLayout part_2;
        TextView order_type_1;
        TextView user_name;
        TextView user_phone;
        TextView user_type;
        TextView user_time;
        TextView order_type_2;
        TextView user_content;
        LinearLayout part_3;
        RoundImageView worker_header;
        LinearLayout worker_des;
        TextView worker_name;
        TextView worker_phone;
        TextView order_time;
        TextView order_time_tv1;
        TextView order_score;
        View under_line;
    }
}
