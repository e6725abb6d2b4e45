/*
 * Runs a phone-and-code sign-in screen. initViews sizes each widget as a fraction of hiegh and
 * width and gives the fields and buttons GradientDrawable backgrounds, using the views that
 * findViews assigned. The send-code click checks the phone number and calls defaultApi.sendvcode;
 * on code 200 it runs a 60-second countdown on the button. The submit click checks the number and
 * the code and calls workerleaderlogin; on code 200 it stores the access token and phone with
 * SpUtils and opens MainActivity. A KeyBoardHelper listener moves or hides parts of the form while
 * the soft keyboard is up, using bottomHeight, which is measured after layout.
 */
package com.drarivio.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivio.app.R;
import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.base.StepActivity;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.permissions.PermissionsManager;
import com.drarivio.app.permissions.PermissionsResultAction;
import com.drarivio.app.utils.KeyBoardHelper;
import com.drarivio.app.utils.SizeUtils;
import com.drarivio.app.utils.SpUtils;
import com.drarivio.app.utils.StringUtil;

import io.swagger.client.model.LogoutResponse;
import io.swagger.client.model.WorkerleaderloginResponse;

public class LoginActivity extends StepActivity {

    RelativeLayout pagetitle_layout;

    TextView tv_pagetitle;

    View title_underline;

    LinearLayout login_layout;

    LinearLayout phone_layout;

    EditText phone_num;

    RelativeLayout code_layout;

    EditText code;

    TextView sendcode;

    ImageView log_icon;

    TextView submit;


    KeyBoardHelper boardHelper;


    /**
     * Shared by both click handlers, which reassign it from phone_num before validating; the login
     * success callback saves whatever this field holds at that moment.
     */
    String phone;

    String login_code;

    /**
     * Height of log_icon in pixels, set by the runnable posted in initViews once layout has run.
     * It stays 0 until then, so a keyboard that appears earlier always takes the margin-shift
     * branch of OnKeyBoardPop.
     */
    int bottomHeight;

    /**
     * Created anew on each successful send-code response and kept in a field so free() can reach
     * it; null until the first such response, which is why free checks it.
     */
    CountDownTimer timer;

