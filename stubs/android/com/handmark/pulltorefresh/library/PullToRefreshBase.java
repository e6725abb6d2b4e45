/*
 * Stand-in for the outside pull-to-refresh library, with the members the app's fragments call. It
 * hosts a refreshable view and starts a refresh on setRefreshing() or on a pull down at the view's
 * top.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls start a refresh.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    /**
     * Told when a pull (or setRefreshing()) asks for a refresh.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private final int touchSlop;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its very top, so a pull down may start.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Shows or hides the refreshing state in the header.
     */
    protected abstract void showRefreshing(boolean refreshing);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Sets the view refreshing: shows the refreshing header and calls onPullDownToRefresh.
     */
    public void setRefreshing() {
        showRefreshing(true);
        if (onRefreshListener != null && mode == Mode.PULL_FROM_START) {
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * The refresh is complete: the header goes back to its idle state.
     */
    public void onRefreshComplete() {
        showRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && mode == Mode.PULL_FROM_START
                && ev.getY() - downY > touchSlop && isReadyForPullStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > touchSlop) {
            setRefreshing();
        }
        return true;
    }
}
