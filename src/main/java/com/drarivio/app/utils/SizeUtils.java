package com.drarivio.app.utils;

import android.content.Context;

/**
 * Unit conversion helpers.
 */
public class SizeUtils {

    /**
     * Converts dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
