/*
 * Runs the order detail screen against the local ApiServer for several orders. Each test logs in,
 * then opens the screen with an order id in the order_id extra. It checks the fields shown, how
 * worker ratings are rendered, what happens on a load failure or an unknown token, the
 * call-permission round trip through PermissionsActivity, and the image viewer. Tests that follow
 * the screen's side effects read started activities, toasts and dialogs from Robolectric's
 * shadows.
 */
package com.drarivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.permissions.PermissionsActivity;
import com.drarivio.app.ui.ImagePagerActivity;
import com.drarivio.app.ui.OrderDetialActivity;
import com.drarivio.app.utils.SpUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

public class DetailTest extends AppTest {

    /**
     * Builds and fully sets up the activity, then waits until the order number label is filled.
     * That label is set only after the server's answer arrives, so assertions run on loaded data
     * rather than on the empty layout.
     */
    private OrderDetialActivity open(int orderId) throws Exception {
        Intent intent = new Intent(app, OrderDetialActivity.class).putExtra("order_id", orderId);
        OrderDetialActivity activity = Robolectric.buildActivity(OrderDetialActivity.class, intent).setup().get();
        await(() -> text(activity, R.id.textview005).startsWith("订单编号："));
        return activity;
    }

    /**
     * Reads a TextView's text as a String; the cast throws if the id points at a view of another
     * kind.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheOrderItsLogAndItsWorker() throws Exception {
        logIn();
        OrderDetialActivity activity = open(104);
        assertEquals("订单详情", text(activity, R.id.back_title_text));
        assertEquals("卫生间下水堵塞", text(activity, R.id.title3));
        assertEquals("2026-12-15 20:41:10 创建", text(activity, R.id.time3));
        assertEquals("地址：阳光花园1栋3单元302", text(activity, R.id.textview001));
        assertEquals("预约时间：2026-12-17 15:00", text(activity, R.id.textview002));
        assertEquals("联系人：孙先生", text(activity, R.id.textview003));
        assertEquals("电话：13600000104", text(activity, R.id.textview004));
        assertEquals("订单编号：WX20261215004", text(activity, R.id.textview005));
        assertEquals(2, ((ListView) activity.findViewById(R.id.my_time_list)).getAdapter().getCount());
        assertEquals("张师傅", text(activity, R.id.maintenance_name));
        assertEquals("13700000011", text(activity, R.id.maintenance_tel));
        assertEquals("接单128次", text(activity, R.id.maintenance_count));
        assertEquals("好评率:96.00%", text(activity, R.id.maintenance_score));
    }

    @Test
    public void unratedWorkerShowsNotRatedYet() throws Exception {
        logIn();
        OrderDetialActivity activity = open(107);
        assertEquals("赵师傅", text(activity, R.id.maintenance_name));
        assertEquals("好评率:未评价", text(activity, R.id.maintenance_score));
        // The server's worker record is changed in place, and a second screen is then opened, so
        // this shows that an empty rate string renders the same as an unset one.
        server.worker(4).rate = "";
        assertEquals("好评率:未评价", text(open(107), R.id.maintenance_score));
    }

    @Test
    public void detailThatFailedToLoadCallsNobodyAndLeavesTheActivityListOnBack() throws Exception {
        logIn();
        // Stopping the server before the activity starts makes the load fail, which shows the
        // network toast instead of order data.
        server.stop();
        Intent intent = new Intent(app, OrderDetialActivity.class).putExtra("order_id", 104);
        ActivityController<OrderDetialActivity> controller = Robolectric.buildActivity(OrderDetialActivity.class, intent).setup();
        await(() -> "请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // With no order loaded there is no phone number, so clicking the customer and worker call
        // rows must start no activity, not even a permission request.
        controller.get().findViewById(R.id.to_tel_layout1).performClick();
        controller.get().findViewById(R.id.to_tel_layout).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The application keeps the live activities in a private list named oList, read here by
        // reflection. The activity must be in it while alive and out of it once back and destroy
        // have run.
        Field activities = DrariVioApplication.class.getDeclaredField("oList");
        activities.setAccessible(true);
        assertTrue(((List<?>) activities.get(app)).contains(controller.get()));
        controller.get().onBackPressed();
        // onBackPressed only finishes the activity, so the controller drives pause, stop and
        // destroy to reach the callback that removes it from the list.
        controller.pause().stop().destroy();
        assertFalse(((List<?>) activities.get(app)).contains(controller.get()));
    }

    @Test
    public void orderWithoutWorkerHidesTheWorkerAndDropsThePlaceholderImage() throws Exception {
        logIn();
        OrderDetialActivity activity = open(102);
        // Order 102 has no worker, so the whole worker block is GONE rather than showing empty
        // labels.
        assertEquals(View.GONE, activity.findViewById(R.id.comm_layout).getVisibility());
        // The grid shows exactly one item for this order, so no placeholder cell is added beside
        // its images.
        assertEquals(1, ((GridView) activity.findViewById(R.id.myGridView)).getAdapter().getCount());
    }

    @Test
    public void unknownTokenAsksToLogInAgain() throws Exception {
        // A token the server does not recognise, set without logIn, makes the load come back with
        // a re-login dialog instead of order data.
        SpUtils.putString(app, Constant.TOKEN, "expired");
        Intent intent = new Intent(app, OrderDetialActivity.class).putExtra("order_id", 104);
        Robolectric.buildActivity(OrderDetialActivity.class, intent).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请重新登录", ((TextView) dialog.findViewById(R.id.confir_title)).getText().toString());
    }

    @Test
    public void callAsksForThePermissionFirst() throws Exception {
        logIn();
        OrderDetialActivity activity = open(104);
        // Without CALL_PHONE granted, the click shows a toast and starts PermissionsActivity
        // instead of dialling.
        activity.findViewById(R.id.to_tel_layout1).performClick();
        assertEquals("请打开电话权限", ShadowToast.getTextOfLatestToast());
        // awaitStarted skips the platform's REQUEST_PERMISSIONS intents, so the intent returned
        // here is the one for the app's own PermissionsActivity.
        Intent ask = awaitStarted();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());

        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        // Feeds a denial back for the same request code and permissions that were asked for, as
        // the system would after the user refuses.
        permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(permissions.isFinishing());
        // A denial finishes PermissionsActivity with result code 1. Passing that code to the
        // detail screen below makes it show the still-no-permission toast.
        assertEquals(1, shadowOf(permissions).getResultCode());
        shadowOf(activity).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
        assertEquals("依然没有打开电话权限", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same click dials at once. The customer row calls the
        // order's phone, and the worker row calls the worker's phone.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.to_tel_layout1).performClick();
        Intent call = awaitStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000104", call.getDataString());
        activity.findViewById(R.id.to_tel_layout).performClick();
        assertEquals("tel:13700000011", awaitStarted().getDataString());
    }

    @Test
    public void tappedImageOpensInTheViewer() throws Exception {
        logIn();
        OrderDetialActivity activity = open(101);
        GridView grid = activity.findViewById(R.id.myGridView);
        // Position 1 is the second image, so the viewer's images extra must include that order's
        // second file name.
        grid.performItemClick(null, 1, 1);
        Intent intent = awaitStarted();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());

        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        assertEquals("查看图片", text(viewer, R.id.back_title_text));
        assertTrue(intent.getStringExtra("images").contains("order101-2.png"));
        PhotoView photo = viewer.findViewById(R.id.image);
        // The tap is sent only after the image loader has put a bitmap into the PhotoView. A
        // single tap on the picture then closes the viewer.
        await(() -> photo.getDrawable() instanceof BitmapDrawable);
        photo.getOnViewTapListener().onViewTap(photo, 1, 1);
        assertTrue(viewer.isFinishing());
    }
}
