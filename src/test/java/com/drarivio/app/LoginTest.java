/*
 * Drives LoginActivity against the local ApiServer: phone validation, the send-code request and
 * its countdown, a wrong code and then the real one, and the form shifting when the visible
 * display shrinks. Each test gets a freshly set-up activity from openLogin, which runs after
 * AppTest has started the server. Codes sent are read back from the server with lastCode.
 */
package com.drarivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drarivio.app.constant.Constant;
import com.drarivio.app.ui.LoginActivity;
import com.drarivio.app.ui.MainActivity;
import com.drarivio.app.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * Rebuilt before every test, so button state and typed text never carry over between tests.
     */
    private LoginActivity activity;
    private TextView sendcode;

    @Before
    public void openLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        sendcode = activity.findViewById(R.id.sendcode);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leaderPhoneGetsCodeAndCountdown() throws Exception {
        type(R.id.phone_num, LEADER);
        sendcode.performClick();
        // A sending request opens a dialog whose window height equals the display height in
        // pixels, covering the whole screen.
        Dialog lock = ShadowDialog.getLatestDialog();
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, lock.getWindow().getAttributes().height);
        await(() -> sendcode.getText().toString().endsWith("秒后再次获取"));
        // The countdown text appears only after the server has answered. By then it holds a
        // six-character code for the leader's phone, and the button no longer accepts clicks.
        assertEquals(6, server.lastCode(LEADER).length());
        assertFalse(sendcode.isClickable());
    }

    @Test
    public void badPhonesSendNothing() throws Exception {
        // An empty number, one starting with 2, and one with ten digits are all rejected locally
        // with the same toast.
        for (String phone : new String[]{"", "23800000001", "1380000000"}) {
            ShadowToast.reset();
            type(R.id.phone_num, phone);
            sendcode.performClick();
            assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        }
        // Submitting with the phone field still invalid gives that toast too, before the code is
        // checked.
        activity.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        // Waits briefly so that any request sent by mistake would have reached the server.
        // lastCode must then be null for the rejected numbers.
        Thread.sleep(200);
        assertNull(server.lastCode(""));
        assertNull(server.lastCode("23800000001"));
    }

    @Test
    public void phoneThatIsNoLeaderResetsTheButton() throws Exception {
        type(R.id.phone_num, "13700000000");
        // Replacing the label first makes the later reset back to 获取验证码 observable. The server
        // turns down a number that is not a leader, and the button then becomes clickable again.
        sendcode.setText("x");
        sendcode.performClick();
        await(() -> sendcode.getText().toString().equals("获取验证码"));
        assertTrue(sendcode.isClickable());
    }

    @Test
    public void noServerToastsNetwork() throws Exception {
        // With the server down, the send-code request fails and shows this network toast; note its
        // trailing full stop.
        server.stop();
        type(R.id.phone_num, LEADER);
        sendcode.performClick();
        awaitToast("请检查网络后重试。");
    }

    @Test
    public void logInWithTheSentCode() throws Exception {
        type(R.id.phone_num, LEADER);
        activity.findViewById(R.id.submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        sendcode.performClick();
        await(() -> server.lastCode(LEADER) != null);
        // Picks a code that is sure to differ from the sent one, whatever the server chose.
        type(R.id.code, "000000".equals(server.lastCode(LEADER)) ? "111111" : "000000");
        activity.findViewById(R.id.submit).performClick();
        awaitToast("验证码错误");
        // A wrong code must leave no token stored.
        assertEquals("", SpUtils.getString(app, Constant.TOKEN, ""));

        type(R.id.code, server.lastCode(LEADER));
        activity.findViewById(R.id.submit).performClick();
        // The right code opens MainActivity, finishes the login screen, and stores both the phone
        // and a non-empty token.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(LEADER, SpUtils.getString(app, Constant.PHONE, ""));
        assertFalse(SpUtils.getString(app, Constant.TOKEN, "").isEmpty());
    }

    @Test
    public void formMovesUpWhileTheKeyboardIsOpen() throws Exception {
        View form = activity.findViewById(R.id.login_layout);
        View decor = activity.getWindow().getDecorView();
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        int margin = ((ViewGroup.MarginLayoutParams) form.getLayoutParams()).topMargin;

        // Shrinking the display to a third looks like an open keyboard. The global layout dispatch
        // runs the activity's listener, which moves the form up by making its top margin negative.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height / 3);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(((ViewGroup.MarginLayoutParams) form.getLayoutParams()).topMargin < 0);

        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        // Restoring the height brings back the original margin and keeps the submit button
        // visible.
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) form.getLayoutParams()).topMargin);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.submit).getVisibility());
    }
}
