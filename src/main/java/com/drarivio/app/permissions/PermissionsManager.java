package com.drarivio.app.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the permissions declared in the manifest that the app does not hold yet.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks once for every manifest permission not yet granted. When all are granted already,
     * action.onGranted() is called at once; the answer to a request goes to the activity's
     * onRequestPermissionsResult.
     */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        String[] requested = null;
        try {
            requested = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        List<String> lacking = new ArrayList<>();
        if (requested != null) {
            for (String permission : requested) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    lacking.add(permission);
                }
            }
        }
        if (lacking.isEmpty()) {
            action.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, lacking.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
