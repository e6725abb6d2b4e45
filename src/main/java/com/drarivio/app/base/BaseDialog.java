/*
 * A dialog that lets callers take over key handling through a listener they plug in. Each time it
 * is shown, its window is stretched to the display width and to match-parent height.
 */
package com.drarivio.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class BaseDialog extends Dialog {

	/**
	 * show() casts this context to Activity, so the dialog must be built with an Activity context
	 * or showing it throws ClassCastException.
	 */
	private Context mActivity;

	public void setOnKeyDownListener(onKeyDownListner monKeyDownListner) {
		this.monKeyDownListner = monKeyDownListner;
	}

	private onKeyDownListner monKeyDownListner;
	
	public interface onKeyDownListner {
		
		public boolean onKeyDown(int keyCode, KeyEvent event);
	}

	protected BaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);

		init(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);

		init(context);
	}

	public BaseDialog(Context context) {
		super(context);

		init(context);
	}

	private void init(Context mActivity) {
		this.mActivity = mActivity;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Once a listener is set, its return value is final and the dialog's own key handling is
		// skipped for every key.
		if (monKeyDownListner != null) {
			return monKeyDownListner.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void show() {
		
		super.show();
		
		/*
		 * 宽度设为屏幕宽度，高度填满
		 */
	
	    int width = ((Activity) mActivity).getWindowManager().getDefaultDisplay().getWidth();
	    
	    // This runs after super.show() on every show, so the size is set again each time the
	    // dialog appears.
	    getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
