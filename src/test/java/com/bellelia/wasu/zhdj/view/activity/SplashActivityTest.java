/*
 * Covers the splash screen's ways to the login screen: permissions granted before launch, granted
 * at the prompt, a forced update, a screen destroyed early, and a network retry across pause and
 * resume. App time moves only through run(), so the start delay and server replies happen inside
 * each test. Every path that reaches login must start it exactly once, and the forced-update paths
 * must not start it at all. Version responses are changed through server.data() before launch.
 */
package com.bellelia.wasu.zhdj.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.wasuview.WASU_LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start reaches the login screen exactly once on each permission path. */
public class SplashActivityTest extends AppTestBase {

    /**
     * Takes the first non-system start, then runs three more seconds and requires that nothing
     * else was started, which catches a second delayed start of login.
     */
    private static void assertOpensLoginOnce(Activity splash) throws Exception {
        Intent next = nextStarted(splash);
        assertNotNull("login screen not opened", next);
        assertEquals(WASU_LoginActivity.class.getName(), next.getComponent().getClassName());
        run(3000);
        assertNull("opened again", nextStarted(splash));
    }

    /**
     * Answers the last permission prompt as the system would: grants the permissions in the shadow
     * application first, so permission checks made inside the callback pass, then delivers one
     * GRANTED result per requested permission.
     */
    private static void answerGranted(Activity splash) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("no permission prompt", request);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void grantedBeforehandOpensLoginAfterTwoSeconds() throws Exception {
        // Granting both permissions before launch skips the prompt, which the next assertion
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = launch(SplashActivity.class);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // Nothing at 1.5 s but login by 2.5 s: the start delay lies between those two times.
        run(1500);
        assertNull(nextStarted(splash));
        run(1000);
        assertOpensLoginOnce(splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedAtPromptChecksVersionThenOpensLoginOnce() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // Three seconds with the prompt unanswered must not open login; only the answer starts the
        // rest of the start.
        run(3000);
        assertNull("opened before the prompt was answered", nextStarted(splash));
        answerGranted(splash);
        run(2500);
        assertOpensLoginOnce(splash);
    }

    @Test
    public void forcedUpdateShowsDialogWithoutWayOut() throws Exception {
        // A version of v1.2.0 with upgradeImmFlag "1" is expected to produce the forced update
        // dialog.
        server.data().getAsJsonObject("version").addProperty("version", "v1.2.0");
        server.data().getAsJsonObject("version").addProperty("upgradeImmFlag", "1");
        SplashActivity splash = launch(SplashActivity.class);
        answerGranted(splash);
        run(3000);
        // Cast to the framework AlertDialog; the support class's BUTTON_NEGATIVE below is the same
        // DialogInterface value, so getButton still works.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no update dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals("旧版本不可用，请立即更新", shadowOf(dialog).getMessage().toString());
        // Passes when the negative button is absent or hidden, so the dialog offers no way past
        // the update.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null
                && dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == android.view.View.VISIBLE);
        assertNull(nextStarted(splash));
    }

    @Test
    public void grantedBeforehandStillChecksVersionAndIsQuietOnceClosed() throws Exception {
        server.data().getAsJsonObject("version").addProperty("version", "v1.2.0");
        server.data().getAsJsonObject("version").addProperty("upgradeImmFlag", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = launch(SplashActivity.class);
        run(3000);
        assertNotNull("no update dialog", ShadowDialog.getLatestDialog());
        assertNull(nextStarted(splash));

        // Cleared so the later null check sees only dialogs raised by the closed screen.
        ShadowDialog.reset();
        server.data().getAsJsonObject("version").addProperty("upgradeImmFlag", "0");
        // Created and destroyed at once; the version reply arriving afterwards must neither show a
        // dialog nor start login.
        org.robolectric.android.controller.ActivityController<SplashActivity> closed =
                org.robolectric.Robolectric.buildActivity(SplashActivity.class).create();
        closed.destroy();
        run(3000);
        assertNull("dialog on a closed screen", ShadowDialog.getLatestDialog());
        assertNull("login opened from a closed screen", nextStarted(closed.get()));
    }

    @Test
    public void retryOutlivesPauseAndRetriesTheRequest() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Requests now go to a closed port, so the version check fails and the retry dialog
        // appears.
        offline();
        org.robolectric.android.controller.ActivityController<SplashActivity> controller =
                org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        run(3000);
        // A full pause, stop, restart and resume cycle; the retry dialog must still be showing
        // afterwards.
        controller.pause().stop().restart().start().resume();
        android.app.AlertDialog retry = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("retry gone after pause", retry != null && retry.isShowing());
        online();
        // The negative button is the retry action here; pressed after online(), so the repeated
        // request succeeds and login follows.
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run(3000);
        assertOpensLoginOnce(controller.get());
    }
}
