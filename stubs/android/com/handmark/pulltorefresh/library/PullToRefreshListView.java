/*
 * Stand-in for the outside pull-to-refresh library's list: a ListView whose first row is the
 * refresh header, which is why the fragments read list.get(i - 1) for a clicked row.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView header;

    /**
     * Only the XML-inflation constructor exists here; the library's list also has constructors
     * that take just a Context or a Mode.
     */
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 24, 0, 24);
        showRefreshing(false);
        listView.addHeaderView(header, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getFirstVisiblePosition() == 0 && (refreshableView.getChildCount() == 0
                || refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop());
    }

    @Override
    protected void showRefreshing(boolean refreshing) {
        // Here the header only swaps fixed text; the library's header also shows an arrow and a
        // progress spinner.
        header.setText(refreshing ? "正在刷新…" : "下拉刷新");
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }
}
