/*
 * Hosts the order center after sign-in: three order fragments in a LazyViewPager under a
 * SimpleViewpagerIndicator tab strip, with a title bar whose action opens a logout dialog.
 * initData requests the worker leader's info with the token LoginActivity saved. Code 200 caches
 * phone and name for the logout dialog, 401 opens a re-login dialog, and other codes toast the
 * server message. Logging out removes the token and returns to LoginActivity. The pager is also
 * held in a static field so setPager can switch tabs, and two back presses within two seconds
 * close all activities.
 */
package com.drarivio.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivio.app.R;
import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.base.StepActivity;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.dialog.ConfirmDialog;
import com.drarivio.app.dialog.CusConfirmDialog;
import com.drarivio.app.fragment.AllOrderFragment;
import com.drarivio.app.fragment.PendingreceiptFragment;
import com.drarivio.app.fragment.ProcessingFragment;
import com.drarivio.app.listener.TitleListener;
import com.drarivio.app.pageradper.VpAdapter;
import com.drarivio.app.utils.LazyViewPager;
import com.drarivio.app.utils.ScreenUtils;
import com.drarivio.app.utils.SpUtils;
import com.drarivio.app.views.BackActionTitleViwe;
import com.drarivio.app.views.SimpleViewpagerIndicator;

import io.swagger.client.model.GetWorkerleaderInfoResponse;
import io.swagger.client.model.GetWorkerleaderInfoResponseResult;

import java.util.ArrayList;

public class MainActivity extends StepActivity {

    /**
     * Static so that setPager can switch tabs without an instance. It holds the view of the last
     * created MainActivity until that activity is destroyed; setPager does nothing without it.
     */
    private static LazyViewPager viewPager;

    private SimpleViewpagerIndicator indicator;

    ArrayList<Fragment> list;

    BackActionTitleViwe titleViwe;

    /**
     * Index of the selected tab, updated by onPageSelected; it starts at 0, the AllOrderFragment
     * page.
     */
    int currfragment;

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private long mExitTime;

    FragmentManager fm;

    ConfirmDialog confirmDialog;

    CusConfirmDialog logout_dialog;

    /**
     * Holds the last successful info result; it stays null until initData's request returns code
     * 200.
     */
    GetWorkerleaderInfoResponseResult result;

    @Override
    public void free() {
        // Compares against this activity's own pager, so a newer MainActivity that has already
        // replaced the static keeps its pager when an older one is freed.
        if (viewPager == findViewById(R.id.main_viewpager))
            viewPager = null;
    }

