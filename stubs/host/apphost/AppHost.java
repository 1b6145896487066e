/*
 * Stand-in for the device: the Robolectric host launcher behind the README's start command. It starts the backend
 * stand-in, points the app at it (zhdj.server), launches the manifest's LAUNCHER activity, answers permission
 * prompts as granted, starts each activity the app asks for as the system would, runs the main looper, and saves
 * a PNG of each screen shown under target/screens/. With -Dhost.login=name:password it logs in on the login screen.
 */
package apphost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.wasuview.WASU_LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final File SCREENS = new File("target/screens");
    private int shots;
    private ShadowActivity.PermissionsRequest answered;
    private Dialog shownDialog;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("zhdj.server", server.getBaseUrl());
        SCREENS.mkdirs();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            Activity current = launch(main.setClassName(main.getPackage(), found.get(0).activityInfo.name));
            int quiet = 0;
            while (quiet < 50) {  // stop once nothing new has happened for about 10 s of app time
                run(200);
                Activity next = follow(current);
                if (next != null) {
                    current = next;
                    quiet = 0;
                } else {
                    quiet++;
                }
            }
        } finally {
            System.clearProperty("zhdj.server");
            server.stop();
        }
    }

    /** Runs the main looper for the given app time, letting background calls land. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(300);
        shoot(activity);
        String login = System.getProperty("host.login");  // "name:password": typed into the login screen
        if (login != null && activity instanceof WASU_LoginActivity) {
            ((EditText) activity.findViewById(R.id.loginName_wasu_login)).setText(login.split(":")[0]);
            ((EditText) activity.findViewById(R.id.loginPassword_wasu_login)).setText(login.split(":")[1]);
            activity.findViewById(R.id.toLogin_wasu_login).performClick();
        }
        return activity;
    }

    /** Grants a pending permission request, or starts the activity the current one asked for. */
    private Activity follow(Activity current) throws Exception {
        ShadowActivity shadow = shadowOf(current);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            run(300);
            shoot(current);
        }
        Intent started = shadow.getNextStartedActivity();
        if (started == null || started.getComponent() == null) {
            return null;
        }
        return launch(started);
    }

    private void shoot(Activity activity) throws Exception {
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
        }
    }

    private void save(View root, String name) throws Exception {
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
