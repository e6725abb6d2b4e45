/*
 * Builds each row of the repair-order list from an OrderModel. getView reuses or inflates the row
 * and its ViewHolder, scales every size and text size by width/375, fills in the order fields and
 * wires two buttons. The first button opens WorkerActivity with the order id. The second opens a
 * ConfirmDialog whose cancle() callback sends a cancel request through
 * DrariVioApplication.defaultApi with the stored token. A 200 reply removes the order and
 * refreshes the list, a 401 reply opens the re-login dialog from showDialog, and other replies
 * show the server message.
 */
package com.drarivio.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivio.app.R;
import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.base.MyBaseAdapter;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.dialog.ConfirmDialog;
import com.drarivio.app.ui.LoginActivity;
import com.drarivio.app.ui.WorkerActivity;
import com.drarivio.app.utils.SpUtils;
import com.drarivio.app.utils.TimeUtils;

import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.OrderModel;

import java.text.SimpleDateFormat;
import java.util.List;

/*全部订单*/
public class AllOrderAdapter extends MyBaseAdapter<OrderModel> {
    /**
     * Reassigned each time the cancel or re-login dialog is built; the listeners dismiss whatever
     * this field holds at the moment they run.
     */
    ConfirmDialog confirmDialog;

    /**
     * Caches the row's views so a recycled row skips the findViewById lookups; it is stored as the
     * row's tag.
     */
    class ViewHolder {
        LinearLayout part_1;
        LinearLayout part_2;
        TextView order_type_1;
        TextView user_type;
        TextView order_time_tv1;
        TextView order_time_tv2;
        TextView user_name;
        TextView user_phone;
        TextView user_time;
        TextView order_type_2;
        TextView user_content;
        TextView button1;
        TextView button2;
        LinearLayout order_time_layout;
        View under_line;
    }

    public AllOrderAdapter(Context context, List<OrderModel> list) {
        super(context, list);
    }

