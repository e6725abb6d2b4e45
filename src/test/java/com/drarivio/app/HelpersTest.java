/*
 * Checks the app's small helpers in isolation under Robolectric, without any server: network
 * detection, SpUtils object storage, item spacing, BaseDialog sizing and key handling, the fixed
 * image list, and elapsed-time formatting and parsing.
 */
package com.drarivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarivio.app.base.BaseDialog;
import com.drarivio.app.bean.TimerBean;
import com.drarivio.app.constant.Constant;
import com.drarivio.app.utils.NetworkUtil;
import com.drarivio.app.utils.ScreenUtils;
import com.drarivio.app.utils.SpUtils;
import com.drarivio.app.utils.SpaceItemDecoration;
import com.drarivio.app.utils.TimeUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * The Robolectric application context is shared by every helper called here. SpUtils values
     * written in one test live in its preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void networkIsAvailableOnlyWithAnActiveNetwork() {
        assertTrue(NetworkUtil.isNetworkAvailable(context));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network makes isNetworkAvailable return false, so the check
        // depends on an active network being present.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isNetworkAvailable(context));
    }

    @Test
    public void objectsAreStoredUnderTheirClassOrTypeKey() {
        TimerBean bean = new TimerBean();
        bean.setTitle("已派单");
        // putObject without a type stores the bean under a key taken from its class. getObject
        // with the Class reads it back, while the Type overload looks under another key and finds
        // nothing.
        SpUtils.putObject(context, bean);
        assertEquals("已派单", SpUtils.getObject(context, TimerBean.class).getTitle());
        assertNull(SpUtils.getObject(context, (java.lang.reflect.Type) TimerBean.class));

        // Storing with an explicit Type makes the Type overload find the bean. removeObject then
        // clears the Class key, so the Class lookup returns null.
        SpUtils.putObject(context, bean, TimerBean.class);
        assertEquals("已派单", SpUtils.<TimerBean>getObject(context, (java.lang.reflect.Type) TimerBean.class).getTitle());
        SpUtils.removeObject(context, TimerBean.class);
        assertNull(SpUtils.getObject(context, TimerBean.class));
    }

    @Test
    public void spaceDecorationTakesLeftRightTopBottom() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new SpaceItemDecoration(1, 2, 3, 4));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(context)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
        Rect offsets = new Rect();
        list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(0), offsets);
        // The decoration takes left, right, top, bottom, while Rect takes left, top, right,
        // bottom. Arguments 1, 2, 3, 4 therefore give Rect(1, 3, 2, 4).
        assertEquals(new Rect(1, 3, 2, 4), offsets);
    }

    @Test
    public void baseDialogIsScreenWideAndHandsKeysToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog dialog = new BaseDialog(activity);
        dialog.show();
        // After show, the window's layout width equals the full screen width reported by
        // ScreenUtils.
        assertEquals(ScreenUtils.getScreenWidth(activity), dialog.getWindow().getAttributes().width);
        dialog.setOnKeyDownListener((keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // The listener claims BACK by returning true, so onKeyDown reports it handled and the
        // dialog stays showing instead of being dismissed.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void imageListIsNewOnEveryCall() {
        List<String> first = Constant.getImageAll();
        assertEquals(4, first.size());
        // Clearing the first list leaves a later call unaffected, which shows that getImageAll
        // builds a new four-item list each time.
        first.clear();
        List<String> second = Constant.getImageAll();
        assertNotSame(first, second);
        assertEquals(4, second.size());
    }

    @Test
    public void elapsedSpansCountDaysHoursMinutesAndSeconds() {
        TimeUtils time = TimeUtils.get();
        long now = time.getCurrentSystemTime();
        // (26 × 60 + 3) × 60 + 4 = 93784 s is 1 day, 2 h, 3 min and 4 s. Each unit appears with
        // its Chinese suffix.
        assertEquals("1天2小时3分4秒", time.getTimeFormatText(now - ((26 * 60 + 3) * 60 + 4) * 1000L));
        // 86403 s keeps the zero hours and minutes once a day count is shown. 300 s below has no
        // days or hours and prints only minutes and seconds.
        assertEquals("1天0小时0分3秒", time.getTimeFormatText(now - (86400 + 3) * 1000L));
        assertEquals("5分0秒", time.getTimeFormatText(now - 300 * 1000L));
        // A time 5 s in the future prints as 0秒, so negative spans do not show as negative
        // numbers.
        assertEquals("0秒", time.getTimeFormatText(now + 5000));
        // The two timestamps are 1 day, 2 h, 3 min and 4 s apart, that is 93784000 ms, the same
        // span as the first format check.
        assertEquals(93784000L, time.parseyyyyMMddhhmmss("2026-12-17 10:00:04")
                - time.parseyyyyMMddhhmmss("2026-12-16 07:57:00"));
        // Text that does not match the date pattern parses to null rather than throwing.
        assertNull(time.parseyyyyMMddhhmmss("立即"));
    }
}
