/*
 * Gives subclasses a Handler on the main thread plus helpers that show toasts and dialogs from any
 * thread. The thread id recorded in onCreate decides whether a helper acts at once or posts a
 * Runnable to that handler. Messages sent through sendMessage arrive in the subclass's
 * onHandleMessage. It also keeps a LayoutInflater for inflating layouts without a parent.
 */
package com.drarivio.app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Thread id from Process.myTid of the thread that ran onCreate. It is 0 until then, so a
     * helper called earlier always posts.
     */
    private int mUIThreadId;

    private Handler mDefaultHandler;
    private LayoutInflater mInflater;

    public BaseActivity() {
        // A Handler built with no arguments binds to the looper of the thread constructing the
        // activity, which the framework does on the main thread. handleMessage and posted
        // runnables therefore run there.
        mDefaultHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                onHandleMessage(msg);
            }
        };
    }

    /**
     * Called on the handler's thread for every message queued through any sendMessage overload.
     */
    protected abstract void onHandleMessage(Message msg);

    public void sendMessage(int what) {
        mDefaultHandler.sendEmptyMessage(what);
    }

    public void sendMessage(int what, Object obj) {
        // obtainMessage takes a Message from the shared pool, and sendToTarget queues it on this
        // handler.
        mDefaultHandler.obtainMessage(what, obj).sendToTarget();
    }

    public void sendMessage(int what, int arg1, int arg2) {
        mDefaultHandler.obtainMessage(what, arg1, arg2).sendToTarget();
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        mDefaultHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    public void showToastSafe(final int resId, final int duration) {
        // On the thread that ran onCreate the toast shows at once; from any other thread it is
        // posted to the handler.
        if (Process.myTid() == mUIThreadId) {
            Toast.makeText(getBaseContext(), resId, duration).show();
        } else {
            post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), resId, duration).show();
                }
            });
        }
    }

    public void showToastSafe(final CharSequence text, final int duration) {
        if (Process.myTid() == mUIThreadId) {
            Toast.makeText(getBaseContext(), text, duration).show();
        } else {
            post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), text, duration).show();
                }
            });
        }
    }

    public void showToastSafe(final CharSequence text) {
        if (Process.myTid() == mUIThreadId) {
            Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void showToastSafe(final int resId, final int duration, final Object... args) {
        // The string is formatted on the calling thread before posting, so args are read at call
        // time.
        final CharSequence text = getString(resId, args);
        if (Process.myTid() == mUIThreadId) {
            Toast.makeText(getBaseContext(), text, duration).show();
        } else {
            post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), text, duration).show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded first, so any helper called during the rest of creation already compares
        // against the UI thread id.
        mUIThreadId = Process.myTid();
        super.onCreate(savedInstanceState);
        initInflater();
    }

    public Context getmContext() {
        return BaseActivity.this;
    }

    public boolean post(Runnable r) {
        return mDefaultHandler.post(r);
    }

    public View inflate(int layoutResID) {
        // Retries creating the inflater. If it still fails, this returns null, so callers must
        // handle a null view.
        if (mInflater == null) {
            if (!initInflater()) {
                return null;
            }
        }
        // With a null root, the root element's layout params are not applied until the view is
        // added to a parent.
        return mInflater.inflate(layoutResID, null);
    }

    /**
     * Any Throwable is caught and reported as false instead of being thrown.
     */
    private boolean initInflater() {
        try {
            mInflater = LayoutInflater.from(this);
        } catch (Throwable t) {
            mInflater = null;
        }
        return mInflater != null;
    }

    /**
     * The dialog must not be null; the same thread rule as the toast helpers decides whether it
     * shows at once or is posted.
     */
    public void showDialogSafe(final Dialog dialog) {
        if (Process.myTid() == mUIThreadId) {
            dialog.show();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    public void dismissDialogSafe(final Dialog dialog) {
        if (Process.myTid() == mUIThreadId) {
            dialog.dismiss();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    public Handler getmDefaultHandler() {
        return mDefaultHandler;
    }
}
