/*
 * Drives MainActivity against the local ApiServer: the title bar, tab switching, loading the
 * leader's info into preferences, the double back press to exit, the logout confirmation, and the
 * re-login dialog shown for an unknown token.
 */
package com.drarivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivio.app.constant.Constant;
import com.drarivio.app.ui.LoginActivity;
import com.drarivio.app.ui.MainActivity;
import com.drarivio.app.utils.LazyViewPager;
import com.drarivio.app.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {

    /**
     * Runs the whole create, start and resume sequence, so requests started in onCreate are
     * already under way when this returns.
     */
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Waits for a showing dialog with the given title, because an earlier dialog may still be the
     * latest one while the new one loads.
     */
    private Dialog awaitDialog(String title) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.confir_title))));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void orderCentreLoadsTheLeaderAndSwitchesTabs() throws Exception {
        logIn();
        MainActivity activity = open();
        assertEquals("订单中心", text(activity.findViewById(R.id.action_title_text)));
        assertEquals("退出登录", text(activity.findViewById(R.id.action_title_action)));
        // The indicator's first child holds the three tab labels in order. Clicking the third one
        // moves the pager to item 2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals("全部订单", text(tabs.getChildAt(0)));
        assertEquals("已分配", text(tabs.getChildAt(1)));
        assertEquals("已解决", text(tabs.getChildAt(2)));
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((LazyViewPager) activity.findViewById(R.id.main_viewpager)).getCurrentItem());
        // The leader info answer is stored in preferences under the plain keys name and phone, so
        // waiting on name shows it has arrived.
        await(() -> "王建国".equals(SpUtils.getString(app, "name", "")));
        assertEquals(LEADER, SpUtils.getString(app, "phone", ""));

        // The first BACK only shows a hint toast and keeps the activity open; the second one in a
        // row finishes it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logOutAsksFirst() throws Exception {
        logIn();
        MainActivity activity = open();
        await(() -> "王建国".equals(SpUtils.getString(app, "name", "")));
        activity.findViewById(R.id.action_title_action).performClick();
        // The logout dialog shows the stored phone and name from the leader info, so the test
        // waits for that info before clicking.
        Dialog dialog = awaitDialog("确定退出当前账号");
        assertEquals(LEADER, text(dialog.findViewById(R.id.dialog_content_1)));
        assertEquals("王建国", text(dialog.findViewById(R.id.dialog_content_2)));
        assertEquals("取消", text(dialog.findViewById(R.id.confir_botton)));
        // Here confir_botton carries the 取消 label and only dismisses the dialog, leaving the token
        // in place.
        dialog.findViewById(R.id.confir_botton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SpUtils.getString(app, Constant.TOKEN, "").isEmpty());

        activity.findViewById(R.id.action_title_action).performClick();
        // The same dialog instance is shown again. cancle_botton is the button that really logs
        // out: it empties the token, opens LoginActivity and finishes this screen.
        dialog.findViewById(R.id.cancle_botton).performClick();
        assertEquals("", SpUtils.getString(app, Constant.TOKEN, ""));
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownTokenAsksToLogInAgain() throws Exception {
        SpUtils.putString(app, Constant.TOKEN, "expired");
        MainActivity activity = open();
        Dialog dialog = awaitDialog("请重新登录");
        // In the re-login dialog, cancle_botton is the 确认 button. It removes the token entirely,
        // so the lookup with a null default returns null instead of an empty string.
        assertEquals("确认", text(dialog.findViewById(R.id.cancle_botton)));
        dialog.findViewById(R.id.cancle_botton).performClick();
        assertNull(SpUtils.getString(app, Constant.TOKEN, null));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void reloginDialogCancelClosesEverythingAndKeepsTheToken() throws Exception {
        SpUtils.putString(app, Constant.TOKEN, "expired");
        MainActivity activity = open();
        // confir_botton in the re-login dialog also closes the screen, but leaves the rejected
        // token stored.
        awaitDialog("请重新登录").findViewById(R.id.confir_botton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("expired", SpUtils.getString(app, Constant.TOKEN, null));
    }
}
