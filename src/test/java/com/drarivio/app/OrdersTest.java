/*
 * Robolectric tests of the order tabs in MainActivity, each run after logIn() and checked against
 * the in-memory server through server.order(id). Each tab's fragment shows its orders in a
 * pull-to-refresh ListView whose adapter position 0 is a header. So list() finds the ListView
 * inside the fragment, awaitRows() waits for n + 1 adapter entries, and row() renders order i at
 * position i + 1. Actions go through row buttons and the confirmation dialog that answer() checks
 * by title, then each test polls the server or the list for the outcome.
 */
package com.drarivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivio.app.base.MyBaseAdapter;
import com.drarivio.app.fragment.AllOrderFragment;
import com.drarivio.app.fragment.PendingreceiptFragment;
import com.drarivio.app.fragment.ProcessingFragment;
import com.drarivio.app.ui.MainActivity;
import com.drarivio.app.ui.OrderDetialActivity;
import com.drarivio.app.ui.WorkerActivity;
import com.drarivio.app.utils.LazyViewPager;
import com.drarivio.stub.ApiServer;

import io.swagger.client.model.OrderModel;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTest {
    /**
     * Built fresh for each test; tests drive its lifecycle (pause, resume, destroy) to make the
     * tabs reload or to stop them.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void openOrderCentre() {
        // logIn() runs before MainActivity is built, so the activity starts with a session rather
        // than none.
        logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The list a tab's fragment shows, or null while that fragment has no view. */
    private ListView list(Class<? extends Fragment> tab) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Fragments without a view yet are skipped, so callers see null and keep polling.
            if (tab.isInstance(f) && f.getView() != null) {
                return (ListView) ((ViewGroup) f.getView().findViewById(R.id.list_view)).getChildAt(0);
            }
        }
        return null;
    }

    /** Waits until the tab lists n orders; its first row is the pull-to-refresh header. */
    private ListView awaitRows(Class<? extends Fragment> tab, int n) throws Exception {
        // Example: n = 3 waits for getCount() == 4, three orders plus the header; list(tab) is
        // looked up again on every poll because the fragment's view may appear later.
        await(() -> list(tab) != null && list(tab).getAdapter().getCount() == n + 1);
        return list(tab);
    }

    /** The row the list shows for its i-th order. */
    private static View row(ListView list, int i) {
        // Passing null as the convert view makes the adapter build a new row from its current data
        // instead of reusing one on screen.
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Answers the confirmation dialog with the given title through its button id. */
    private void answer(String title, int button) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title check makes sure the latest dialog is the one this step opened.
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.confir_title));
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Confirms the action on the first two rows; the second is sent before the first's answer shows. */
    private void confirmOnTwoRows(ListView list, int button, String title, int first, int status) throws Exception {
        // The second row's view is built while both orders are still listed, and the test expects
        // its button to act on the second order even after the list reloads.
        View second = row(list, 1);
        row(list, 0).findViewById(button).performClick();
        // In these confirmation dialogs the cancle_botton id carries out the action;
        // cancelAnOrderFromEitherTab shows confir_botton leaving the order unchanged.
        answer(title, R.id.cancle_botton);
        // Polls at most 500 × 20 ms = 10 s for the first order's server status, then pauses 200 ms
        // more; if the status never arrives the loop just ends and the caller's asserts fail.
        for (int i = 0; i < 500 && server.order(first).status != status; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        second.findViewById(button).performClick();
        answer(title, R.id.cancle_botton);
    }

    /** Live threads running the waiting tab's timer. */
    private static long timerThreads() {
        // Anonymous and nested classes have names such as AllOrderFragment$1, so the prefix match
        // counts any thread running code of the fragment or its inner classes.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().startsWith(AllOrderFragment.class.getName()))).count();
    }

    private void assertOpensDetail(ListView list, int orderId) throws Exception {
        // Position 1 is the first order, as position 0 is the header; -1 as the extra's default
        // below makes a missing order_id fail.
        list.performItemClick(null, 1, 1);
        Intent intent = awaitStarted();
        assertEquals(OrderDetialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(orderId, intent.getIntExtra("order_id", -1));
    }

    @Test
    public void waitingOrdersShowTheirDetailsAndElapsedTime() throws Exception {
        ListView list = awaitRows(AllOrderFragment.class, 3);
        View first = row(list, 0);
        assertEquals("报修人：周女士", text(first, R.id.user_name));
        assertEquals("联系电话：13600000101", text(first, R.id.user_phone));
        assertEquals("报修类型：水电维修", text(first, R.id.order_type_2));
        assertEquals("报修内容：厨房水龙头漏水", text(first, R.id.user_content));
        assertEquals("预约时间：09:30", text(first, R.id.user_time));
        assertTrue(text(row(list, 1), R.id.user_time).contains("【现在】"));

        // The elapsed time is read from laid-out child 1 (child 0 is the header) because the test
        // waits for that on-screen text to change, which a fresh view from row() would not.
        await(() -> list.getChildCount() > 1);
        String elapsed = text(list.getChildAt(1), R.id.order_time_tv2);
        assertTrue(elapsed.startsWith("经过"));
        await(() -> !elapsed.equals(text(list.getChildAt(1), R.id.order_time_tv2)));
        assertOpensDetail(list, 101);

        // A pause and resume must not add a timer thread, and destroying the activity must end
        // exactly one.
        long running = timerThreads();
        main.pause();
        main.resume();
        awaitRows(AllOrderFragment.class, 3);
        assertEquals(running, timerThreads());
        main.pause().stop().destroy();
        await(() -> timerThreads() == running - 1);
    }

    @Test
    public void dispatchAWorker() throws Exception {
        // button1 asks for a worker for order 101, and the returned Intent is reused to start
        // WorkerActivity.
        row(awaitRows(AllOrderFragment.class, 3), 0).findViewById(R.id.button1).performClick();
        Intent intent = awaitStarted();
        assertEquals(101, intent.getIntExtra("order_id", -1));
        // MainActivity stays paused while the worker screen is in front; resuming it later makes
        // the tabs reload.
        main.pause();

        WorkerActivity workers = Robolectric.buildActivity(WorkerActivity.class, intent).setup().get();
        RecyclerView recycler = workers.findViewById(R.id.recyclerView);
        await(() -> recycler.getChildCount() == 4);
        assertEquals("张师傅", text(recycler.getChildAt(0), R.id.user_name));
        recycler.getChildAt(0).findViewById(R.id.button).performClick();
        // Answering with cancle_botton confirms the dispatch, after which the worker screen is
        // expected to finish.
        answer("再次确认派遣张师傅", R.id.cancle_botton);
        await(workers::isFinishing);
        assertEquals(ApiServer.ASSIGNED, server.order(101).status);
        assertEquals(Integer.valueOf(1), server.order(101).workerId);
        assertEquals(1, ((LazyViewPager) main.get().findViewById(R.id.main_viewpager)).getCurrentItem());

        main.resume();
        // Order 101 moves from the waiting tab (3 to 2 orders) to the assigned tab (2 to 3), where
        // its position is not fixed, so the loop looks for its customer's name.
        awaitRows(AllOrderFragment.class, 2);
        ListView assigned = awaitRows(PendingreceiptFragment.class, 3);
        View row = row(assigned, 0);
        for (int i = 1; !text(row, R.id.user_name).equals("报修人：周女士"); i++) {
            row = row(assigned, i);
        }
        assertEquals("张师傅", text(row, R.id.worker_name));
    }

    @Test
    public void cancelAnOrderFromEitherTab() throws Exception {
        ListView waiting = awaitRows(AllOrderFragment.class, 3);
        row(waiting, 0).findViewById(R.id.button2).performClick();
        answer("本订单取消", R.id.confir_botton);
        // The 200 ms pause gives any request time to reach the server before asserting that order
        // 101 is still waiting.
        Thread.sleep(200);
        assertEquals(ApiServer.WAITING, server.order(101).status);

        // Cancels orders 101 and 102, then waits for a header-wrapped count of 2, that is, one
        // order left.
        confirmOnTwoRows(waiting, R.id.button2, "本订单取消", 101, ApiServer.CANCELLED);
        await(() -> waiting.getAdapter().getCount() == 2);
        assertEquals("报修人：郑女士", text(row(waiting, 0), R.id.user_name));
        assertEquals(ApiServer.CANCELLED, server.order(102).status);

        ListView assigned = awaitRows(PendingreceiptFragment.class, 2);
        // On the assigned tab button1 cancels orders 104 and 105; a count of 1 means only the
        // header remains.
        confirmOnTwoRows(assigned, R.id.button1, "本订单取消", 104, ApiServer.CANCELLED);
        await(() -> assigned.getAdapter().getCount() == 1);
        assertEquals(ApiServer.CANCELLED, server.order(105).status);
    }

    @Test
    public void assignedOrdersShowTheirWorker() throws Exception {
        ListView assigned = awaitRows(PendingreceiptFragment.class, 2);
        View row = row(assigned, 0);
        assertEquals("报修人：孙先生", text(row, R.id.user_name));
        assertEquals("张师傅", text(row, R.id.worker_name));
        assertEquals("13700000011", text(row, R.id.worker_phone));
        assertEquals("派单时间：2026-12-16 09:00:12", text(row, R.id.order_time));
        row.findViewById(R.id.bottom4).performClick();
        assertEquals(WorkerActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertOpensDetail(assigned, 104);
    }

    @Test
    public void markAnOrderFree() throws Exception {
        ListView assigned = awaitRows(PendingreceiptFragment.class, 2);
        confirmOnTwoRows(assigned, R.id.button2, "本订单免费", 104, ApiServer.FINISHED);
        await(() -> assigned.getAdapter().getCount() == 1);
        assertEquals("本单免费", ShadowToast.getTextOfLatestToast());
        assertEquals(ApiServer.FINISHED, server.order(105).status);
    }

    @Test
    public void recycledRowsOfOrdersWithoutAWorkerShowNone() throws Exception {
        ListView assigned = awaitRows(PendingreceiptFragment.class, 2);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.indicator)).getChildAt(0);
        // Child 2 of the tab strip selects the third tab, whose ProcessingFragment lists finished
        // orders.
        tabs.getChildAt(2).performClick();
        ListView finished = awaitRows(ProcessingFragment.class, 2);
        // Clearing these workers on the server and then pausing and resuming makes both tabs
        // reload with a second order that has no worker.
        server.order(105).workerId = null;
        server.order(107).workerId = null;
        main.pause();
        main.resume();
        for (ListView list : new ListView[]{assigned, finished}) {
            MyBaseAdapter<?> adapter = (MyBaseAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            await(() -> adapter.getCount() == 2 && ((OrderModel) adapter.getDaList().get(1)).getWorker() == null);
            // Position 2 is the second order, rendered into the first order's row, which shows a
            // worker; the empty texts prove that reusing a row clears its worker fields.
            View reused = list.getAdapter().getView(2, row(list, 0), list);
            assertEquals("", text(reused, R.id.worker_name));
            assertEquals("", text(reused, R.id.worker_phone));
            assertEquals("", text(reused, R.id.order_time));
        }
        assertEquals("", text(finished.getAdapter().getView(2, row(finished, 0), finished), R.id.order_score));
    }

    @Test
    public void recordAnOfflinePayment() throws Exception {
        ListView assigned = awaitRows(PendingreceiptFragment.class, 2);
        row(assigned, 0).findViewById(R.id.button3).performClick();
        // The payment dialog is handled directly, not through answer(), because an empty entry
        // must keep it open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confir_botton).performClick();
        assertEquals("您没有输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.mEdittext)).setText("120");
        dialog.findViewById(R.id.confir_botton).performClick();
        // Here confir_botton carries out the action; the toast is awaited because the server reply
        // may come after the click returns.
        await(() -> "线下支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals(ApiServer.FINISHED, server.order(104).status);
        assertEquals("120", server.order(104).paid);
        awaitRows(PendingreceiptFragment.class, 1);
    }

    @Test
    public void finishedOrdersShowTheirRating() throws Exception {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.indicator)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        ListView finished = awaitRows(ProcessingFragment.class, 2);
        // The second finished order has no rating yet but still shows its worker.
        assertEquals("评价：4.8星", text(row(finished, 0), R.id.order_score));
        assertEquals("评价：未评价", text(row(finished, 1), R.id.order_score));
        assertNotEquals("", text(row(finished, 1), R.id.worker_name));
    }
}
