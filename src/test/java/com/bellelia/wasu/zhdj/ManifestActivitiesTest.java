/*
 * Launches each activity the manifest declares, one after another, after a UI login, and collects
 * the ones whose launch fails on a missing resource or a failed layout inflation. Any other
 * exception ends the test at once instead of being collected. Each launch is followed by one
 * second of main-looper time, so work the screen posts after setup also runs. The final check
 * compares with an empty list, so one run reports every broken activity together.
 */
package com.bellelia.wasu.zhdj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import com.bellelia.wasu.zhdj.wasuview.ActivitiesDetailActivity;
import com.bellelia.wasu.zhdj.wasuview.NewsDetailActivity;
import com.bellelia.wasu.zhdj.wasuview.WASU_LiveChannelActivity;
import com.bellelia.wasu.zhdj.wasuview.WASU_XG_MessageShowActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Every activity of the manifest launches without a missing resource or layout view. */
public class ManifestActivitiesTest extends AppTestBase {

    @Test
    public void everyManifestActivityLaunchesWithItsResources() throws Exception {
        // extras their callers pass, where a missing one crashes before the screen is set up
        Map<String, Intent> extras = new HashMap<>();
        extras.put(WASU_XG_MessageShowActivity.class.getName(), new Intent().putExtra("title", "通知").putExtra("content", "内容"));
        extras.put(ActivitiesDetailActivity.class.getName(), new Intent().putExtra("id", "701").putExtra("status", "inTime"));
        extras.put(NewsDetailActivity.class.getName(), new Intent().putExtra("id", "102").putExtra("type", "kc"));
        extras.put(WASU_LiveChannelActivity.class.getName(), new Intent().putExtra("title", "党建播报")
                .putExtra("channelId", "24").putExtra("type", "kc"));

        // Logs in through the UI first; only the state the login leaves behind matters here, the
        // returned main screen is not used.
        login("zhangsan", "123456");
        Application app = RuntimeEnvironment.getApplication();
        List<String> missing = new ArrayList<>();
        // GET_ACTIVITIES fills activities with every declared activity; info.name is the fully
        // qualified class name, the same form getName() gave the map keys.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Activities without an entry get an empty Intent; launch sets its target class.
            Intent intent = extras.containsKey(info.name) ? extras.get(info.name) : new Intent();
            try {
                launch(Class.forName(info.name).asSubclass(Activity.class), intent);
                run(1000);
            } catch (RuntimeException e) {
                Throwable cause = e;
                // Walks the cause chain, because the resource error may arrive wrapped inside the
                // exception the launch throws.
                while (cause != null && !(cause instanceof Resources.NotFoundException || cause instanceof InflateException)) {
                    cause = cause.getCause();
                }
                // No resource or inflation cause anywhere in the chain: rethrown, so unrelated
                // crashes are not reported as resource problems.
                if (cause == null) {
                    throw e;
                }
                missing.add(info.name + ": " + cause);
            }
        }
        assertEquals(new ArrayList<String>(), missing);
    }
}
