/*
 * Builds a confirm/cancel dialog that adds a two-row table between the title and the buttons, each
 * row holding a title cell and a content cell. The constructor reads the screen width and calls
 * init, which inflates cus_dialog, scales every size from a 375-unit reference width, paints a
 * white rounded background and wires both buttons to the MyListener. Callers then fill the title,
 * buttons and table cells through the setters and register a listener before showing. Button
 * clicks only forward to the listener and never dismiss the dialog.
 */
package com.drarivio.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarivio.app.R;
import com.drarivio.app.utils.ScreenUtils;

public class CusConfirmDialog extends Dialog {

    LinearLayout confir_layout;
    TextView confir_title;
    TextView confir_botton;
    TextView cancle_botton;
    TextView dialog_title_1;
    TextView dialog_title_2;
    TextView dialog_content_1;
    TextView dialog_content_2;
    TableRow mTableRow;
    TableLayout dia_content_layout;
    MyListener listener;
    Context context;
    int width;

    public CusConfirmDialog(Context act) {
        super(act, R.style.AlertDialogStyle);
        this.context=act;
        width= ScreenUtils.getScreenWidth(act);
        init();
    }

    private void init(){
        setContentView(R.layout.cus_dialog);
        confir_layout = (LinearLayout) findViewById(R.id.confir_layout);
        confir_title = (TextView) findViewById(R.id.confir_title);
        confir_botton = (TextView) findViewById(R.id.confir_botton);
        cancle_botton = (TextView) findViewById(R.id.cancle_botton);
        dialog_content_1 = (TextView) findViewById(R.id.dialog_content_1);
        dialog_content_2 = (TextView) findViewById(R.id.dialog_content_2);
        dialog_title_1 = (TextView) findViewById(R.id.dialog_title_1);
        dialog_title_2 = (TextView) findViewById(R.id.dialog_title_2);
        mTableRow = (TableRow) findViewById(R.id.mTableRow);
        dia_content_layout = (TableLayout) findViewById(R.id.dia_content_layout);

        // The box is 179 units tall on the 375-unit width scale, with the title taking 44 and the
        // table 91; at a width of 750 px that is 358, 88 and 182 px.
        confir_layout.getLayoutParams().width = width * 273 / 375;
        confir_layout.getLayoutParams().height = width * 179 / 375;

        confir_title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        confir_title.getLayoutParams().height = width * 44 / 375;

        dia_content_layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dia_content_layout.getLayoutParams().height = width * 91 / 375;

        // All four table cells share the 16-unit text size used by the buttons, so at 750 px they
        // are 32 px.
        dialog_content_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*16/375);
        dialog_content_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*16/375);
        dialog_title_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*16/375);
        dialog_title_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*16/375);
        // The cast assumes mTableRow sits directly inside a TableLayout in cus_dialog; any other
        // parent would throw ClassCastException here. The bottom margin of width*5/375 separates
        // it from what follows.
        TableLayout.LayoutParams params = (TableLayout.LayoutParams) mTableRow.getLayoutParams();
        params.bottomMargin = width*5/375;

        confir_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 17 / 375);
        confir_title.setTextColor(Color.parseColor("#030303"));

        confir_botton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*16/375);
        confir_botton.setTextColor(context.getResources().getColor(R.color.text_blue));

        cancle_botton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*16/375);
        cancle_botton.setTextColor(context.getResources().getColor(R.color.text_blue));
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.parseColor("#FFFFFF"));
        bgDrawable.setCornerRadius(width * 12/375);
        bgDrawable.setStroke(1, Color.parseColor("#FFFFFF"));

        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            confir_layout.setBackgroundDrawable(bgDrawable);
        } else {
            confir_layout.setBackground(bgDrawable);
        }

        // Clicks go straight to the listener and do not dismiss the dialog; a tap before
        // setListener throws NullPointerException.
        confir_botton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.confirm();
            }
        });
        cancle_botton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.cancle();
            }
        });
    }
    /**
     * 标题
     * @param title
     */
    public void setTitle(String title){
        confir_title.setText(title);
    }

    /**
     * 确定按钮
     * @param confirm
     */
    public void setConfirm(String confirm){
        confir_botton.setText(confirm);
    }
    /**
     * 取消按钮
     * @param cancle
     */
    public void setCancle(String cancle){
        cancle_botton.setText(cancle);
    }

    public void setTitleColor(int color){
        confir_title.setTextColor(color);
    }

    public void setConfirmColor(int color){
        confir_botton.setTextColor(color);
    }
    public void setCancleColor(int color){
        cancle_botton.setTextColor(color);
    }

    /**
     * Text setters 1 and 2 fill the content cells, while setters 3 and 4 fill the title cells.
     */
    public void setTextView1Text(String str){
        dialog_content_1.setText(str);
    }
    public void setTextView2Text(String str){
        dialog_content_2.setText(str);
    }

    /**
     * Color setters 3 and 4 color the content cells, the same cells filled by text setters 1 and
     * 2.
     */
    public void setTextView3Color(int color){
        dialog_content_1.setTextColor(color);
    }
    public void setTextView4Color(int color){
        dialog_content_2.setTextColor(color);
    }

    public void setTextView3Text(String str){
        dialog_title_1.setText(str);
    }
    public void setTextView4Text(String str){
        dialog_title_2.setText(str);
    }
    /**
     * Color setters 1 and 2 color the title cells, the same cells filled by text setters 3 and 4.
     */
    public void setTextView1Color(int color){
        dialog_title_1.setTextColor(color);
    }
    public void setTextView2Color(int color){
        dialog_title_2.setTextColor(color);
    }

    /**
     * Must be set before showing, since both click handlers call it without a null check.
     */
    public void setListener(MyListener listener) {
        this.listener = listener;
    }

    public interface MyListener {
        public void confirm();

        public void cancle();
    }
}
