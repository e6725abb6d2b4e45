/*
 * Lists repair orders fetched with listWorkerRepairOrder and status argument 0 in a
 * pull-to-refresh list, and keeps only the orders whose status is 0. Each onResume calls
 * lv.setRefreshing(). Its pull-down listener clears list and set and calls getData, whose response
 * appends orders not already in set and notifies the adapter. The first non-empty load starts
 * timerThread, which sends message 10001 to timerHandler every second so the adapter redraws until
 * onDestroy interrupts it. A 401 opens a dialog to log in again, and tapping a row opens
 * OrderDetialActivity with that order's id.
 */
package com.drarivio.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivio.app.R;
import com.drarivio.app.adapter.AllOrderAdapter;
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
import io.swagger.client.model.OrderlogModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllOrderFragment extends BaseFragment {
    /**
     * Assigned in setUpView and used by setUpData and every callback, so setUpView must run before
     * setUpData.
     */
    private PullToRefreshListView lv;
    AllOrderAdapter adapter;
    /**
     * Handed to the adapter in setUpData, then changed in place, with notifyDataSetChanged called
     * after each change.
     */
    List<OrderModel> list;
    /**
     * Holds the orders already added to list. set.add returns false for an order equal to one it
     * holds, so a repeated order is not listed twice.
     */
    Set<OrderModel> set;
    ConfirmDialog confirmDialog;
    /** The one timer thread, started by the first fetch with orders and interrupted at destroy. */
    private Thread timerThread;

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
        lv = (PullToRefreshListView) getContentView().findViewById(R.id.list_view);

    }

    @Override
    protected void setUpData() {
        Log.e("AllOrderFragment", "AllOrderFragment");
        // Created once and reused. A second setUpData clears the old rows and sets a new adapter
        // over the same list.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        if (set == null) {
            set = new HashSet<>();
        }
        adapter = new AllOrderAdapter(getActivity(), list);
        lv.setAdapter(adapter);
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptying list and set first makes the response rebuild the rows from scratch.
                // The notify keeps the view from showing rows that have left list.
                if (list != null) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (set != null) {
                    set.clear();
                }
                getData();
                // The background step is empty, so lv.onRefreshComplete() runs on the main thread
                // soon after this listener returns. It does not wait for the response of getData.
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
                Intent intent = new Intent(getContext(), OrderDetialActivity.class);
                // The click position is one more than the index in list, so a tap at position 3
                // opens list.get(2).
                intent.putExtra("order_id", list.get(i - 1).getId());
                startActivity(intent);
            }
        });
    }

    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            lv.onRefreshComplete();
        }
    }

    private void getData() {
        showLockTransProgress();
        // Sends the saved token, or an empty string when none is stored. The callbacks run later,
        // after getData has returned.
        DrariVioApplication.defaultApi.listWorkerRepairOrder(SpUtils.getString(getContext(), Constant.TOKEN, ""), 0, new Response.Listener<ListWorkerRepairOrderResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(ListWorkerRepairOrderResponse response) {
                dismissLockTransProgress();
                if (response.getCode() == 200) {
                    List<OrderModel> result = response.getResult();
                    // A null or empty result skips notify and the timer thread, leaving list as
                    // the pull-down left it (emptied and notified).
                    if (result != null && !result.isEmpty()) {
                        for (OrderModel info : result) {
                            List<OrderlogModel> orderLog = info.getOrderlog();
                            for (OrderlogModel infor : orderLog) {

                            }
                            // Only orders with status 0 are listed. For example, three distinct
                            // orders with statuses 0, 1 and 0 add two rows.
                            if (info.getStatus() == 0) {
                                if (set.add(info)) {
                                    list.add(info);
                                }
                            }

                        }
                        adapter.notifyDataSetChanged();
                        // timerThread is only assigned here and never reset, so at most one thread
                        // starts per fragment instance.
                        if (timerThread == null) {
                            timerThread = new Thread(runnable);//定时器
                            timerThread.start();
                        }
                    }
                } else if (response.getCode() == 401) {
                    showDialog();
                } else if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                    Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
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
        // The confirm callback calls removeALLActivity_ and keeps the stored token. The cancle
        // callback also removes the token and starts LoginActivity.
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

    /**
     * Handler() binds to the looper of the thread that builds the fragment. Messages that
     * timerThread sends are handled there, so notifyDataSetChanged runs on that thread and not on
     * timerThread.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10001) {
                adapter.notifyDataSetChanged();
            }
        }
    };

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
        Log.e("AllOrderFragment1", "AllOrderFragment1 onResume()");
        timerHandler.postDelayed(timerRunnable, 500);
        super.onResume();
        if (isNeedRefresh) {
            // setRefreshing puts the list into its refreshing state, and the library then runs
            // onPullDownToRefresh, so each resume reloads the orders.
            lv.setRefreshing();
        }
    }

    @Override
    public void onPause() {
        Log.e("AllOrderFragment1", "AllOrderFragment1 onPause()");
        timerHandler.removeCallbacks(timerRunnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (timerThread != null) {
            // The interrupt ends the sleep loop in runnable. Otherwise the thread would keep
            // sending messages after the fragment is gone.
            timerThread.interrupt();
        }
        super.onDestroy();
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // getData starts one thread on this Runnable and onDestroy interrupts it. It locks on
            // the Runnable and keeps the monitor for its loop, since sleep does not release it;
            // the interrupt ends the loop.
            synchronized (this) {
                try {
                    while (true) {
                        Thread.sleep(1000);
                        // One message a second. timerHandler answers 10001 with
                        // notifyDataSetChanged, so the rows are rebound every second while the
                        // thread runs.
                        timerHandler.sendEmptyMessage(10001);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
