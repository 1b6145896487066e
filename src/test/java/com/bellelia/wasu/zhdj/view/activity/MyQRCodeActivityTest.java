/*
 * Opens the invite QR screen for the salesman type and user "1001", checks the title chosen by
 * that type, and reads the displayed QR bitmap back with ZXing to compare its text with the full
 * invite URL. The bitmap's pixels go through a luminance source and a binarizer before the QR
 * reader decodes them.
 */
package com.bellelia.wasu.zhdj.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.AppTestBase;
import com.bellelia.wasu.zhdj.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Job 25: the invite QR screen, title by type and the invite URL as a QR image. */
public class MyQRCodeActivityTest extends AppTestBase {

    @Test
    public void titleByTypeAndQrOfInviteUrl() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQRCodeActivity.class)
                .putExtra("type", MyQRCodeActivity.TYPE_salesman).putExtra("userid", "1001");
        // setup() runs the lifecycle to resume; the window focus change is delivered as well
        // before the image view is read.
        MyQRCodeActivity screen = Robolectric.buildActivity(MyQRCodeActivity.class, intent).setup().windowFocusChanged(true).get();
        assertEquals("邀请业务员", ((TextView) screen.findViewById(R.id.tv_common_title)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_activity_my_qrcode_qrcode)).getDrawable()).getBitmap();
        // getPixels with the width as stride copies the whole bitmap row by row into the ARGB int
        // array RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, unrotated with nothing
        // around it, which matches a bitmap drawn straight from the encoder.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, (Object) Boolean.TRUE)).getText();
        // userId comes from the "userid" extra; userType is the value the salesman type is
        // expected to produce.
        assertEquals("http://api.invite.example/api/app/service/user/html/goRegister?userId=1001&userType=DS", text);
    }
}
