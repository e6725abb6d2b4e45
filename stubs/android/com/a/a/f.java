/*
 * Stand-in for an outside status-bar helper that the app names only by its obfuscated name
 * (com.a.a.f). It colours the activity's status bar.
 */
package com.a.a;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class f {

    public static void a(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