    public MainActivity() {
        super();
        currfragment = 0;
        fm = null;
        list = new ArrayList<>();
    }

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.main2);
        // Both dialogs are created once per activity and reused; their titles, labels and
        // listeners are set again each time they are shown.
        confirmDialog=new ConfirmDialog(this);
        logout_dialog=new CusConfirmDialog(this);

    }

    @Override
    protected void findViews() {
        titleViwe=(BackActionTitleViwe) findViewById(R.id.titleview);
        titleViwe.setTitle("订单中心");
        titleViwe.setActionText("退出登录");

        viewPager = (LazyViewPager) findViewById(R.id.main_viewpager);
        indicator = (SimpleViewpagerIndicator) findViewById(R.id.indicator);

        AllOrderFragment allOrderFragment=new AllOrderFragment();
        PendingreceiptFragment pendingreceiptFragment=new PendingreceiptFragment();
        ProcessingFragment processingFragment=new ProcessingFragment();

        // Insertion order fixes the page positions used by setPager and currfragment:
        // AllOrderFragment is at 0, PendingreceiptFragment at 1 and ProcessingFragment at 2.
        list.add(allOrderFragment);
        list.add(pendingreceiptFragment);
        list.add(processingFragment);


        VpAdapter adapter = new VpAdapter(getSupportFragmentManager());
        adapter.setList(list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currfragment = position;
            }
        });


        // Runs after setAdapter, so the indicator is linked to a pager that already has its three
        // pages.
        initIndicator();
    }

    private void initIndicator() {
        // Tab text size scales with screen width against a 375 design: a 1080-pixel-wide screen
        // gives 1080*13/375 = 37 after integer truncation. Selected and unselected tabs use the
        // same size and color.
        indicator.setExpand(true)
                .setIndicatorWrapText(true)
                .setIndicatorColor(Color.parseColor("#FD0220"))
                .setIndicatorHeight(5)
                .setTabTextSize(ScreenUtils.getScreenWidth(this) * 13 / 375)
                .setTabTextColor(Color.parseColor("#000000"))
                .setTabTypeface(null)
                .setTabTypefaceStyle(Typeface.NORMAL)
                .setTabBackgroundResId(0)
                .setTabPadding(0)
                .setSelectedTabTextSize(ScreenUtils.getScreenWidth(this) * 13 / 375)
                .setSelectedTabTextColor(Color.parseColor("#000000"))
                .setSelectedTabTypeface(null)
                .setSelectedTabTypefaceStyle(Typeface.NORMAL)
                .setScrollOffset(120);

        indicator.setViewPager(viewPager);

    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initData() {
        // An empty string is sent when no token is stored, and the response code decides what
        // follows.
        DrariVioApplication.defaultApi.getWorkerleaderInfo(SpUtils.getString(this, Constant.TOKEN,""),
                new Response.Listener<GetWorkerleaderInfoResponse>() {
                    @Override
                    public void onResponse(GetWorkerleaderInfoResponse response) {
                        Integer code=response.getCode();
                        // Code 200 fills the cache the logout dialog reads, and 401 opens
                        // showDialog's re-login prompt.
                        if (code == 200) {
                            result =response.getResult();
                            // These Constant.PHONE and "name" keys feed the labels in the logout dialog.
                            SpUtils.putString(getmContext(),Constant.PHONE,result.getPhone());
                            SpUtils.putString(getmContext(),"name",result.getName());
                        } else if (code == 401) {
                            showDialog();
                        } else{
                            showToastSafe(response.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getmContext(), "请检查网络后重试。", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    @Override
    protected void setListener() {
        titleViwe.setListener(new TitleListener() {
            @Override
            public void leftListener() {

            }

            @Override
            public void rigthListener() {
                // The labels are crossed with the callback names: setConfirm carries the cancel
                // text and setCancle the logout text. As a result, confirm() only closes the
                // dialog, while cancle() logs out.
                logout_dialog.setTitle("确定退出当前账号");
                logout_dialog.setConfirm("取消");
                logout_dialog.setCancle("退出登录");
                // Phone and name come from the values initData cached, and for phone also from
                // LoginActivity; each shows empty if nothing was stored.
                logout_dialog.setTextView1Text(SpUtils.getString(getmContext(),Constant.PHONE,""));
                logout_dialog.setTextView2Text(SpUtils.getString(getmContext(),"name",""));
                logout_dialog.setTextView3Text("当前账号：");
                logout_dialog.setTextView4Text("当前用户：");
                logout_dialog.setListener(new CusConfirmDialog.MyListener() {
                    @Override
                    public void confirm() {
                        logout_dialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        logout();
                        logout_dialog.dismiss();

                    }
                });
                logout_dialog.show();
            }
        });
    }

    /**
     * Does nothing while no MainActivity pager is registered; position follows the order in which
     * findViews added the fragments.
     */
    public static void setPager(int position) {
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    /**
     * The token is removed before LoginActivity starts, so later requests cannot read it.
     * removeALLActivity is called only after the new screen has been started.
     */
    private void logout(){
        SpUtils.remove( getmContext(), Constant.TOKEN);
        startActivity(new Intent(getmContext(), LoginActivity.class));
        removeALLActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms of the toast calls removeALLActivity_ on the
            // application. Returning true consumes every back press, so the default finish never
            // runs.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                mExitTime = System.currentTimeMillis();

            } else {
                DrariVioApplication app=(DrariVioApplication)DrariVioApplication.getInstance();
                app.removeALLActivity_();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showDialog(){
        // As in the logout dialog, the labels are crossed. confirm(), under the cancel label,
        // closes all activities without opening login. cancle(), under the confirm label, clears
        // the token, closes all activities and starts LoginActivity.
        confirmDialog.setTitle("请重新登录");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("确认");
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                DrariVioApplication app=(DrariVioApplication)DrariVioApplication.getInstance();
                app.removeALLActivity_();
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                SpUtils.remove(MainActivity.this, Constant.TOKEN);
                DrariVioApplication app=(DrariVioApplication)DrariVioApplication.getInstance();
                app.removeALLActivity_();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


}
