/*
 * Robolectric tests of the launch screen. Without a stored token it asks for INTERNET and
 * CALL_PHONE and opens LoginActivity after a delay. With a token it opens MainActivity.
 */
package com.drarivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.drarivio.app.constant.Constant;
import com.drarivio.app.ui.LoginActivity;
import com.drarivio.app.ui.MainActivity;
import com.drarivio.app.ui.StartPageActivity;
import com.drarivio.app.utils.SpUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    private StartPageActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Checks that the manifest's launcher entry resolves first to StartPageActivity, so the
        // test starts the screen a real launch would.
        assertEquals(StartPageActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        return Robolectric.buildActivity(StartPageActivity.class, launcher).setup().get();
    }

    @Test
    public void withoutTokenAsksPermissionsThenOpensLogin() throws Exception {
        long start = System.currentTimeMillis();
        StartPageActivity activity = launch();
        assertEquals("工作台", ((TextView) activity.findViewById(R.id.text_app_name)).getText().toString());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.CALL_PHONE)));
        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The time is measured from before launch(), so it covers the whole wait before
        // LoginActivity starts.
        assertTrue(System.currentTimeMillis() - start >= 2900);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTokenOpensMain() throws Exception {
        // A token stored before launch selects the path to MainActivity.
        SpUtils.putString(app, Constant.TOKEN, "a-token");
        launch();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
