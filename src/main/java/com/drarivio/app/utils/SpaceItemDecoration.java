/*
 * Gives every RecyclerView item the same fixed insets on all four sides, set in pixels through the
 * constructor.
 */
package com.drarivio.app.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super resets outRect to zero; each side is then overwritten.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftspace;
        outRect.right= rightspace;
        outRect.bottom = bottomspace;
        outRect.top = topspace;
    }

    int leftspace;
    int rightspace;
    int bottomspace;
    int topspace;
    /**
     * Argument order is left, right, top, bottom, so new SpaceItemDecoration(8, 8, 0, 16) leaves
     * 16 below each item and none above.
     */
    public SpaceItemDecoration( int leftspace, int rightspace, int topspace, int bottomspace ) {
        this.leftspace = leftspace;
        this.rightspace = rightspace;
        this.bottomspace = bottomspace;
        this.topspace = topspace;
    }
}
