/*
 * Shows a full-screen, input-blocking progress overlay while work runs. The constructors capture
 * the screen size; show applies a window animation, shows the dialog, stretches its window to the
 * screen and only then inflates the progress layout. The back key cancels the overlay, which fires
 * any listener passed to the second constructor.
 */
package com.drarivio.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.drarivio.app.R;
import com.drarivio.app.utils.ScreenUtils;

public class TransProgressBar extends Dialog {
	private Context mActivity=null;
	protected int screenWidth = 0;
	protected int screenHeight = 0;

	public TransProgressBar(Context activity) {
		super(activity, R.style.transbac);
		mActivity = activity;
		screenWidth= ScreenUtils.getScreenWidth(mActivity);
		screenHeight=ScreenUtils.getScreenHeight(mActivity);
	}

	public TransProgressBar(Context activity, DialogInterface.OnCancelListener cancelListener) {
		super(activity, R.style.transbac);
		mActivity = activity;
		screenWidth= ScreenUtils.getScreenWidth(mActivity);
		screenHeight=ScreenUtils.getScreenHeight(mActivity);
		setOnCancelListener(cancelListener);
	}



	@Override
	public void show() {
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		super.show();
		// Sizing is skipped if either dimension is zero, which leaves the window at its default
		// size.
		if(screenWidth!=0&&screenHeight!=0){
			this.getWindow().setLayout(screenWidth, screenHeight);
		}
		// A fresh view is inflated on every show, replacing whatever content the previous show
		// set.
		this.setContentView(initLayout());
	}
	private View initLayout(){
		return View.inflate(mActivity, R.layout.http_request_progressbar, null);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Consuming every touch keeps taps from reaching the dialog's views or cancelling it by a
	 * touch outside, so only the back key can cancel it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touch screen does not respond.
		return true;
	}

}
