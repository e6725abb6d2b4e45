/*
 * Binds each order in the adapter's list to one row with order details, the assigned worker and
 * three action buttons, sizing every part, text and button in proportion to the inherited width.
 * getView reuses a VeiwHolder kept as the row's tag, rescales the views, fills them from the
 * OrderModel at the position, then attaches fresh click handlers bound to that order. button1 and
 * button2 each open a ConfirmDialog whose cancle callback sends a cancel or free request with the
 * stored token; a 200 reply removes the order from the list and refreshes it, and a 401 reply
 * opens showDialog to offer a new login. button3 reports the order id through the Click callback
 * from setClick, and bottom4 opens WorkerActivity for the order.
 */
package com.drarivio.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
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
import com.drarivio.app.views.RoundImageView;

import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.OrderModel;
import io.swagger.client.model.WorkerModel;

import java.util.List;

public class PendingreceiptAdapter  extends MyBaseAdapter<OrderModel> {

    /**
     * Read only when button3 is tapped, and onClick calls it directly, so it has to be set through
     * setClick before any row's button3 is pressed.
     */
    private Click click;
    /**
     * Shared by the button1 and button2 handlers and showDialog; each builds a new dialog into
     * this field, and the listeners dismiss whichever dialog the field holds at the moment they
     * run.
     */
    ConfirmDialog confirmDialog;

    /**
     * The list passed here is the one getView reads and the request callbacks shrink through
     * getDaList.
     */
    public PendingreceiptAdapter(Context context, List<OrderModel> daList) {
        super(context, daList);
    }
    /**
     * Replaces any earlier callback; since rows read the field at tap time, the new callback also
     * applies to rows already on screen.
     */
    public void setClick(Click click) {
        this.click = click;
    }

    /**
     * Implemented by the owner to act on the order id that button3 hands over.
     */
    public interface Click {
        void onclick(int id);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        VeiwHolder veiwHolder;
        // A row is inflated only when there is no view to reuse or the reused view carries no
        // holder tag; the findViewById lookups then run once, and later binds take the views from
        // the tag.
        if (view == null || view.getTag() == null) {
            veiwHolder = new VeiwHolder();
            view = LayoutInflater.from(getmContext()).inflate(R.layout.item_pendingreceipt_list, null);
            veiwHolder.part_1 = (LinearLayout) view.findViewById(R.id.part_1);
            veiwHolder.part_2 = (LinearLayout) view.findViewById(R.id.part_2);
            veiwHolder.order_type_1 = (TextView) view.findViewById(R.id.order_type_1);

            veiwHolder.user_type = (TextView) view.findViewById(R.id.user_type);
            veiwHolder.order_time_tv1 = (TextView) view.findViewById(R.id.order_time_tv1);
            veiwHolder.user_name = (TextView) view.findViewById(R.id.user_name);
            veiwHolder.user_phone = (TextView) view.findViewById(R.id.user_phone);
            veiwHolder.user_time = (TextView) view.findViewById(R.id.user_time);
            veiwHolder.order_type_2 = (TextView) view.findViewById(R.id.order_type_2);
            veiwHolder.user_content = (TextView) view.findViewById(R.id.user_content);
            veiwHolder.button1=view.findViewById(R.id.button1);
            veiwHolder.button2=view.findViewById(R.id.button2);
            veiwHolder.button3=view.findViewById(R.id.button3);
            veiwHolder.part_3 = (LinearLayout) view.findViewById(R.id.part_3);
            veiwHolder.worker_header = (RoundImageView) view.findViewById(R.id.user_header_image);
            veiwHolder.worker_des = (LinearLayout) view.findViewById(R.id.worker_des);
            veiwHolder.worker_name = (TextView) view.findViewById(R.id.worker_name);
            veiwHolder.worker_phone = (TextView) view.findViewById(R.id.worker_phone);
            veiwHolder.order_time = (TextView) view.findViewById(R.id.order_time);
            veiwHolder.bottom4 = (TextView) view.findViewById(R.id.bottom4);
            veiwHolder.under_line = view.findViewById(R.id.under_line);
            view.setTag(veiwHolder);

        } else {
            veiwHolder = (VeiwHolder) view.getTag();
        }

