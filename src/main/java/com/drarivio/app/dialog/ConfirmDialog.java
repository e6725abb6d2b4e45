/*
 * Builds a confirm/cancel dialog whose box, title and button texts are all sized in proportion to
 * the screen width, using 375 as the reference width. The constructor reads the width and then
 * calls init, which inflates the layout, sizes the views, paints a white rounded background and
 * wires both buttons to the MyListener. Setters change texts and colors after construction. Button
 * clicks only forward to the listener and never dismiss the dialog themselves, so closing it is
 * left to the listener.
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
import android.widget.TextView;

import com.drarivio.app.R;
import com.drarivio.app.utils.ScreenUtils;

public class ConfirmDialog extends Dialog {

	LinearLayout confir_layout;
	TextView confir_title;
	TextView confir_botton;
	TextView cancle_botton;
	MyListener listener;
	Context context;
	int width;

	public ConfirmDialog(Context act) {
		super(act, R.style.AlertDialogStyle);
		this.context=act;
		width= ScreenUtils.getScreenWidth(act);
		init();
	}

	private void init(){
		setContentView(R.layout.confir_dialog);
		confir_layout = (LinearLayout) findViewById(R.id.confir_layout);
		confir_title = (TextView) findViewById(R.id.confir_title);
		confir_botton = (TextView) findViewById(R.id.confir_botton);
		cancle_botton = (TextView) findViewById(R.id.cancle_botton);

		// Sizes scale from the 375-unit reference width with integer division, so on a 1080 px
		// wide screen the box is 1080*273/375 = 786 px wide and 1080*135/375 = 388 px tall,
		// truncated toward zero.
		confir_layout.getLayoutParams().width = width * 273 / 375;
		confir_layout.getLayoutParams().height = width * 135 / 375;

		confir_title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		confir_title.getLayoutParams().height = width * 91 / 375;

		// Text size is given in raw pixels, so it follows the same width scale rather than the
		// user's font scaling setting.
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

		// setBackground exists only from API 16, so older devices fall back to the deprecated
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			confir_layout.setBackgroundDrawable(bgDrawable);
		} else {
			confir_layout.setBackground(bgDrawable);
		}

		// Both handlers call the listener without a null check, so setListener must be called
		// before either button can be tapped, or the tap throws NullPointerException.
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
	 * Replaces any earlier listener; the click handlers read this field at click time, so a later
	 * call takes effect immediately.
	 */
	public void setListener(MyListener listener) {
		this.listener = listener;
	}

	public interface MyListener {
		public void confirm();

		public void cancle();
	}
}
