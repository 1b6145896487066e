/*
 * Walks the activity check-in flow across two accounts: an ended activity first shows a closed,
 * unclickable button; then the attendee opens an ongoing activity and shows a QR of their id; the
 * presenter opens the same activity, goes to the scanner and returns a camera picture of that
 * code; finally the attendee sees the signed state. Each login replaces the current user, and each
 * screen is launched fresh, so every state shown comes from the server's reply. The camera is
 * answered with a bitmap in the result's "data" extra.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.view.activity.QRCodeScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: activity detail; the attendee shows a QR of the own id, the presenter scans it and signs the attendee in. */
public class ActivitiesDetailActivityTest extends AppTestBase {

    @Test
    public void presenterScansAttendeeQrAndTheAttendeeShowsSigned() throws Exception {
        login("zhangsan", "123456");
        // Activity 704 with status "overTime" must show the ended label and a button that cannot
        // be clicked.
        final ActivitiesDetailActivity ended = open("704", "overTime");
        waitUntil(() -> "参观红色教育基地".equals(text(ended, R.id.title_wasu_activityDetail)));
        assertEquals("已结束", text(ended, R.id.signIn_wasu_activityDetail));
        assertFalse(ended.findViewById(R.id.signIn_wasu_activityDetail).isClickable());

        final ActivitiesDetailActivity detail = open("701", "inTime");
        // Waits for the place text, so the detail reply has arrived before the button label is
        // checked.
        waitUntil(() -> "党员活动室".equals(text(detail, R.id.publishPlace_wasu_activityDetail)));
        assertEquals("签到", text(detail, R.id.signIn_wasu_activityDetail));
        click(detail, R.id.signIn_wasu_activityDetail);
        // Clicking sign-in as the attendee opens a dialog holding the QR image.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qrIv)).getDrawable()).getBitmap();
        // The code carries "1001", the id the presenter's scan submits.
        assertEquals("1001", decode(qr));

        // Logging in with the second account makes the same activity show the scan button instead.
        login("lisi", "123456");
        final ActivitiesDetailActivity host = open("701", "inTime");
        waitUntil(() -> "扫一扫".equals(text(host, R.id.signIn_wasu_activityDetail)));
        click(host, R.id.signIn_wasu_activityDetail);
        QRCodeScanActivity scan = follow(host, QRCodeScanActivity.class);
        // The scanner starts ACTION_IMAGE_CAPTURE for a result, which the test answers below.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A capture intent without an output location returns its bitmap in the "data" extra,
        // which is where the picture is put here.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture(qr)));
        waitForToast("签到成功");
        assertTrue(scan.isFinishing());

        login("zhangsan", "123456");
        // A fresh screen for the attendee, so the signed state must come from the server, not from
        // the earlier screen.
        final ActivitiesDetailActivity again = open("701", "inTime");
        waitUntil(() -> "已签到".equals(text(again, R.id.signIn_wasu_activityDetail)));
        assertFalse(again.findViewById(R.id.signIn_wasu_activityDetail).isClickable());
    }

    private static ActivitiesDetailActivity open(String id, String status) {
        return launch(ActivitiesDetailActivity.class, new Intent().putExtra("id", id).putExtra("status", status));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A camera picture: the code shown on the attendee's screen, redrawn from its content with a white border. */
    private static Bitmap picture(Bitmap shown) throws Exception {
        // Re-encodes the decoded text at 300 × 300; QRCodeWriter's default margin supplies the
        // white border around the code.
        BitMatrix m = new QRCodeWriter().encode(decode(shown), BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // True cells of the matrix are the dark modules.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    private static String decode(Bitmap b) throws Exception {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        // Decoded without the PURE_BARCODE hint, so the reader locates the finder patterns itself.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }
}
