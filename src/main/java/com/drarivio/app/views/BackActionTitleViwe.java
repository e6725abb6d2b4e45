/*
 * Inflates its layout into itself, keeps the title and action text views, and forwards clicks on
 * the action text to a listener that can be set later. Only rigthListener is ever called from this
 * view.
 */
package com.drarivio.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarivio.app.R;
import com.drarivio.app.listener.TitleListener;

/**
 * Title bar with a centred title and an action text on the right, which calls the listener's
 * rigthListener.
 */
public class BackActionTitleViwe extends FrameLayout {

    private TextView titleText;
    private TextView actionText;
    private TitleListener listener;

    public BackActionTitleViwe(Context context) {
        // Passes null attributes so both constructors inflate the same layout.
        this(context, null);
    }

    public BackActionTitleViwe(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this FrameLayout makes the layout's views its children, which the
        // findViewById calls right after depend on.
        LayoutInflater.from(context).inflate(R.layout.back_action_title_view, this, true);
        titleText = (TextView) findViewById(R.id.action_title_text);
        actionText = (TextView) findViewById(R.id.action_title_action);
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setListener has been called does nothing.
                if (listener != null) {
                    listener.rigthListener();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setActionText(String text) {
        actionText.setText(text);
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setListener(TitleListener listener) {
        this.listener = listener;
    }
}
