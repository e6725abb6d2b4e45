package com.drarivio.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's visible window frame and reports when the soft keyboard opens or closes.
 */
public class KeyBoardHelper {

    private final Activity activity;
    private OnKeyBoardStatusChangeListener listener;
    /** Height of the open keyboard, 0 while it is closed. */
    private int keyBoardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View decor = activity.getWindow().getDecorView();
            Rect frame = new Rect();
            decor.getWindowVisibleDisplayFrame(frame);
            int rootHeight = decor.getRootView().getHeight();
            // The part of the window hidden below the visible frame; more than a quarter of the
            // window is taken as the keyboard rather than a navigation bar.
            int hidden = rootHeight - frame.bottom;
            if (hidden > rootHeight / 4) {
                if (hidden != keyBoardHeight) {
                    keyBoardHeight = hidden;
                    if (listener != null) {
                        listener.OnKeyBoardPop(hidden);
                    }
                }
            } else if (keyBoardHeight != 0) {
                int old = keyBoardHeight;
                keyBoardHeight = 0;
                if (listener != null) {
                    listener.OnKeyBoardClose(old);
                }
            }
        }
    };

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts watching the layout of the activity's decor view.
     */
    public void onCreate() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnKeyBoardStatusChangeListener {
        void OnKeyBoardPop(int keyBoardheight);

        void OnKeyBoardClose(int oldKeyBoardheight);
    }
}
