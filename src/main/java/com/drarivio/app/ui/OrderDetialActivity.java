/*
 * Shows one repair order fetched by id. initData reads order_id from the launching intent, calls
 * the worker order API with the saved token, and fills the title, images, address block, progress
 * log and worker card from the response. findViews inflates the detail layout into the scroll view
 * and caches its widgets; the init*Views helpers then size those widgets in proportion to screen
 * width, so they need those fields already set. The loaded order is kept in data, which the call
 * buttons and the image grid read later; until it arrives those handlers do nothing or have no
 * items. A 401 code opens a re-login dialog, and any other non-200 code toasts the server message.
 */
package com.drarivio.app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivio.app.R;
import com.drarivio.app.adapter.MyGridVeiwAdapter;
import com.drarivio.app.adapter.OrderDetialsAdapter;
import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.base.StepActivity;
import com.drarivio.app.bean.TimerBean;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.dialog.ConfirmDialog;
import com.drarivio.app.listener.TitleListener;
import com.drarivio.app.permissions.PermissionsActivity;
import com.drarivio.app.permissions.PermissionsChecker;
import com.drarivio.app.utils.SpUtils;
import com.drarivio.app.views.BackTitleView;
import com.drarivio.app.views.MyGridView;
import com.drarivio.app.views.MyListView;
import com.drarivio.app.views.RoundImageView;

