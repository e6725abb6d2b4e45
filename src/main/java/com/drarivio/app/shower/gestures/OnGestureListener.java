/*
 * Callbacks a gesture detector invokes with drag offsets, a fling's start point and velocities, or
 * a scale factor with its focus point.
 */
package com.drarivio.app.shower.gestures;

public interface OnGestureListener {
    public abstract void onDrag(float dx, float dy);
    public abstract void onFling(float startX, float startY, float velocityX, float velocityY);
    public abstract void onScale(float scaleFactor, float focusX, float focusY);
}