    @Override
    public void free() {
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.login_activity);
    }

    @Override
    protected void findViews() {
        pagetitle_layout=(RelativeLayout) findViewById(R.id.pagetitle_layout);
        tv_pagetitle=(TextView) findViewById(R.id.tv_pagetitle);
        title_underline=findViewById(R.id.title_underline);
        login_layout=(LinearLayout) findViewById(R.id.login_layout);
        phone_layout=(LinearLayout) findViewById(R.id.phone_layout);
        phone_num = (EditText) findViewById(R.id.phone_num);
        code_layout=(RelativeLayout) findViewById(R.id.code_layout);
        code=(EditText) findViewById(R.id.code);
        sendcode=(TextView) findViewById(R.id.sendcode);
        log_icon=(ImageView) findViewById(R.id.log_icon);
        submit=(TextView) findViewById(R.id.submit);


        // The helper is created and its onCreate run before the listener is attached, so keyboard
        // show and hide events go to onKeyBoardStatusChangeListener with the keyboard height.
        boardHelper =new KeyBoardHelper(this);
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);
    }

    @Override
    protected void initViews() {
        // Each size in this method is hiegh or width times a design figure over 812 or 375, in
        // integer arithmetic that truncates. With hiegh 1624, for example, the logo is
        // 1624*219/812 = 438 wide and 1624*129/812 = 258 tall. Every line here reads fields that
        // findViews assigned, so findViews must have run first.
        LinearLayout.LayoutParams logicoinparams = (LinearLayout.LayoutParams) log_icon.getLayoutParams();
        logicoinparams.width=hiegh*219/812;
        logicoinparams.height=hiegh*129/812;
        logicoinparams.topMargin=width*92/375;
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so its height can still
        // be measured into bottomHeight.
        log_icon.setVisibility(View.INVISIBLE);

        // Lifts the underline by hiegh*2/812 pixels so it overlaps the bottom of the title: 4
        // pixels with hiegh 1624, and 0 when hiegh is below 406.
        title_underline.setTranslationY(-(hiegh*2/812));
        RelativeLayout.LayoutParams underlineparams = (RelativeLayout.LayoutParams) title_underline.getLayoutParams();
        underlineparams.height=hiegh*5/812;
        underlineparams.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Aligning start, end and bottom to tv_pagetitle stretches the underline to exactly the
        // title's width, overriding the WRAP_CONTENT width set above.
        underlineparams.addRule(RelativeLayout.ALIGN_START,tv_pagetitle.getId());
        underlineparams.addRule(RelativeLayout.ALIGN_BOTTOM,tv_pagetitle.getId());
        underlineparams.addRule(RelativeLayout.ALIGN_END,tv_pagetitle.getId());
        title_underline.setBackgroundColor(getResources().getColor(R.color.selector));

        LinearLayout.LayoutParams pagetitleparams=(LinearLayout.LayoutParams) pagetitle_layout.getLayoutParams();
        pagetitleparams.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
        pagetitleparams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
        tv_pagetitle.setTextColor(Color.parseColor("#3B3B3B"));
        tv_pagetitle.setText("工作台登录");

        LinearLayout.LayoutParams loginparams = (LinearLayout.LayoutParams) login_layout.getLayoutParams();
        loginparams.width=width*335/375;
        loginparams.height=hiegh*328/812;
        loginparams.topMargin=hiegh*60/812;
        loginparams.leftMargin=width*21/375;
        loginparams.rightMargin=width*21/375;
        login_layout.setPadding(width*26/375,hiegh*36/812,width*26/375,hiegh*41/812);

        LinearLayout.LayoutParams phoneparams =(LinearLayout.LayoutParams)  phone_layout.getLayoutParams();
        phoneparams.width=LinearLayout.LayoutParams.MATCH_PARENT;
        phoneparams.height=hiegh*46/812;
        phoneparams.topMargin=hiegh*25/812;
        phone_num.setPadding(hiegh*9/812,0,0,0);

        LinearLayout.LayoutParams coderesponseparams = (LinearLayout.LayoutParams) code_layout.getLayoutParams();
        coderesponseparams.topMargin=hiegh*15/812;

        RelativeLayout.LayoutParams sendparams = (RelativeLayout.LayoutParams) sendcode.getLayoutParams();
        sendparams.width=width*141/375;
        sendparams.height=hiegh*46/812;

        RelativeLayout.LayoutParams codeparams = (RelativeLayout.LayoutParams) code.getLayoutParams();
        codeparams.width=width*128/375;
        codeparams.height=hiegh*46/812;
        code.setPadding(hiegh*9/812,0,0,0);

        GradientDrawable myButton =new GradientDrawable();
        myButton.setColor(Color.parseColor("#414F63"));
        myButton.setCornerRadius(hiegh*2/812);
        myButton.setStroke(1, Color.parseColor("#414F63"));
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable. The same split repeats for each background below.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            submit.setBackgroundDrawable(myButton);
        }else{
            submit.setBackground(myButton);
        }
        LinearLayout.LayoutParams submitparams = (LinearLayout.LayoutParams) submit.getLayoutParams();
        submitparams.topMargin=hiegh*27/812;
        submit.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
        submit.getLayoutParams().height=hiegh*46/812;

        // nine is applied to phone_layout and code here but replaced further down by nine_enable.
        // Because nine_enable is set last, these two views show a white fill with a grey stroke.
        GradientDrawable nine =new GradientDrawable();
        nine.setColor(Color.parseColor("#FFFFFF"));
        nine.setCornerRadius(hiegh*2/812);
        nine.setStroke(1,Color.parseColor("#FFFFFF"));
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            phone_layout.setBackgroundDrawable(nine);
            code.setBackgroundDrawable(nine);
        }else{
            phone_layout.setBackground(nine);
            code.setBackground(nine);
        }

        code_layout.getLayoutParams().width=width*283/375;
        code_layout.getLayoutParams().height=hiegh*46/812;


        GradientDrawable sendcodebg =new GradientDrawable();
        sendcodebg.setColor(Color.parseColor("#414F63"));
        sendcodebg.setCornerRadius(hiegh*2/812);
        sendcodebg.setStroke(1, Color.parseColor("#414F63"));
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            sendcode.setBackgroundDrawable(sendcodebg);
        }else{
            sendcode.setBackground(sendcodebg);
        }
        sendcode.setTextColor(getResources().getColor(R.color.white));

        GradientDrawable nine_enable =new GradientDrawable();
        nine_enable.setColor(Color.parseColor("#FFFFFF"));
        // Unlike the other drawables, this corner radius is 2 dp converted by SizeUtils rather
        // than a fraction of hiegh.
        nine_enable.setCornerRadius(SizeUtils.dp2px(this, 2.0F));
        nine_enable.setStroke(1,Color.parseColor("#D3D3D3"));
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            phone_layout.setBackgroundDrawable(nine_enable);
            code.setBackgroundDrawable(nine_enable);
        }else{
            phone_layout.setBackground(nine_enable);
            code.setBackground(nine_enable);
        }
        // Posting defers the read until after layout. Calling getHeight directly in initViews
        // would return 0, because the view has not been measured yet.
        log_icon.post(new Runnable() {
            @Override
            public void run() {
                Log.e("574", "" + hiegh * 574 / 812);
                bottomHeight = log_icon.getHeight();
            }
        });

    }



    @Override
    protected void initData() {

        // Permission results are only logged; nothing in the login flow waits for them or depends
        // on them.
        requestAllPermission();


    }

    @Override
    protected void setListener() {
        sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be non-empty, start with 1 and be exactly 11 characters long. A
                // 1 followed by ten digits passes; a 10-character entry, or one starting with 2,
                // gets the format toast, and no request is sent.
                phone=phone_num.getText().toString();
                if(phone!=null&&!phone.equals("")){
                    if(!phone.startsWith("1")){
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                    if (phone.length()!=11){
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                }else{
                    showToastSafe("请输入正确格式的手机号");
                    return;

                }
                // The blocking progress is shown before the request and dismissed first in both
                // the success callback and the error callback, so the screen is unlocked whatever
                // the outcome.
                showLockTransProgress();
                DrariVioApplication.defaultApi.sendvcode(phone,
                        new Response.Listener<LogoutResponse>() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void onResponse(LogoutResponse response) {
                                dismissLockTransProgress();
                                if (response.getCode() == 200) {
                                    // The timer runs 60000 ms in 1000 ms steps. Each tick shows
                                    // the remaining milliseconds divided by 1000 with truncation,
                                    // so 45500 ms left shows 45.
                                    timer = new CountDownTimer(60000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            sendcode.setText("" + millisUntilFinished
                                                    / 1000 + "秒后再次获取");
                                            // The button stays disabled until onFinish re-enables
                                            // it. free() cancels the timer when the screen closes.
                                            sendcode.setClickable(false);
                                        }
                                        public void onFinish() {
                                            sendcode.setText("获取验证码");
                                            sendcode.setClickable(true);
                                        }
                                    };
                                    timer.start();
                                }else {
                                    // A non-200 code only logs the server message and restores the
                                    // button's label and clickability; the user sees no toast.
                                    Log.e("LoginActivity_onResponse", response.getMessage());
                                    sendcode.setText("获取验证码");
                                    sendcode.setClickable(true);
                                }


                            }
                        },
                        new Response.ErrorListener() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissLockTransProgress();
                                // Any Volley error ends here with a generic retry toast; the send
                                // button's text and clickability are left unchanged.
                                Toast.makeText(getmContext(), "请检查网络后重试。", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });


            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the send-code phone checks exactly, so both buttons accept the same
                // numbers.
                phone=phone_num.getText().toString();
                if(phone!=null&&!phone.equals("")){
                    if(!phone.startsWith("1")){
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                    if (phone.length()!=11){
                        showToastSafe("请输入正确格式的手机号");
                        return;
                    }
                }else{
                    showToastSafe("请输入正确格式的手机号");
                    return;

                }
                // The code field is only checked as non-blank through StringUtil.isBlank; its
                // length and format are left to the server.
                login_code=code.getText().toString();
                if(StringUtil.isBlank(login_code)){
                    showToastSafe("请输入验证码");
                    return;
                }
                showLockTransProgress();
                DrariVioApplication.defaultApi.workerleaderlogin(phone, login_code,
                        new Response.Listener<WorkerleaderloginResponse>() {
                            @Override
                            public void onResponse(WorkerleaderloginResponse response) {
                                dismissLockTransProgress();
                                // On code 200 the token from getResult().getAccessToken() is saved
                                // under Constant.TOKEN. MainActivity later reads that key for its
                                // info request and removes it on logout.
                                if (response.getCode() == 200) {
                                    //处理用户信息
                                    SpUtils.putString(LoginActivity.this, Constant.TOKEN,response.getResult().getAccessToken());
                                    SpUtils.putString(LoginActivity.this, Constant.PHONE,phone);
                                    Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                                    startActivity(intent);
                                    closeOpration() ;
                                } else {
                                    // A failure code shows the server's own message as the toast.
                                    showToastSafe(response.getMessage());
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissLockTransProgress();
                                Toast.makeText(getmContext(), "请检查网络后重试。", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
            }
        });
    }


    /**
     * If bottomHeight exceeds the keyboard height, the submit button is hidden. Otherwise
     * login_layout's top margin becomes bottomHeight minus the keyboard height, which is zero or
     * negative and pulls the form up. For example, bottomHeight 258 and a keyboard of 800 give a
     * margin of -542.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener =new KeyBoardHelper.OnKeyBoardStatusChangeListener() {

        public void OnKeyBoardPop(int keyBoardheight) {
            if(bottomHeight>keyBoardheight){
                submit.setVisibility(View.GONE);
            }else {
                int n=bottomHeight-keyBoardheight;
                ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)login_layout.getLayoutParams();
                params.topMargin = n;
                login_layout.setLayoutParams(params);
            }
        }

        public void OnKeyBoardClose(int oldKeyBoardheight) {
            if(submit.getVisibility()!=View.VISIBLE){
                submit.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)login_layout.getLayoutParams();
            // Only a non-zero margin is reset to the initViews value of hiegh*60/812. After the
            // submit-hiding branch the margin already has that value, so the reset changes nothing
            // there.
            if(params.topMargin!=0){
                params.topMargin=hiegh*60/812;
                login_layout.setLayoutParams(params);
            }

        }
    };


    /**
     * Asks PermissionsManager for the permissions declared in the manifest. onDenied receives one
     * permission name; both outcomes only write a log line.
     */
    private void requestAllPermission(){
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Log.e("","权限全部通过");
            }

            @Override
            public void onDenied(String permission) {
                Log.e("","权限失败");
            }
        });
    }






}