import io.swagger.client.model.GetRepairOrderByIdResponse;
import io.swagger.client.model.OrderModel;
import io.swagger.client.model.OrderlogModel;
import io.swagger.client.model.WorkerModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetialActivity extends StepActivity {
    public static String Tag = "OrderDetailsActivity";
    BackTitleView titleView;
    /*标题部分*/
    OrderDetialsAdapter adapter;
    /**
     * Progress entries built from the order log; stays null when the log is missing or empty.
     */
    List<TimerBean> list = null;
    ScrollView myScrollView;
    View detailsView;
    /*标签目录部分*/
    MyListView my_time_list;
    /**
     * Row holding the worker card; its height is scaled in initWorkerViews.
     */
    LinearLayout thread_layout;
    /*维修人员信息部分*/
    RoundImageView photo_header;
    TextView maintenance_name, maintenance_tel, maintenance_count, maintenance_score, order_item_comm, evaluate_btn;
    LinearLayout comm_layout, comm_layout02, to_tel_layout, to_tel_layout1;
    ImageView to_tel_image, to_tel_image1;
    TextView to_tel_textview, to_tel_textview1;
    /*订单基本信息部分*/
    TextView title3, time3;
    LinearLayout iamge_layout;
    MyGridView myGridView;
    MyGridVeiwAdapter iamge_adapter;
    /*订单信息部分*/
    LinearLayout layout_4;
    /**
     * Order info rows, filled in initData in this order: address, appointment time, contact name,
     * phone and order number.
     */
    TextView textview001, textview002, textview003, textview004, textview005;
    /**
     * Kept in a field so the listener callbacks can dismiss the dialog they belong to.
     */
    ConfirmDialog confirmDialog;
    int state = -1;
    /**
     * Last numbers dialed, each set by its click handler just before doCallPhone runs.
     */
    String worker_phone;
    String phone;
    /**
     * Id from the intent extra "order_id"; it is -1 when the extra is absent, and that value is
     * still sent to the API.
     */
    int order_id;
    /**
     * Order from the last successful response; null until then, which is why the click handlers
     * check it.
     */
    OrderModel data = null;

    @Override
    public void free() {

    }


    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.orderdetial_activity);
    }

    @Override
    protected void findViews() {
        titleView = (BackTitleView) findViewById(R.id.titleview);
        myScrollView = (ScrollView) findViewById(R.id.myScrollView);
        // The detail layout is inflated without a parent, so its root layout_ attributes are
        // dropped and the scroll view's default params apply on addView; every lookup below goes
        // through detailsView rather than the activity.
        detailsView = LayoutInflater.from(this).inflate(R.layout.activity_orderdetails, null);
        myScrollView.addView(detailsView);
        /*标签目录*/
        my_time_list = (MyListView) detailsView.findViewById(R.id.my_time_list);
        thread_layout = (LinearLayout) detailsView.findViewById(R.id.thread_layout);
        /*维修人员基本信息*/
        photo_header = (RoundImageView) detailsView.findViewById(R.id.photo_header);
        maintenance_name = (TextView) detailsView.findViewById(R.id.maintenance_name);
        maintenance_tel = (TextView) detailsView.findViewById(R.id.maintenance_tel);
        maintenance_count = (TextView) detailsView.findViewById(R.id.maintenance_count);
        maintenance_score = (TextView) detailsView.findViewById(R.id.maintenance_score);
        order_item_comm = (TextView) detailsView.findViewById(R.id.order_item_comm);
        evaluate_btn = (TextView) detailsView.findViewById(R.id.evaluate_btn);
        comm_layout = (LinearLayout) detailsView.findViewById(R.id.comm_layout);
        comm_layout02 = (LinearLayout) detailsView.findViewById(R.id.comm_layout02);
        to_tel_layout = (LinearLayout) detailsView.findViewById(R.id.to_tel_layout);
        to_tel_image = (ImageView) detailsView.findViewById(R.id.to_tel_image);
        to_tel_textview = (TextView) detailsView.findViewById(R.id.to_tel_textview);
        to_tel_layout1 = (LinearLayout) detailsView.findViewById(R.id.to_tel_layout1);
        to_tel_image1 = (ImageView) detailsView.findViewById(R.id.to_tel_image1);
        to_tel_textview1 = (TextView) detailsView.findViewById(R.id.to_tel_textview1);
        /*订单基本信息*/
        title3 = (TextView) detailsView.findViewById(R.id.title3);
        time3 = (TextView) detailsView.findViewById(R.id.time3);
        iamge_layout = (LinearLayout) detailsView.findViewById(R.id.image_layout);
        myGridView = (MyGridView) detailsView.findViewById(R.id.myGridView);
        /*订单信息*/
        layout_4 = (LinearLayout) detailsView.findViewById(R.id.layout_4);
        textview001 = (TextView) detailsView.findViewById(R.id.textview001);
        textview002 = (TextView) detailsView.findViewById(R.id.textview002);
        textview003 = (TextView) detailsView.findViewById(R.id.textview003);
        textview004 = (TextView) detailsView.findViewById(R.id.textview004);
        textview005 = (TextView) detailsView.findViewById(R.id.textview005);
    }

    @Override
    protected void initViews() {
        // Each helper casts layout params to LinearLayout or RelativeLayout params, so changing a
        // parent's type in the layout files makes these casts throw ClassCastException.
        initWorkerViews();
        initOrderBaseViews();
        initOrderInfoViews();
    }

    @Override
    protected void initData() {
        titleView.setTitle("订单详情");
        order_id = getIntent().getIntExtra("order_id", -1);
        Log.e("order_id", order_id + "");
        // The lock progress is dismissed in both the success and the error listener, so every way
        // out of the request clears it.
        showLockTransProgress();
        // An empty string is sent as the token when none is stored.
        DrariVioApplication.defaultApi.getWorkerRepairOrderById(SpUtils.getString(getmContext(), Constant.TOKEN, ""),order_id, new Response.Listener<GetRepairOrderByIdResponse>() {
                    @Override
                    public void onResponse(GetRepairOrderByIdResponse response) {
                        dismissLockTransProgress();
                        if (response.getCode() == 200) {
                            OrderModel result = response.getResult();
                            // Stored for the click handlers, which read the phone, worker and
                            // images from it.
                            data = result;
                            Log.e("訂單詳情", result.toString());
                            title3.setText(result.getTitle());
                            time3.setText(result.getCreatetime() + " 创建");
                            List<String> image = result.getImage();
                            // The grid gets an adapter only when the list is non-empty; otherwise
                            // it has no items and its item click listener cannot fire.
                            if (image != null && !image.isEmpty()) {
                                // 去掉占位图片
                                Iterator<String> iterator = image.iterator();
                                while (iterator.hasNext()) {
                                    String i = iterator.next();
                                    // Entries equal to this exact URL are dropped; the iterator's
                                    // remove is used because removing from the list inside a
                                    // for-each would throw ConcurrentModificationException.
                                    if (i.equals("http://images.example/?x-oss-process=style/360")) {
                                        iterator.remove();
                                    }
                                }
                                // The filtered list goes to the adapter; if every entry was
                                // removed the adapter gets an empty list.
                                iamge_adapter = new MyGridVeiwAdapter(getmContext(), image);
                                myGridView.setAdapter(iamge_adapter);
                            }
                            // Each value is prefixed with its label; a null getter result shows as
                            // the text null, because string concatenation converts it.
                            textview001.setText("地址：" + result.getFulladdress());
                            textview002.setText("预约时间：" + result.getDatetime());
                            textview003.setText("联系人：" + result.getName());
                            textview004.setText("电话：" + result.getPhone());
                            textview005.setText("订单编号：" + result.getOrderid());
                            List<OrderlogModel> orderlog = result.getOrderlog();
                            if (orderlog != null && !orderlog.isEmpty()) {
                                // Each log entry becomes a TimerBean copying title, content and
                                // createtime, kept in the order the server sent them.
                                list = new ArrayList<>();
                                for (OrderlogModel o : orderlog) {
                                    TimerBean bean = new TimerBean();
                                    bean.setTitle(o.getTitle());
                                    bean.setContent(o.getContent());
                                    bean.setTime(o.getCreatetime());
                                    list.add(bean);
                                }
                                adapter = new OrderDetialsAdapter(OrderDetialActivity.this, list);
                                my_time_list.setAdapter(adapter);
                            }

                            // Without a worker the whole comm_layout card is hidden instead of
                            // being filled.
                            WorkerModel worker = result.getWorker();
                            if (worker != null) {
                                // A null or empty photo falls back to the bundled default header
                                // image.
                                if (worker.getPhoto() != null && !worker.getPhoto().equals("")) {
                                    showImageHeader(photo_header, worker.getPhoto());
                                } else {
                                    photo_header.setImageResource(R.mipmap.default_header);
                                }
                                maintenance_name.setText(worker.getName());
                                maintenance_tel.setText(worker.getPhone());
                                // For example, an ordernum of 12 shows 接单12次.
                                maintenance_count.setText("接单" + worker.getOrdernum() + "次");
                                // Dividing by 5 treats the rate as a score out of 5. For example,
                                // "4.5" gives 0.9, times 100 is 90, shown as "90.00%". The "#.00"
                                // pattern always prints two decimals. A null or non-numeric rate
                                // means the worker has not been rated yet and shows 未评价.
                                if (worker.getRate() != null) {
                                    try {
                                        double rate = Float.parseFloat(worker.getRate());
                                        float rate1 = (float) (rate / 5.0);
                                        // "#.00" prints no leading zero below 1, so a rate of "0"
                                        // shows as .00% and "0.02" shows as .40%.
                                        String format = new DecimalFormat("#.00").format(rate1 * 100);
                                        maintenance_score.setText("好评率:" + format + "%");
                                    } catch (NumberFormatException e) {
                                        maintenance_score.setText("好评率:未评价");
                                    }
                                } else {
                                    maintenance_score.setText("好评率:未评价");
                                }
                            } else {
                                comm_layout.setVisibility(View.GONE);
                            }
                        } else if (response.getCode() == 401) {
                            // 401 shows the re-login dialog instead of filling the page.
                            showDialog();
                        } else {
                            // Any other code toasts the server message and leaves every widget at
                            // its layout defaults.
                            showToastSafe(response.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLockTransProgress();
                        // Volley failures end here; data stays null, so the call buttons stay
                        // inert.
                        showToastSafe("请检查网络后重试");
                    }
                });
    }

    /**
     * Builds a fresh dialog on each call. Both callbacks run removeALLActivity_ on the
     * application; cancle also deletes the saved token and starts LoginActivity before dismissing.
     */
    private void showDialog() {
        confirmDialog = new ConfirmDialog(getmContext());
        confirmDialog.setTitle("请重新登录");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("确认");
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                ((DrariVioApplication) DrariVioApplication.getInstance()).removeALLActivity_();
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                // With the token removed, the next StartPageActivity launch reads an empty token
                // and routes to login.
                SpUtils.remove(getmContext(), Constant.TOKEN);
                ((DrariVioApplication) DrariVioApplication.getInstance()).removeALLActivity_();
                getmContext().startActivity(new Intent(getmContext(), LoginActivity.class));
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void setListener() {
        // The left title button closes the page through closeOpration; the right button does
        // nothing.
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });

        to_tel_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the contact phone stored on the order itself; nothing happens before the
                // order has loaded.
                if (data == null) return;
                phone = data.getPhone();
                doCallPhone(phone);
            }
        });

        to_tel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the assigned worker; nothing happens when the order has not loaded or has
                // no worker.
                WorkerModel worker = data == null ? null : data.getWorker();
                if (worker != null) {
                    worker_phone = worker.getPhone();
                    doCallPhone(worker_phone);
                }
            }
        });

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a one-element JSON array holding the tapped URL under "imgs" and passes
                // it as JSON text, with the tapped position as image_index.
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                try {
                    // data is non-null here because the grid only gets an adapter inside the
                    // success callback; a JSONException is only logged and the object is sent
                    // without imgs.
                    object.put("imgs", data.getImage().get(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(object);
                Intent intent = new Intent(getmContext(), ImagePagerActivity.class);
                intent.putExtra("images", array + "");
                intent.putExtra("image_index", position);
                getmContext().startActivity(intent);
            }
        });
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE at run time; without it the method
     * toasts, opens the permission screen and returns, so the user must tap again after granting.
     */
    private void doCallPhone(String phone) {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this); // 权限检测器
        // The number is appended to tel: as is; a null phone gives tel:null.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(OrderDetialActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showToastSafe("请打开电话权限", Toast.LENGTH_SHORT);
            startPermissionsActivity();
            return;
        }
        startActivity(intent);
    }


    /**
     * Shared by startPermissionsActivity and onActivityResult so the permission screen's result
     * can be recognised.
     */
    private static int REQUEST_CODE = 1001;

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(OrderDetialActivity.this, REQUEST_CODE, Manifest.permission.CALL_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for this request counts as still denied; every other result is
        // ignored.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            showToastSafe("依然没有打开电话权限", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 自适应处理
     */

    private void initWorkerViews() {

        ((LinearLayout.LayoutParams) comm_layout.getLayoutParams()).topMargin = 7 * width / 375;

        // Every size below is a design value for a 375-wide screen scaled by width in integer
        // math. Multiplying first truncates only once: at width 1080 the row height is 60*1080/375
        // = 64800/375 = 172 px.
        LinearLayout.LayoutParams thread_layout_params = (LinearLayout.LayoutParams) thread_layout.getLayoutParams();
        thread_layout_params.width = width;
        thread_layout_params.height = 60 * width / 375;
        /*头像大小*/
        LinearLayout.LayoutParams photo_header_params = (LinearLayout.LayoutParams) photo_header.getLayoutParams();
        // Square avatar; at width 1080 each side is 42*1080/375 = 120 px.
        photo_header_params.width = photo_header_params.height = 42 * width / 375;
        photo_header_params.leftMargin = 15 * width / 375;
        photo_header_params.gravity = Gravity.CENTER_VERTICAL;
        photo_header_params.rightMargin = 12 * width / 375;
        ((LinearLayout.LayoutParams) maintenance_name.getLayoutParams()).topMargin = 9 * width / 375;
        ((LinearLayout.LayoutParams) maintenance_name.getLayoutParams()).rightMargin = 15 * width / 375;

        ((LinearLayout.LayoutParams) maintenance_tel.getLayoutParams()).topMargin = 9 * width / 375;

        ((LinearLayout.LayoutParams) order_item_comm.getLayoutParams()).topMargin = 9 * width / 375;

        // Text size is in raw pixels, so it scales with width instead of following the user's
        // font setting.
        maintenance_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);

        maintenance_tel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * width / 375);

        maintenance_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        ((LinearLayout.LayoutParams) maintenance_count.getLayoutParams()).rightMargin = 13 * width / 375;

        maintenance_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);

        order_item_comm.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        ((LinearLayout.LayoutParams) order_item_comm.getLayoutParams()).rightMargin = 17 * width / 375;

        evaluate_btn.getLayoutParams().width = 77 * width / 375;
        evaluate_btn.getLayoutParams().height = 33 * width / 375;
        ((LinearLayout.LayoutParams) evaluate_btn.getLayoutParams()).rightMargin = 20 * width / 375;

        // White fill with a 1 px blue border; the stroke width is fixed while the corner radius
        // scales.
        GradientDrawable evaluate_btn_gg = new GradientDrawable();
        evaluate_btn_gg.setColor(Color.parseColor("#FFFFFF"));
        evaluate_btn_gg.setCornerRadius(2 * width / 375);
        evaluate_btn_gg.setStroke(1, Color.parseColor("#0076FF"));
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable; the
        // same check repeats for each call button below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            evaluate_btn.setBackgroundDrawable(evaluate_btn_gg);
        } else {
            evaluate_btn.setBackground(evaluate_btn_gg);
        }
        /*联系*/
        LinearLayout.LayoutParams to_tel_layout_params = (LinearLayout.LayoutParams) to_tel_layout.getLayoutParams();
        // Both call buttons share this size and the green fill; to_tel_layout gets its right
        // margin directly, while the second button's spacing comes from padding on to_tel_layout2.
        to_tel_layout_params.width = 77 * width / 375;
        to_tel_layout_params.height = 35 * width / 375;
        to_tel_layout_params.rightMargin = 20 * width / 375;

        to_tel_image.getLayoutParams().width = 11 * width / 375;
        to_tel_image.getLayoutParams().height = 11 * width / 375;
        to_tel_image.setImageDrawable(getResources().getDrawable(R.mipmap.phone_image));
        ((LinearLayout.LayoutParams) to_tel_image.getLayoutParams()).rightMargin = 2 * width / 375;

        to_tel_textview.setText("联系");
        to_tel_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * width / 375);
        to_tel_textview.setTextColor(getResources().getColor(R.color.white));

        GradientDrawable to_tel_layout_gg = new GradientDrawable();
        to_tel_layout_gg.setColor(Color.parseColor("#4CD964"));
        to_tel_layout_gg.setCornerRadius(2 * width / 375);
        to_tel_layout_gg.setStroke(1, Color.parseColor("#4CD964"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            to_tel_layout.setBackgroundDrawable(to_tel_layout_gg);
        } else {
            to_tel_layout.setBackground(to_tel_layout_gg);
        }
        /*联系1*/
        LinearLayout.LayoutParams to_tel_layout_params1 = (LinearLayout.LayoutParams) to_tel_layout1.getLayoutParams();
        to_tel_layout_params1.width = 77 * width / 375;
        to_tel_layout_params1.height = 35 * width / 375;

        // Looked up here rather than in findViews and not kept in a field.
        LinearLayout to_tel_layout2 = (LinearLayout) detailsView.findViewById(R.id.to_tel_layout2);

        // Right padding 20 and bottom padding 34 design units; at width 375 these are 20 and 34
        // px.
        to_tel_layout2.setPadding(0, 0, 20 * width / 375, 34 * width / 375);

        to_tel_image1.getLayoutParams().width = 11 * width / 375;
        to_tel_image1.getLayoutParams().height = 11 * width / 375;
        to_tel_image1.setImageDrawable(getResources().getDrawable(R.mipmap.phone_image));
        ((LinearLayout.LayoutParams) to_tel_image1.getLayoutParams()).rightMargin = 2 * width / 375;

        to_tel_textview1.setText("联系");
        to_tel_textview1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * width / 375);
        to_tel_textview1.setTextColor(getResources().getColor(R.color.white));

        GradientDrawable to_tel_layout_gg1 = new GradientDrawable();
        to_tel_layout_gg1.setColor(Color.parseColor("#4CD964"));
        to_tel_layout_gg1.setCornerRadius(2 * width / 375);
        to_tel_layout_gg1.setStroke(1, Color.parseColor("#4CD964"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            to_tel_layout1.setBackgroundDrawable(to_tel_layout_gg1);
        } else {
            to_tel_layout1.setBackground(to_tel_layout_gg1);
        }

    }

    /**
     * Styles the order title and image block; the image row is 262/375 of the width, for example
     * 262*1080/375 = 754 px at width 1080, and its height wraps the grid.
     */
    private void initOrderBaseViews() {
        ((LinearLayout.LayoutParams) comm_layout02.getLayoutParams()).topMargin = 7 * width / 375;
        comm_layout02.setBackgroundColor(getResources().getColor(R.color.white));
        comm_layout02.setPadding(20 * width / 375, 15 * width / 375, 20 * width / 375, 20 * width / 375);
        title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        ((LinearLayout.LayoutParams) time3.getLayoutParams()).topMargin = 4 * width / 375;

        LinearLayout.LayoutParams image_layout_parans = (LinearLayout.LayoutParams) iamge_layout.getLayoutParams();
        image_layout_parans.topMargin = 18 * width / 375;
        image_layout_parans.width = 262 * width / 375;
        image_layout_parans.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        time3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * width / 375);

        LinearLayout.LayoutParams myGridView_parans = new LinearLayout.LayoutParams(78 * width / 375, 78 * width / 375);
        myGridView_parans.rightMargin = 14 * width / 375;


    }

    /**
     * Styles the address and contact block; this cast requires layout_4's parent to be a
     * RelativeLayout, while the text views below need a LinearLayout parent. Only rows two to five
     * get a top margin, so the first row sits right at the top padding.
     */
    private void initOrderInfoViews() {
        ((RelativeLayout.LayoutParams) layout_4.getLayoutParams()).topMargin = 7 * width / 375;
        layout_4.setBackgroundColor(getResources().getColor(R.color.white));
        layout_4.setPadding(20 * width / 375, 15 * width / 375, 20 * width / 375, 17 * width / 375);
        textview001.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        textview002.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        textview003.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        textview004.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        textview005.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13 * width / 375);
        ((LinearLayout.LayoutParams) textview002.getLayoutParams()).topMargin = 7 * width / 375;
        ((LinearLayout.LayoutParams) textview003.getLayoutParams()).topMargin = 7 * width / 375;
        ((LinearLayout.LayoutParams) textview004.getLayoutParams()).topMargin = 7 * width / 375;
        ((LinearLayout.LayoutParams) textview005.getLayoutParams()).topMargin = 7 * width / 375;

    }
}
