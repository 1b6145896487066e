/*
 * Opens the camera as soon as the screen is created and decodes a QR code from the returned
 * bitmap. The decoded text is sent as the user id, together with the "id" extra of the starting
 * Intent, to the activity sign-in call. A failed decode and both call results show a toast and
 * close the screen. A cancelled capture closes it silently.
 */
package com.bellelia.wasu.zhdj.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫: 主持人拍下参会人的二维码(内容为其用户id), 为该活动签到.
 */
public class QRCodeScanActivity extends BaseActivity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a cancelled capture or a result without extras closes the screen
        // without any message.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            finish();
            return;
        }
        // ACTION_IMAGE_CAPTURE started without an output URI returns only a small bitmap under the
        // "data" extra, so decoding works on that thumbnail.
        String userId = decode((Bitmap) data.getExtras().get("data"));
        if (userId == null) {
            showErrorMessage("未识别到二维码");
            finish();
            return;
        }
        WASU_PageApi.activitySign(getIntent().getStringExtra("id"), userId).subscribe(new APIUtils.Result<Object>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
                finish();
            }

            @Override
            public void success(Object body) {
                showErrorMessage("签到成功");
                finish();
            }
        });
    }

    private String decode(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // getPixels fills a width*height ARGB array row by row with a stride equal to width, which
        // is the layout RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            // Any decoding failure, including no code found, becomes null, and the caller reports
            // that as not recognised.
            return null;
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // No presenter, so BaseActivity skips attaching and detaching.
        return null;
    }
}