    /**
     * Binds the order at position to a row. Sizes are recomputed on every call, including for
     * recycled rows, and all of them derive from width.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a tag is treated like no view at all, so the cast in the else
        // branch always finds a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getmContext()).inflate(R.layout.item_allorder_list, null);
            holder.part_1 = (LinearLayout) convertView.findViewById(R.id.part_1);
            holder.part_2 = (LinearLayout) convertView.findViewById(R.id.part_2);
            holder.order_type_1 = (TextView) convertView.findViewById(R.id.order_type_1);
            holder.user_type = (TextView) convertView.findViewById(R.id.user_type);
            holder.order_time_tv1 = (TextView) convertView.findViewById(R.id.order_time_tv1);
            holder.order_time_tv2 = (TextView) convertView.findViewById(R.id.order_time_tv2);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.user_time = (TextView) convertView.findViewById(R.id.user_time);
            holder.order_type_2 = (TextView) convertView.findViewById(R.id.order_type_2);
            holder.user_content = (TextView) convertView.findViewById(R.id.user_content);
            holder.button1 = (TextView) convertView.findViewById(R.id.button1);
            holder.button2 = (TextView) convertView.findViewById(R.id.button2);
            holder.order_time_layout = (LinearLayout) convertView.findViewById(R.id.order_time_layout);
            holder.under_line = convertView.findViewById(R.id.under_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();


        }
        // The inflated LayoutParams object is changed in place rather than replaced. Each size is
        // width scaled against 375: with width 750, the height is 750*39/375 = 78 px.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.order_time_layout.getLayoutParams();
        para.width = LinearLayout.LayoutParams.MATCH_PARENT;
        para.height = width * 39 / 375;
        // New LayoutParams replace those from the layout file, so any margins that file declared
        // for part_1 and part_2 are dropped.
        holder.part_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 40 / 375));
        holder.part_1.setPadding(width * 15 / 375, 0, width * 17 / 375, 0);
        holder.part_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 180 / 375));
        holder.part_2.setPadding(width * 15 / 375, 0, width * 17 / 375, 0);

        holder.order_time_tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        holder.order_time_tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 15 / 375);
        holder.order_type_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        holder.user_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);


        holder.user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        // One LayoutParams instance is shared by the four detail lines below, giving each the same
        // top margin of width*5/375.
        LinearLayout.LayoutParams new_para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        new_para.topMargin = width * 5 / 375;
        holder.user_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        holder.user_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        holder.order_type_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);
        holder.user_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 13 / 375);

        holder.user_phone.setLayoutParams(new_para);
        holder.user_time.setLayoutParams(new_para);
        holder.order_type_2.setLayoutParams(new_para);
        holder.user_content.setLayoutParams(new_para);


        // Integer division truncates here: with width 360, the width is 360*97/375 = 93 px, not
        // 93.12.
        LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) holder.button1.getLayoutParams();
        para1.width = width * 97 / 375;
        para1.height = width * 42 / 375;
        para1.topMargin = width * 18 / 375;

        LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) holder.button2.getLayoutParams();
        para2.width = width * 97 / 375;
        para2.height = width * 42 / 375;
        para2.topMargin = width * 14 / 375;

        // data is captured by the click listeners below and read when a button is clicked.
        final OrderModel data = getDaList().get(position);
        holder.user_name.setText("报修人：" + data.getName());
        holder.user_type.setText(data.getUsertype());
        holder.user_phone.setText("联系电话：" + data.getPhone());
        holder.order_type_2.setText("报修类型：" + data.getTypename());
        holder.user_content.setText("报修内容：" + data.getTitle());
        holder.order_type_1.setText("维修订单-" + data.getTypename());
        // datetime is split on spaces. The first part goes to the header line. The second part
        // goes to the detail line unless the text contains 立即, in which case a red
        // immediate-dispatch notice replaces it. For "<day> <time>", strings[0] is the day and
        // strings[1] is the time.
        String str = data.getDatetime();
        String[] strings = str.split(" ");
        if (strings != null || strings.length != 0) {
            holder.order_time_tv1.setText("预约时间：" + strings[0]);
            if (str.contains("立即")) {
                holder.user_time.setText(Html.fromHtml("预约时间：" + "<font color='#FD0220'>【现在】" + "请立即派遣" + "</font>"));
            } else {
                String aa = "预约时间：" + "<font color='#606060'>" + strings[1] + "</font>";
                holder.user_time.setText(Html.fromHtml(aa));
            }
        }
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The creation time is parsed to milliseconds, and TimeUtils turns that value into the
        // elapsed-time label prefixed with 经过.
        Long ms = TimeUtils.get().parseyyyyMMddhhmmss(data.getCreatetime());
        TimeUtils.get().getCurrentSystemTime();
        String timeFormatText = "经过" + TimeUtils.get().getTimeFormatText(ms);
        holder.order_time_tv2.setText(timeFormatText);
        //start order enter
        holder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is the only extra passed to WorkerActivity.
                Intent intent = new Intent(getmContext(), WorkerActivity.class);
                intent.putExtra("order_id", data.getId());
                getmContext().startActivity(intent);
            }
        });
        //cancel order
        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click and stored in the shared field.
                confirmDialog = new ConfirmDialog(getmContext());
                confirmDialog.setTitle("本订单取消");
                confirmDialog.setConfirm("取消");
                confirmDialog.setCancle("确认");
                confirmDialog.setListener(new ConfirmDialog.MyListener() {
                    // confirm() only closes the dialog; the cancellation request is sent only from
                    // cancle().
                    @Override
                    public void confirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        // The token is read from SpUtils, with an empty string when none is
                        // stored, and is sent with the order id. The reply arrives later in
                        // onResponse or onErrorResponse.
                        DrariVioApplication.defaultApi.cancelWorkerRepairOrderById(SpUtils.getString(getmContext(), Constant.TOKEN, ""), data.getId(),
                                new Response.Listener<LogoutResponse>() {
                                    @Override
                                    public void onResponse(LogoutResponse response) {
                                        if (response.getCode() == 200) {
                                            // The order bound to this row is removed by object, so
                                            // earlier removals do not shift it.
                                            getDaList().remove(data);
                                            // Refreshes the list so the removed order's row
                                            // disappears.
                                            notifyDataSetChanged();
                                        } else if (response.getCode() == 401) {
                                            // A 401 code leaves the row in place and asks the user
                                            // to log in again.
                                            showDialog();
                                        } else if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                            // For any other code, the server message is shown only
                                            // when it is non-empty; otherwise nothing is shown.
                                            Toast.makeText(getmContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Every Volley error gets the same fixed toast asking the
                                        // user to check the network and retry.
                                        Toast.makeText(getmContext(), "请检查网络后重试。", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        // The dialog closes right after the request is issued, without waiting for
                        // its reply.
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });
        // The divider is hidden on every row.
        holder.under_line.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Asks the user to log in again after a 401 reply. Both callbacks clear the activities through
     * removeALLActivity_. Only cancle() also deletes the stored token and starts LoginActivity.
     */
    private void showDialog() {
        confirmDialog = new ConfirmDialog(getmContext());
        confirmDialog.setTitle("请重新登录");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("确认");
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                DrariVioApplication drariVioApplication = ((DrariVioApplication) DrariVioApplication.getInstance());
                drariVioApplication.removeALLActivity_();
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                SpUtils.remove(getmContext(), Constant.TOKEN);
                DrariVioApplication drariVioApplication = ((DrariVioApplication) DrariVioApplication.getInstance());
                drariVioApplication.removeALLActivity_();
                getmContext().startActivity(new Intent(getmContext(), LoginActivity.class));
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }
}
