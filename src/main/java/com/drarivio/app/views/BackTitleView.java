/*
 * Inflates its layout into itself, keeps the title text view, and forwards clicks on the back view
 * to a listener that can be set later. Only leftListener is ever called from this view.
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
 * Title bar with a back arrow on the left, which calls the listener's leftListener, and a centred
 * title.
 */
public class BackTitleView extends FrameLayout {

    private TextView titleText;
    private TitleListener listener;

    public BackTitleView(Context context) {
        this(context, null);
    }

    public BackTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.back_title_view, this, true);
        titleText = (TextView) findViewById(R.id.back_title_text);
        // The back view is not kept in a field; only its click handler is attached.
        findViewById(R.id.back_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setListener has been called does nothing.
                if (listener != null) {
                    listener.leftListener();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setListener(TitleListener listener) {
        this.listener = listener;
    }
}
