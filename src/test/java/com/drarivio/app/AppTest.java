package com.drarivio.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarivio.app.application.DrariVioApplication;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.utils.SpUtils;
import com.drarivio.stub.ApiServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.swagger.client.api.DefaultApi;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the API stand-in for each test and points the app's own DefaultApi at it through the
 * Constant.APPURL setting, as the app does when it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String LEADER = "13800000001";

    protected ApiServer server;
    protected DrariVioApplication app;

    @Before
    public void startServer() throws Exception {
        app = (DrariVioApplication) RuntimeEnvironment.getApplication();
        server = ApiServer.start(0);
        SpUtils.putString(app, Constant.APPURL, "http://localhost:" + server.port());
        DrariVioApplication.defaultApi = new DefaultApi();
    }

    @After
    public void stopServer() {
        server.stop();
        ImageLoader.getInstance().destroy();
    }

    protected void logIn() {
        SpUtils.putString(app, Constant.TOKEN, server.login(LEADER));
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the app starts, passing over permission requests. */
    protected Intent awaitStarted() throws Exception {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction()));
        return started[0];
    }
}
