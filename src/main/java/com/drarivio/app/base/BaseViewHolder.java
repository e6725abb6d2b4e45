/*
 * Caches child views by id, so a recycled row looks up each child only once across repeated binds.
 */
package com.drarivio.app.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        // The cast is unchecked: the caller chooses T, and a wrong type fails with
        // ClassCastException where the result is assigned.
        return (T) v;
    }

    public View getRootView() {
        return itemView;
    }
}
