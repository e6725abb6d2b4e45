package com.drarivio.app.permissions;

/**
 * Callback for a permission request made through PermissionsManager.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
