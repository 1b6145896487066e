/*
 * Tests the update check that runs after login. When the server reports a newer version, a dialog
 * appears, and its positive button starts an ACTION_VIEW intent for the download path joined to
 * the server's base URL. When the version is unchanged, no dialog is created within the wait.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bellelia.wasu.zhdj.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: update check on the main screen. */
public class WASU_MainActivityTest extends AppTestBase {

    @Test
    public void newerVersionOffersDownload() throws Exception {
        // The url is only a path, so the intent is expected to carry it prefixed with the server's
        // base URL.
        server.data().getAsJsonObject("version").addProperty("version", "v1.1.10");
        server.data().getAsJsonObject("version").addProperty("url", "/files/zhdj-v1.1.10.apk");
        WASU_MainActivity main = login("zhangsan", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(200);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.getBaseUrl() + "/files/zhdj-v1.1.10.apk", view.getDataString());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        login("zhangsan", "123456");
        // Runs 1500 ms so the check can answer; a null latest dialog then shows none was created.
        run(1500);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
