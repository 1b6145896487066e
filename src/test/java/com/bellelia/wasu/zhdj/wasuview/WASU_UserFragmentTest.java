/*
 * Tests the user ("mine") tab from profile display through clearing the cache, the about screen,
 * changing the avatar and logging out. The avatar step writes a small PNG into the public pictures
 * folder so the image picker has a file to offer. It then drives the picker's grid and hands the
 * picker's result back to the main activity by hand. The test checks that the path is saved and
 * that the head image is then loaded through Glide.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the mine tab (profile, clear cache, about, avatar, logout). */
public class WASU_UserFragmentTest extends AppTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileCacheAboutAvatarAndLogout() throws Exception {
        // The profile fields come from the logged-in user, so the tab is opened only after login
        // and given time to load.
        final WASU_MainActivity main = login("zhangsan", "123456");
        click(main, R.id.ll_main_tab_user);
        run(300);
        assertEquals("张三", text(main, R.id.name));
        assertEquals("DY1001", text(main, R.id.userLevel));
        assertEquals("第一党支部 党员", text(main, R.id.userPlace));
        assertEquals("版本号: v1.1.5", text(main, R.id.versionCode));

        click(main, R.id.clearCache);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清除缓存?", shadowOf(dialog).getTitle().toString());
        // Confirming with the positive button is what starts the clearing; the toast reports that
        // it finished.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("缓存清理完成");

        click(main, R.id.about);
        assertEquals("关于", text(follow(main, WASU_AboutActivity.class), R.id.tv_common_title));

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist in the test file system, so it is created before the image is
        // written.
        dir.mkdirs();
        File png = new File(dir, "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x8 bitmap is enough for the picker to list a real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final ImageView head = (ImageView) main.findViewById(R.id.head);
        // Before a pick the head does not hold a Glide drawable, so the later check proves that a
        // new image was loaded.
        assertFalse(head.getDrawable() instanceof GlideDrawable);
        click(main, R.id.head);
        Intent pick = nextStarted(main);
        ImageGridActivity grid = launch(ImageGridActivity.class, pick);
        ViewGroup content = (ViewGroup) grid.findViewById(android.R.id.content);
        // The picker's list is taken as the first child of the first child of its content view, so
        // this depends on that layout.
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The picker runs as a separate activity here, so its result code and intent are passed to
        // the main activity by hand.
        shadowOf(main).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(png.getAbsolutePath(), PreferManager.getInstance().getIcon());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return head.getDrawable() instanceof GlideDrawable;
            }
        });

        // Logging out clears the login flag and token, finishes the main activity and opens the
        // login screen.
        click(main, R.id.exit);
        assertFalse(PreferManager.getInstance().getLoginStatus());
        assertEquals("", PreferManager.getInstance().getToken());
        assertTrue(main.isFinishing());
        follow(main, WASU_LoginActivity.class);
    }
}
