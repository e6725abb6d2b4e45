/*
 * Splash screen: it sizes the icon and app name against screen width and height, asks for every
 * manifest permission, and after three seconds routes to MainActivity when a token is saved or to
 * LoginActivity otherwise. A background thread sleeps and then posts message 1001 to the base
 * class handler; onHandleMessage does the routing and removes this activity from the application's
 * list. The timer does not wait for the permission answers.
 */
package com.drarivio.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivio.app.R;
import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.base.StepActivity;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.permissions.PermissionsManager;
import com.drarivio.app.permissions.PermissionsResultAction;
import com.drarivio.app.utils.SpUtils;

/**
 * 启动页面
 */

public class StartPageActivity extends StepActivity {
    ImageView image_app_icon;
    TextView text_app_name;

    @Override
    public void free() {

    }


    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.startpage_activity);
    }

    @Override
    protected void findViews() {
        image_app_icon = (ImageView) findViewById(R.id.image_app_icon);
        text_app_name = (TextView) findViewById(R.id.text_app_name);
    }

    @Override
    protected void initViews() {
        LinearLayout.LayoutParams image_app_icon_params = (LinearLayout.LayoutParams) image_app_icon.getLayoutParams();
        // The icon scales by width; vertical margins scale by hiegh against an 812 design height,
        // so hiegh 1624 gives 92*1624/812 = 184 px under the name.
        image_app_icon_params.width = image_app_icon_params.height = 90 * width / 375;
        image_app_icon_params.bottomMargin = 21 * hiegh / 812;
        ((LinearLayout.LayoutParams) text_app_name.getLayoutParams()).bottomMargin = 92 * hiegh / 812;
        text_app_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21 * width / 375);
        text_app_name.setTextColor(Color.parseColor("#707070"));
    }

    @Override
    protected void initData() {
        requestAllPermission();
        new CountDown().start();
    }

    class CountDown extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                // Sleeping here keeps the main thread free; an interrupt skips the message and the
                // splash stays on screen.
                sleep(3000);
                getmDefaultHandler().sendEmptyMessage(1001);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1001:
                token = SpUtils.getString(StartPageActivity.this, Constant.TOKEN, "");
                // Any non-empty stored token leads to MainActivity; the token is not checked here.
                if (!token.equals("")) {
                    startActivity(new Intent(StartPageActivity.this, MainActivity.class));
                    ((DrariVioApplication) DrariVioApplication.getInstance()).removeActivity_(this);
                } else {
                    startActivity(new Intent(StartPageActivity.this, LoginActivity.class));
                    ((DrariVioApplication) DrariVioApplication.getInstance()).removeActivity_(this);
                }
                break;
        }
    }

    private String token;
    String longUrl = "http://api.example/detail.html?id=430";

    private void requestAllPermission() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {

            @Override
            public void onGranted() {
                Log.e("", "权限全部通过");
            }

            @Override
            public void onDenied(String permission) {
                Log.e("", "权限失败");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
