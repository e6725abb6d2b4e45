/*
 * Inflates the layout the subclass names and creates a progress dialog. It then runs init,
 * setUpView and setUpData in that order before returning the view. Subclasses read the inflated
 * view and the context through getters, and can block the screen with the progress dialog while
 * work runs.
 */
package com.drarivio.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivio.app.dialog.TransProgressBar;

public abstract class BaseFragment extends Fragment {
    private View mContentView;
    private Context mContext;
    TransProgressBar transProgressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(setLayoutResourceID(), container, false);
        transProgressBar = new TransProgressBar(getContext());
        mContext = getContext();
        // The hooks run after mContentView, the progress dialog and mContext are set, so each of
        // them can use those fields.
        init();
        setUpView();
        setUpData();
        return mContentView;
    }

    /**
     * 进行一些数据初始化或状态还原
     */
    protected void init() {

    }

    /**
     * 提供布局文件ID
     *
     * @return 布局ID
     */
    protected abstract int setLayoutResourceID();

    protected abstract void setUpView();

    protected abstract void setUpData();

    public View getContentView() {
        return mContentView;
    }

    public Context getMContext() {
        return mContext;
    }

    public void showLockTransProgress() {
        // The isShowing checks keep the dialog from being shown twice or dismissed while hidden.
        // Unlike StepActivity, these calls run directly on the caller's thread.
        if (transProgressBar != null && !transProgressBar.isShowing())
            transProgressBar.show();
    }

    public void dismissLockTransProgress() {
        if (transProgressBar != null && transProgressBar.isShowing())
            transProgressBar.dismiss();
    }
}
