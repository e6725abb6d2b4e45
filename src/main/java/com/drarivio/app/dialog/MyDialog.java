/*
 * Shows an input dialog that asks for an amount, then hands the entered text to a MyListener. The
 * constructor reads the screen width and calls init, which inflates edittext_dialog, scales each
 * margin, size and text from a 375-unit reference width, fills in default title texts and wires
 * three click targets. The confirm button validates that the field is not empty before calling the
 * listener, the cancel button forwards to the listener, and a tap on other_view simply dismisses.
 * Setters replace the default texts and colors afterward.
 */
package com.drarivio.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivio.app.R;
import com.drarivio.app.utils.ScreenUtils;

public class MyDialog extends Dialog{

    LinearLayout dialog_layout;
    TextView title1, title2, price, confir_botton, cancle_botton;
    LinearLayout edit_layout;
    EditText mEdittext;
    MyListener listener;
    Context context;
    int width;
    View other_view;

    public MyDialog( @NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        width = ScreenUtils.getScreenWidth(context);
        init();
    }
    private void init(){
        setContentView(R.layout.edittext_dialog);
        other_view = findViewById(R.id.other_view);
        dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
        title1 = (TextView) findViewById(R.id.mydialog_title1);
        title2 = (TextView) findViewById(R.id.mydialog_title2);
        edit_layout=(LinearLayout) findViewById(R.id.edit_layout);
        mEdittext = (EditText) findViewById(R.id.mEdittext);
        price =(TextView) findViewById(R.id.price);
        confir_botton=(TextView) findViewById(R.id.confir_botton);
        cancle_botton = (TextView) findViewById(R.id.cancle_botton);

        // The panel spans the full screen width and is 287/375 of it tall; at 750 px that is 750
        // by 574 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog_layout.getLayoutParams();
        params.width = width;
        params.height = width*287/375;

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) title1.getLayoutParams();
        params1.topMargin = width*27/375;
        title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 18 / 375);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) title2.getLayoutParams();
        params2.topMargin = width*3/375;
        title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 12 / 375);

        // The input row and both buttons share a 221-by-37 size on the 375 scale, which is 442 by
        // 74 px at a width of 750.
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) edit_layout.getLayoutParams();
        params3.topMargin = width*30/375;
        params3.width=width*221/375;
        params3.height=width*37/375;
        mEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 14 / 375);
        // Horizontal padding of 11 and 15 units insets the text from the row's left and right
        // edges; vertical padding is zero.
        edit_layout.setPadding(width*11/375, 0, width*15/375, 0);

        confir_botton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*15/375);
        cancle_botton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*15/375);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) confir_botton.getLayoutParams();
        params4.width=width*221/375;
        params4.height=width*37/375;
        params4.topMargin = width*29/375;

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) cancle_botton.getLayoutParams();
        params5.width=width*221/375;
        params5.height=width*37/375;
        params5.topMargin = width*10/375;

        // Default texts and colors are set here, so setTitle, setTips and the color setters are
        // needed only to replace them.
        title1.setTextColor(Color.parseColor("#000000"));
        title2.setTextColor(Color.parseColor("#B4B4B4"));
        title1.setText("线下支付费用");
        title2.setText("请输入本次费用");
        title1.setVisibility(View.VISIBLE);
        title2.setVisibility(View.VISIBLE);

        confir_botton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The raw text is passed on untrimmed, so input made only of spaces is accepted;
                // only a completely empty field is rejected with a toast and no listener call.
                String content = mEdittext.getText().toString();
                if(content == null || content.equals("")){
                    Toast.makeText(context, "您没有输入内容", Toast.LENGTH_SHORT).show();
                }else{
                    listener.confirm(content);
                }
            }
        });
        cancle_botton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.cancle();
            }
        });
        // Tapping other_view dismisses without calling listener.cancle, so the cancel callback
        // does not run on that path.
        other_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 标题
     *
     * @param title
     */
    public void setTitle(String title) {
        title1.setText(title);
    }

    public void setTips(String tips) {
        title2.setText(tips);
    }

    public void setConfirm(String confirm) {
        confir_botton.setText(confirm);
    }

    /**
     * 取消按钮
     *
     * @param cancle
     */
    public void setCancle(String cancle) {
        cancle_botton.setText(cancle);
    }


    public void setTitleColor(int color) {
        title1.setTextColor(color);
    }

    public void setTipsColor(int color) {
        title2.setTextColor(color);
    }

    public void setConfirmColor(int color) {
        confir_botton.setTextColor(color);
    }

    public void setCancleColor(int color) {
        cancle_botton.setTextColor(color);
    }

    /**
     * Needed before either button is tapped, because the click handlers use it without a null
     * check; a confirm on an empty field never reaches it.
     */
    public void setListener(MyListener listener) {
        this.listener = listener;
    }

    public interface MyListener {
        public void confirm(String str);

        public void cancle();
    }
}
