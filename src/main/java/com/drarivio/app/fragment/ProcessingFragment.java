/*
 * Lists repair orders fetched with listWorkerRepairOrder and status argument 2 in a
 * pull-to-refresh list. Each onResume calls lv.setRefreshing(). Its pull-down listener clears list
 * and set and calls getData, which appends every returned order not already in set and notifies
 * the adapter. A 401 opens a dialog to log in again, other codes show a non-empty server message,
 * and a network failure shows a toast. Tapping a row opens OrderDetialActivity with that order's
 * id. setUpData uses lv, so setUpView must run before it.
 */
package com.drarivio.app.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivio.app.R;
import com.drarivio.app.adapter.ProcessingAdapter;
import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.base.BaseFragment;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.dialog.ConfirmDialog;
import com.drarivio.app.ui.LoginActivity;
import com.drarivio.app.ui.OrderDetialActivity;
import com.drarivio.app.utils.SpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.swagger.client.model.ListWorkerRepairOrderResponse;
import io.swagger.client.model.OrderModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcessingFragment extends BaseFragment {
    private PullToRefreshListView lv ;
    ProcessingAdapter adapter;
    /**
     * Handed to the adapter in setUpData, then changed in place, with notifyDataSetChanged called
     * after each change.
     */
    List<OrderModel> list;
    /**
     * Holds the orders already in list. set.add returns false for an equal order, so a repeat in
     * one response adds one row.
     */
    Set<OrderModel> set;
    ConfirmDialog confirmDialog;
    /**
     * Only assigned at its declaration, so every onResume starts a refresh.
     */
    private boolean isNeedRefresh = true;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_lv;
    }

    @Override
    protected void setUpView() {
        lv=(PullToRefreshListView)getContentView().findViewById(R.id.list_view);
    }

    @Override
    protected void setUpData() {
        Log.e("ProcessingFragment1","ProcessingFragment1");
        if (list == null) {
            list = new ArrayList<>();
        }
        // list is reused. A second setUpData clears it before a new adapter is set over it.
        list.clear();
        if (set == null) {
            set = new HashSet<>();
        }
        adapter=new ProcessingAdapter(getActivity(),list);
        lv.setAdapter(adapter);
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptying list and set first makes the response rebuild the rows instead of
                // adding to stale ones.
                if (list != null) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (set != null) {
                    set.clear();
                }
                getData();
                // The background step is empty, so lv.onRefreshComplete() runs on the main thread
                // without waiting for the getData response.
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only closes the refresh indicator. Nothing is loaded for a pull from the end.
                new FinishRefresh().execute();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               Intent intent=new Intent(getContext(),OrderDetialActivity.class);
                // The click position is one more than the index in list, so position 2 opens
                // list.get(1).
                intent.putExtra("order_id",list.get(i-1).getId());
               startActivity(intent);
            }
        });
    }

    private class FinishRefresh extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            lv.onRefreshComplete();
        }
    }
    /**
     * Handler() binds to the looper of the thread that builds the fragment. It only receives
     * timerRunnable's posts.
     */
    Handler timerHandler = new Handler();
    /**
     * Each run only queues itself again one second later. onResume adds it, and onPause removes
     * any pending post.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            timerHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onResume() {
        Log.e("ProcessingFragment1","ProcessingFragment1 onResume()");
        timerHandler.postDelayed(timerRunnable, 500);
        super.onResume();
        if (isNeedRefresh) {
            // setRefreshing makes the library call onPullDownToRefresh, so each resume reloads the
            // orders.
            lv.setRefreshing();
        }
    }

    @Override
    public void onPause() {
        Log.e("ProcessingFragment1","ProcessingFragment1 onPause()");
        timerHandler.removeCallbacks(timerRunnable);
        super.onPause();
    }

    private void getData() {
        showLockTransProgress();
        // Sends the saved token, or an empty string when none is stored, with status argument 2.
        DrariVioApplication.defaultApi.listWorkerRepairOrder(SpUtils.getString(getContext(),Constant.TOKEN,""), 2, new Response.Listener<ListWorkerRepairOrderResponse>() {
            @Override
            public void onResponse(ListWorkerRepairOrderResponse response) {
                Log.e("Response",""+response.getCode());
                dismissLockTransProgress();
                if (response.getCode() == 200) {
                    List<OrderModel> result = response.getResult();
                    // A null or empty result skips the notify and leaves list as the pull-down
                    // left it.
                    if (result != null && !result.isEmpty()) {
                        for (OrderModel info : result) {
                            Log.e("已解决",info.toString());
                            if(set.add(info)){
                                list.add(info);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // This is a separate if, so a 200 response with a non-empty message shows that
                // message as a toast after the rows are filled.
                if (response.getCode() == 401) {
                    showDialog();
                } else if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLockTransProgress();
                Toast.makeText(getContext(), "请检查网络后重试。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDialog() {
        // A new dialog is built on each 401 and kept in confirmDialog so that its callbacks can
        // dismiss it.
        confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle("请重新登录");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("确认");
        // The confirm callback calls removeALLActivity_ and keeps the token. The cancle callback
        // removes the token, calls removeALLActivity_ and starts LoginActivity.
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                ((DrariVioApplication) DrariVioApplication.getInstance()).removeALLActivity_();
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                SpUtils.remove(getContext(), Constant.TOKEN);
                ((DrariVioApplication) DrariVioApplication.getInstance()).removeALLActivity_();
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


}
