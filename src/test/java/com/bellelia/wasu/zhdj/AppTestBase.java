package com.bellelia.wasu.zhdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.utils.PreferHelper;
import com.bellelia.wasu.zhdj.wasuview.WASU_LoginActivity;
import com.bellelia.wasu.zhdj.wasuview.WASU_MainActivity;
import com.nornezo.vod.WasuVodController;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against an in-process backend stand-in (zhdj.server). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("zhdj.server", server.getBaseUrl());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("zhdj.server");
        server.stop();
        // the app keeps these in statics; the next test's app starts without them
        for (Class<?> type : new Class<?>[]{PreferManager.class, PreferHelper.class}) {
            clearStatic(type, "sInstance");
        }
        clearStatic(WasuVodController.class, "instance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper (and lets background calls land) until the condition holds, at most 15 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    /** Points the app at a closed port, so its requests fail with a network error until online(). */
    protected static void offline() {
        System.setProperty("zhdj.server", "http://127.0.0.1:9");
    }

    protected void online() {
        System.setProperty("zhdj.server", server.getBaseUrl());
    }

    /** A load-more made offline shows the network toast and ends; the next one, online, asks again. */
    protected void loadMoreFailsThenSucceeds(RefreshLayout refresh) throws Exception {
        ShadowToast.reset();
        offline();
        refresh.autoLoadmore();
        waitForToast(APIUtils.Result.MSG_NETWORK);
        online();
        waitUntil(() -> !refresh.isLoading());
        refresh.autoLoadmore();
    }

    /** Runs the main looper for the given app time. */
    protected static void run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), type));
        return controller.setup().get();
    }

    /** The next activity the given one started, skipping system prompts (permissions). */
    protected static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = nextStarted(from);
        if (next == null) {
            fail("no activity started from " + from.getClass().getSimpleName());
        }
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    protected static WASU_MainActivity login(String name, String password) throws Exception {
        final WASU_LoginActivity login = launch(WASU_LoginActivity.class);
        type(login, R.id.loginName_wasu_login, name);
        type(login, R.id.loginPassword_wasu_login, password);
        click(login, R.id.toLogin_wasu_login);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return follow(login, WASU_MainActivity.class);
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** The view of a RecyclerView's row, after laying the list out tall enough to bind every row. */
    protected static View rowView(Activity activity, int recyclerId, int position) {
        return rowView((android.support.v7.widget.RecyclerView) activity.findViewById(recyclerId), position);
    }

    protected static View rowView(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Asserts url is the signed play URL of path on the stand-in: "/overTime/MD5(key + overTime + :port + path)"
     * after the host name, then the play query. key: the host's once the key list is saved, else key.default.
     */
    protected void assertSignedPlayUrl(String url, String path, String vid) throws Exception {
        String port = ":" + new java.net.URL(server.getBaseUrl()).getPort();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("http://127\\.0\\.0\\.1/([0-9a-f]+)/([0-9a-f]{32})"
                + java.util.regex.Pattern.quote(port + path) + "\\?ua=djxf2&ot=\\1&src=djxf&cid=1&vid=" + vid
                + "&WS00002=10060&em=3").matcher(url);
        org.junit.Assert.assertTrue(url, m.matches());
        java.util.Properties sdk = new java.util.Properties();
        try (java.io.InputStream in = com.nornezo.cores.WasuSdk.class.getResourceAsStream("wasusdk.properties")) {
            sdk.load(in);
        }
        boolean saved = !org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("wasu_config", 0)
                .getString("skey", "").isEmpty();
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest((sdk.getProperty(saved ? "host.127.0.0.1.key" : "key.default")
                + m.group(1) + port + path).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(url, String.format("%032x", new java.math.BigInteger(1, md5)), m.group(2));
    }
}
