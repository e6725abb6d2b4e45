/*
 * Shows a list of workers to pick for one order and dispatches the chosen worker to it. initData
 * reads the order id from the launching intent, builds the adapter over a shared list, and fetches
 * workers with the saved token, appending the results to that list. setListener hooks each row to
 * a confirmation dialog whose sending button posts the worker-to-order request and, on code 200,
 * sets MainActivity's pager and closes this screen. Both requests send code 401 to a re-login
 * dialog and any other code to a toast of the server message.
 */
package com.drarivio.app.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivio.app.R;
import com.drarivio.app.adapter.WorkerAdapter;
import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.base.BaseRecyclerViewAdapter;
import com.drarivio.app.base.StepActivity;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.dialog.ConfirmDialog;
import com.drarivio.app.listener.TitleListener;
import com.drarivio.app.utils.SpUtils;
import com.drarivio.app.views.BackTitleView;

import io.swagger.client.model.ListWorkerResponse;
import io.swagger.client.model.ListWorkerResponseResult;
import io.swagger.client.model.LogoutResponse;

import java.util.ArrayList;
import java.util.List;

public class WorkerActivity extends StepActivity {

    RecyclerView recyclerView;
    WorkerAdapter adapter;
    /**
     * Backing data for the adapter: the same list object is handed to WorkerAdapter, so rows are
     * added here and announced with notifyDataSetChanged rather than by replacing the reference.
     */
    List<ListWorkerResponseResult> list;
    BackTitleView titleView;
    /**
     * Shared by the dispatch dialog and the re-login dialog; showDialog overwrites it, so each
     * listener's dismiss acts on whichever dialog the field holds when that listener runs.
     */
    ConfirmDialog confirmDialog;
    /**
     * Order to dispatch to, read from the intent extra order_id; it is -1 when the extra is
     * absent.
     */
    int order_id;
    @Override
    protected void createContent() {
        super.createContent();
        setContentView(R.layout.worker_activity);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void findViews() {
        titleView= (BackTitleView)findViewById(R.id.titleview);
        recyclerView= (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        order_id =getIntent().getIntExtra("order_id",-1);
        titleView.setTitle("派遣员工");
        // Keeps an existing list if initData runs again on this instance; otherwise starts empty
        // so the adapter never gets a null list.
        if (list==null) {
            list=new ArrayList<>();
        }
        // The adapter is created here, not in findViews, so setListener must run after initData or
        // its setOnItemClickListner call hits a null adapter.
        adapter=new WorkerAdapter(this,list,R.layout.worker_item,order_id);
        recyclerView.setAdapter(adapter);
        // Shown before the request and dismissed first in both the success and error callbacks, so
        // every outcome releases it.
        showLockTransProgress();
        DrariVioApplication.defaultApi.listWorker(SpUtils.getString(this,Constant.TOKEN,"DEFAULT_TOKEN_PLACEHOLDER"), new Response.Listener<ListWorkerResponse>() {
            @Override
            public void onResponse(ListWorkerResponse response) {
                dismissLockTransProgress();
                if (response.getCode()==200){
                    List<ListWorkerResponseResult> templist=response.getResult();
                    // Appends without clearing, so a second fetch adds its rows after those
                    // already present.
                    for (ListWorkerResponseResult type:templist){
                        Log.e("員工",type.toString());
                        list.add(type);
                    }
                    adapter.notifyDataSetChanged();
                }else if (response.getCode()==401){
                    showDialog();
                }else {
                    // A null or empty message shows nothing.
                    if (response.getMessage()!=null&&!response.getMessage().isEmpty())
                    Toast.makeText(getmContext(),response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLockTransProgress();
                    Toast.makeText(getmContext(),"请检查网络后重试。",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void setListener() {
        titleView.setListener(new TitleListener() {
            @Override
            public void leftListener() {
                closeOpration();
            }

            @Override
            public void rigthListener() {

            }
        });
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, final int position) {
                Log.e("點擊","aaaaaaaaaaaaaa");
                // position is final so the dialog callback, run later, reads the same row; the
                // worker's name and id both come from list at that index.
                String name=list.get(position).getName();
                confirmDialog=new ConfirmDialog(getmContext());
                confirmDialog.setTitle("再次确认派遣"+name);
                // The button labelled through setConfirm reaches confirm(), which only closes the
                // dialog; the one labelled through setCancle reaches cancle(), which sends the
                // dispatch.
                confirmDialog.setConfirm("取消");
                confirmDialog.setCancle("确认");
                confirmDialog.setListener(new ConfirmDialog.MyListener() {
                    @Override
                    public void confirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void cancle() {
                        showLockTransProgress();
                        // Sends the token, order_id and the tapped worker's id; on 200
                        // MainActivity's pager is set to index 1 before this activity closes.
                        DrariVioApplication.defaultApi.sendWorkerToOrder(SpUtils.getString(WorkerActivity.this,Constant.TOKEN,"DEFAULT_TOKEN_PLACEHOLDER"), order_id, list.get(position).getId(), new Response.Listener<LogoutResponse>() {
                            @Override
                            public void onResponse(LogoutResponse response) {
                                dismissLockTransProgress();
                                Log.e("onResponse",""+response.getCode());
                                if (response.getCode()==200){
                                    Log.e("onResponse","派单成功");
                                    MainActivity.setPager(1);
                                    closeOpration();
                                }else if (response.getCode()==401){
                                    showDialog();
                                }else {
                                    if (response.getMessage()!=null&&!response.getMessage().isEmpty())
                                    Toast.makeText(getmContext(),response.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissLockTransProgress();
                                Toast.makeText(getmContext(),"请检查网络后重试。",Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Runs as soon as the request call returns, not from its callbacks, so the
                        // prompt closes while the progress overlay covers the wait.
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        });
    }

    /**
     * Builds the re-login prompt used on code 401. Both buttons call the application's
     * removeALLActivity_; only cancle() also deletes the stored token and opens LoginActivity, so
     * confirm() leaves the token in place.
     */
    private void showDialog(){
        confirmDialog=new ConfirmDialog(getmContext());
        confirmDialog.setTitle("请重新登录");
        confirmDialog.setConfirm("取消");
        confirmDialog.setCancle("确认");
        confirmDialog.setListener(new ConfirmDialog.MyListener() {
            @Override
            public void confirm() {
                ((DrariVioApplication)DrariVioApplication.getInstance()).removeALLActivity_();
                confirmDialog.dismiss();
            }

            @Override
            public void cancle() {
                // The token is removed before LoginActivity starts, so later getString calls for
                // it fall back to their default value.
                SpUtils.remove(getmContext(),Constant.TOKEN);
                ((DrariVioApplication)DrariVioApplication.getInstance()).removeALLActivity_();
                getmContext().startActivity(new Intent(getmContext(),LoginActivity.class));
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
    @Override
    public void free() {

    }
}