        //变高
        veiwHolder.part_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40 * width / 375));
        // Every size here is a design value times width/375, multiplied before dividing so the
        // integer result drops only the final fraction: with width 1080 the part_1 height above is
        // 40*1080/375 = 115 px and this left padding is 15*1080/375 = 43 px.
        veiwHolder.part_1.setPadding(15 * width / 375, 0, 17 * width / 375, 0);
        veiwHolder.part_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 180 * width / 375));
        //变padding
        veiwHolder.part_2.setPadding(15 * width / 375, 0, 17 * width / 375, 0);
        veiwHolder.part_3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 78 * width / 375));
        veiwHolder.part_3.setPadding(13 * width / 375, 0, 23 * width / 375, 0);
        veiwHolder.worker_des.setPadding(13 * width / 375, 0, 0, 0);
        //字号为
        veiwHolder.order_time_tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        // With COMPLEX_UNIT_PX the scaled number is taken as raw pixels rather than sp; with width
        // 750 a design size of 13 becomes 26 px.
        veiwHolder.order_type_1.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        veiwHolder.user_type.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        veiwHolder.user_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        veiwHolder.order_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        // One LayoutParams object is built here and handed to four views further down, so all four
        // get wrap-content size and the same scaled top margin.
        LinearLayout.LayoutParams pa3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pa3.topMargin = 5 * width / 375;
        veiwHolder.worker_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,14 * width / 375);
        veiwHolder.worker_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX,14 * width / 375);
        veiwHolder.worker_phone.setPadding(15*width/375,0,0,0);
        veiwHolder.user_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        veiwHolder.user_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        veiwHolder.order_type_2.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        veiwHolder.user_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,13 * width / 375);
        //改变margintop
        veiwHolder.user_phone.setLayoutParams(pa3);
        veiwHolder.user_time.setLayoutParams(pa3);
        veiwHolder.order_type_2.setLayoutParams(pa3);
        veiwHolder.user_content.setLayoutParams(pa3);
        // user_name's existing params are edited in place rather than replaced, so it keeps its
        // other layout settings and no setLayoutParams call is needed.
        LinearLayout.LayoutParams pa4 = (LinearLayout.LayoutParams) veiwHolder.user_name.getLayoutParams();
        pa4.topMargin = 10 * width / 375;
        //改变button大小
        LinearLayout.LayoutParams pa5 = (LinearLayout.LayoutParams) veiwHolder.button1.getLayoutParams();
        pa5.width = 97 * width / 375;
        pa5.height = 42 * width / 375;
        pa5.topMargin=16*width/375;

        LinearLayout.LayoutParams pa6 = (LinearLayout.LayoutParams) veiwHolder.button2.getLayoutParams();
        pa6.width = 97 * width / 375;
        pa6.height = 42 * width / 375;
        pa6.topMargin=10*width/375;

        LinearLayout.LayoutParams pa7 = (LinearLayout.LayoutParams) veiwHolder.button3.getLayoutParams();
        pa7.width = 97 * width / 375;
        pa7.height = 42 * width / 375;
        pa7.topMargin=10*width/375;
        // bottom4 is sized the same way, 70 by 32 design units, so 140 by 64 px at width 750.
        LinearLayout.LayoutParams pa8 = (LinearLayout.LayoutParams) veiwHolder.bottom4.getLayoutParams();
        pa8.width = 70 * width / 375;
        pa8.height = 32* width/ 375;
        //改变预约时间marginTop
        LinearLayout.LayoutParams pa9 = (LinearLayout.LayoutParams) veiwHolder.order_time_tv1.getLayoutParams();
        pa9.topMargin=13*width/375;
        //头像大小
        veiwHolder.worker_header.setLayoutParams(new LinearLayout.LayoutParams(42*width/375,42*width/375));
        // Captured as final so every listener created below acts on the order this row shows now,
        // even after the view is reused for another position and the listeners are re-attached.
        final OrderModel data = getDaList().get(position);
        veiwHolder.order_type_1.setText("维修订单-"+data.getTypename());
        veiwHolder.user_name.setText("报修人："+data.getName());
        veiwHolder.user_type.setText(data.getUsertype());
        veiwHolder.user_phone.setText("联系电话："+data.getPhone());
        veiwHolder.order_type_2.setText("报修类型："+data.getTypename());
        veiwHolder.user_content.setText("报修内容："+data.getTitle());
        String  datetime =data.getDatetime();
        // The datetime is split on spaces: the first part fills order_time_tv1, and user_time
        // shows the second part unless the text contains "立即", in which case it shows the fixed
        // 【现在】 marker; Html.fromHtml renders the font tag so only the value after the label is
        // drawn in black.
        String[] dateString = datetime.split(" ");
        if(dateString==null||dateString.length==0){

        }else{
            veiwHolder.order_time_tv1.setText("预约时间："+dateString[0]);
            if(datetime.contains("立即")){
                String a="预约时间：<font color='#000000'>【现在】</font>";
                veiwHolder.user_time.setText(Html.fromHtml(a));
            }else {
                String a="预约时间：<font color='#000000'>"+dateString[1]+"</font>";
                veiwHolder.user_time.setText(Html.fromHtml(a));
            }
        }

        // Worker views are filled only when the order has a worker, and emptied otherwise so a
        // recycled row keeps no other order's worker.
        WorkerModel workerModel = data.getWorker();
        if (workerModel != null) {
            showImageHeader(veiwHolder.worker_header, workerModel.getPhoto());
            veiwHolder.worker_name.setText(workerModel.getName());
            veiwHolder.worker_phone.setText(workerModel.getPhone());
            veiwHolder.order_time.setText("派单时间："+data.getWorker().getSendordertime());
        } else {
            showImageHeader(veiwHolder.worker_header, null);
            veiwHolder.worker_name.setText("");
            veiwHolder.worker_phone.setText("");
            veiwHolder.order_time.setText("");
        }
        // Re-attached on every bind so WorkerActivity receives the id of the order now in this row
        // under the "order_id" extra.
        veiwHolder.bottom4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(getmContext(),WorkerActivity.class);
               intent.putExtra("order_id",data.getId());
               getmContext().startActivity(intent);

            }
        });
        // The listener's confirm() only dismisses the dialog; the cancel request is sent from
        // cancle(), which is the callback tied to the button labelled through setCancle.
        veiwHolder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog = new ConfirmDialog(getmContext());
                confirmDialog.setTitle("本订单取消");
                confirmDialog.setConfirm("取消");
                confirmDialog.setCancle("确认");
                confirmDialog.setListener(new ConfirmDialog.MyListener() {
                    @Override
                    public void confirm() {
                        confirmDialog.dismiss();
                    }
                    @Override
                    public void cancle() {
                        //我要获取这条单子的ID
                        //我要调取 未完成订单的取消订单的接口
                        DrariVioApplication.defaultApi.cancelWorkerRepairOrderById(SpUtils.getString(getmContext(), Constant.TOKEN, ""), data.getId(), new Response.Listener<LogoutResponse>() {
                            @Override
                            public void onResponse(LogoutResponse logoutResponse) {
                                // Replies are sorted by code: 200 drops the order and redraws the
                                // list, 401 opens the re-login dialog, and any other code shows
                                // the server message as a toast only when it is non-empty,
                                // otherwise nothing is shown.
                                if (logoutResponse.getCode() == 200) {
                                    // This removes the order bound to this row, wherever it now
                                    // stands in the list.
                                    getDaList().remove(data);
                                    notifyDataSetChanged();
                                }else if (logoutResponse.getCode() ==401){
                                    showDialog();
                                } else if (logoutResponse.getMessage()!=null&&!logoutResponse.getMessage().isEmpty()){
                                    Toast.makeText(getmContext(), logoutResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed request leaves the list untouched and only shows a
                                // fixed network message.
                                Toast.makeText(getmContext(), "请检查网络后重试。", Toast.LENGTH_SHORT).show();

                            }
                        });

                        // The dialog is dismissed right after the request call returns, without
                        // waiting for a reply; the outcome is handled only in the two listeners
                        // above.
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                Log.e("订单ID", data.getId()+"");


            }
        });
        // Same dialog and reply handling as button1, but sends the free-order request and, on code
        // 200, shows a toast before removing the order.
        veiwHolder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog = new ConfirmDialog(getmContext());
                confirmDialog.setTitle("本订单免费");
                confirmDialog.setConfirm("取消");
                confirmDialog.setCancle("确认");
                confirmDialog.setListener(new ConfirmDialog.MyListener() {

                    @Override
                    public void confirm() {
                        confirmDialog.dismiss();

                    }
                    @Override
                    public void cancle() {
                        //我要获取这条单子的ID
                        DrariVioApplication.defaultApi.freeOrder(SpUtils.getString(getmContext(), Constant.TOKEN, ""), data.getId(), new Response.Listener<LogoutResponse>() {
                            @Override
                            public void onResponse(LogoutResponse logoutResponse) {
                                Log.e("aaaaaaa",logoutResponse.getCode()+"");
                                if (logoutResponse.getCode() == 200) {
                                    Toast.makeText(getmContext(),"本单免费", Toast.LENGTH_SHORT).show();
                                    getDaList().remove(data);
                                    notifyDataSetChanged();
                                }else if (logoutResponse.getCode() ==401){
                                    showDialog();
                                } else if ((logoutResponse.getMessage()!=null&&!logoutResponse.getMessage().isEmpty())){
                                    Toast.makeText(getmContext(), logoutResponse.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(getmContext(), "请检查网络后重试。", Toast.LENGTH_SHORT).show();
                            }
                        });
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                Log.e("订单ID", data.getId()+"");
            }
        });
        // Hands the Click callback the id of the item at the position this row was last bound to.
        veiwHolder.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onclick(getDaList().get(position).getId());
            }
        });
        // The divider is hidden on every row.
        veiwHolder.under_line.setVisibility(View.GONE);
        return view;
    }
    /**
     * Shown after a 401 reply. Both callbacks call removeALLActivity_ on the application instance
     * and dismiss the dialog, but only cancle() also clears the stored token and starts
     * LoginActivity from the adapter's context.
     */
    private void showDialog() {
        confirmDialog = new ConfirmDialog(getmContext());
        confirmDialog.setTitle("请重新登录");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("确认");
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                ((DrariVioApplication)DrariVioApplication.getInstance()).removeALLActivity_();
                confirmDialog.dismiss();
            }
            @Override
            public void cancle() {
                // The token is removed before LoginActivity starts, so the login screen finds no
                // stored token.
                SpUtils.remove(getmContext(), Constant.TOKEN);
                ((DrariVioApplication)DrariVioApplication.getInstance()).removeALLActivity_();
                getmContext().startActivity(new Intent(getmContext(),LoginActivity.class));
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
    /**
     * Holds the views looked up from one inflated row; getView stores it as the row's tag so
     * reused rows skip the lookups.
     */
    class VeiwHolder {
        LinearLayout part_1;
        LinearLayout part_2;
        TextView order_type_1;
        TextView user_name;
        TextView user_phone;
        TextView user_type;
        TextView user_time;
        TextView order_type_2;
        TextView user_content;
        TextView button1;
        TextView button2;
        TextView button3;
        LinearLayout part_3;
        RoundImageView worker_header;
        LinearLayout worker_des;
        TextView worker_name;
        TextView worker_phone;
        TextView order_time;
        TextView bottom4;
        TextView order_time_tv1;
        View under_line;
    }


}
