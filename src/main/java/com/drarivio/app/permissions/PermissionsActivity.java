/*
 * Checks the permissions passed in its intent, asks the system only for those not yet granted, and
 * finishes with the outcome as its activity result. Callers start it through the static helper,
 * which packs the permissions into an extra. onCreate filters them through PermissionsChecker and
 * either finishes at once with the granted code or opens the system request. The answer to that
 * request comes back in onRequestPermissionsResult.
 */
package com.drarivio.app.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen without a layout that requests the permissions it is started with. Its result is 0 when
 * all are granted and 1 when any is refused.
 */
public class PermissionsActivity extends AppCompatActivity {

    private static final String EXTRA_PERMISSIONS = "com.drarivio.app.permissions.extra_permissions";
    private static final int PERMISSIONS_GRANTED = 0;
    private static final int PERMISSIONS_DENIED = 1;
    private static final int REQUEST_CODE = 0;

    /**
     * The caller's requestCode comes back with the 0 or 1 result in the calling activity's
     * onActivityResult.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen waits for the answer to the request already made.
        if (savedInstanceState != null) {
            return;
        }
        // With no permissions extra the lacking list stays empty, so the screen reports granted
        // and closes.
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        List<String> lacking = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                // Each permission is checked on its own, so only the lacking ones appear in the
                // system dialog.
                if (new PermissionsChecker(this).lacksPermissions(permission)) {
                    lacking.add(permission);
                }
            }
        }
        if (lacking.isEmpty()) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, lacking.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starting from length > 0 means an empty result array, as when the request is
        // interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
