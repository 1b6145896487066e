/*
 * Shows one event's details, fetched by the "id" extra, and drives a single sign-in button whose
 * label and action depend on a status string. onCreate first sets the button from the "status"
 * extra. getData then fills the views and, when an end time is present, replaces status with
 * overTime or inTime by comparing that end time with now. onClick reads the shared status and
 * activityDetail fields. Users not in the presenter list see a dialog with a QR code of their own
 * user id, and presenters open the scanner activity. The QR bitmap is encoded once and cached in
 * qrcode.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.utils.ScreenUtil;
import com.bellelia.wasu.zhdj.utils.Util;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.view.activity.QRCodeScanActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasubean.ActivityDetail;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_Data;

import java.util.Date;
import java.util.Hashtable;

public class ActivitiesDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    /**
     * The id is what getData requests. status must be one of the four values below and must not be
     * null, because onCreate calls equals on it.
     */
    public static void open(Context context, String id, String status) {
        Intent i = new Intent(context, ActivitiesDetailActivity.class);
        i.putExtra("id", id);
        i.putExtra("status",status);
        context.startActivity(i);
    }

    /**
     * This field is set only when getData succeeds. Until then onClick does nothing for the
     * inTime, signIn and signOver states.
     */
    private ActivityDetail activityDetail;

    private ImageView img;
    private TextView time;

    private TextView place;
    private TextView signIn_tv;
    private TextView activeContent;

    /**
     * This caches the encoded QR bitmap. Once it is set, generateQRCode returns it at once, so the
     * user id is encoded at most once per activity instance.
     */
    private Bitmap qrcode;
    private Hashtable<EncodeHintType, Object> hints;
    private int width_px;
    private int height_px;
    Dialog dia;
    /**
     * These are the four status values, compared by value with the status extra. Any other string
     * leaves the button with the label from the layout.
     */
    private String inTime = "inTime";
    private String overTime ="overTime";
    private String signIn = "signIn";
    private String signOver = "signOver";


    /**
     * This holds the current button state. It starts from the intent, and getData may overwrite it
     * with inTime or overTime once the end time is known.
     */
    private String status = "";

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wasu_activity_detail);
        TextView tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title.setText("活动详情");
        View iv_common_left = this.findViewById(R.id.iv_common_left);
        iv_common_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        activeContent = (TextView) findViewById(R.id.activeContent);
        img = (ImageView) findViewById(R.id.img_wasu_activityDetail);
        title = (TextView) findViewById(R.id.title_wasu_activityDetail);
        time = (TextView) findViewById(R.id.publishTime_wasu_activityDetail);
        place = (TextView) findViewById(R.id.publishPlace_wasu_activityDetail);
        signIn_tv = (TextView) findViewById(R.id.signIn_wasu_activityDetail);
        signIn_tv.setOnClickListener(this);
        status = getIntent().getStringExtra("status");
        // overTime also greys the button out and makes it unclickable. inTime and signIn get the
        // same label here and the same handling in onClick.
        if(status.equals(inTime)){
            signIn_tv.setText("签到");
        }else if(status.equals(overTime)){
            signIn_tv.setText("已结束");

            signIn_tv.setBackgroundColor(Color.parseColor("#ADADAD"));
            signIn_tv.setClickable(false);
        }else if(status.equals(signIn)){
            signIn_tv.setText("签到");
        }else if(status.equals(signOver)){
            signIn_tv.setText("已签到");
        }

        // The load runs after the status label is set, so a successful response can override that
        // label.
        getData();

    }

    /**
     * Each call builds a new dialog around the cached or newly generated QR code. Tapping the
     * image or outside the dialog closes it. If encoding failed, the toast has already been shown
     * and the image stays empty.
     */
    public void showDialog() {
        dia = new Dialog(this, R.style.MyDialog);
        dia.setContentView(R.layout.wasu_layout_qr);

        ImageView imageView = (ImageView) dia.findViewById(R.id.qrIv);
        generateQRCode();
        imageView.setImageBitmap(qrcode);

        dia.setCanceledOnTouchOutside(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
            }
        });
        dia.show();

    }


    /**
     * The encoder hints are UTF-8 for the character set and 0 for the margin, meaning no blank
     * border around the code.
     */
    private void initQRCodeParams() {

        hints = new Hashtable<>();
        /*得到的二维码里面所处理信息的格式*/
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        /*设置二维码边的空度，非负数*/
        hints.put(EncodeHintType.MARGIN, 0);
        width_px = height_px = mSize;
    }

    int mSize;

    /**
     * This encodes the logged-in user's id as a QR code 150 dp square. On WriterException it shows
     * a toast and returns null without setting the cache, so the next call tries again.
     */
    private Bitmap generateQRCode() {
        if (qrcode != null) {
            return qrcode;
        }
        initQRCodeParams();
        MultiFormatWriter writer = new MultiFormatWriter();
        String targetInfo = String.format("" + PreferManager.getInstance().getUserBean().getUserId());
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = writer.encode(targetInfo, BarcodeFormat.QR_CODE, ScreenUtil.dp2px(150), ScreenUtil.dp2px(150), hints);

        } catch (WriterException e) {
            e.printStackTrace();
            Toast.makeText(this, "无法生成二维码", Toast.LENGTH_SHORT).show();
            return null;
        }
        qrcode = bitMatrix2Bitmap(bitMatrix);
        return qrcode;
    }

    /**
     * Each matrix cell is copied to one pixel, black for a set bit and white for a clear one, in
     * an ARGB_8888 bitmap of the same size. The cost is one setPixel call per cell, so a 400 x 400
     * matrix takes 160,000 calls.
     */
    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int h = matrix.getHeight();
        int w = matrix.getWidth();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                bmp.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bmp;
    }

    /**
     * This requests the detail for the intent's id. On success it fills the text and image views
     * and, when an end time is present, recomputes status and restyles the button. On error it
     * shows the message and leaves status as the intent set it.
     */
    public void getData() {
        WASU_PageApi.activityDetail(getIntent().getStringExtra("id")).subscribe(new APIUtils.Result<WASU_Data<ActivityDetail>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_Data<ActivityDetail> body) {
                // A null body is ignored, so the views stay as the layout left them and
                // activityDetail stays null.
                if (body != null) {
                    activityDetail = body.getActivity();
                    title.setText(body.getActivity().getSubject());
                    time.setText(body.getActivity().getStartTime());
                    place.setText(body.getActivity().getPlace());
                    activeContent.setText(body.getActivity().getContent());
                    // The image loads only when the detail has an image URL. If the load fails,
                    // the placeholder drawable is shown.
                    if (!TextUtils.isEmpty(body.getActivity().getImage())) {
                        Glide.with(ActivitiesDetailActivity.this)
                                .load(body.getActivity().getImage())
                                .error(R.drawable.bg_img_placeholder).into(img);
                    }

                    // With no end time, the status from the intent stays in force and the button
                    // keeps the look onCreate gave it.
                    if(!TextUtils.isEmpty(body.getActivity().getEndTime())){
                        // A positive result from comparing now with the parsed end time is taken
                        // to mean the event is over. A result of zero or less leads to the branch
                        // that re-enables the button.
                        long time = Util.compareDateNoExtra(new Date(), Util.getDateTimeNoZone(body.getActivity().getEndTime()));
                        Log.i("time",new Date().toString()+":"+Util.getDateTimeNoZone(body.getActivity().getEndTime()).toString()+":"+time);
                        Log.i("time",new Date().getTime()+":"+Util.getDateTimeNoZone(body.getActivity().getEndTime()).getTime()+":"+time);
                        if(time > 0){
                            signIn_tv.setText("已结束");
                            signIn_tv.setBackgroundColor(Color.parseColor("#ADADAD"));
                            signIn_tv.setClickable(false);
                            status = overTime;
                        }else{
                            // Not ended: the button is enabled and acts as inTime, whatever status
                            // the intent gave. Users not in the presenter list get "签到" when
                            // getSign() is "0". Otherwise they see a signed, disabled button.
                            // Presenters see "扫一扫".
                            status = inTime;
                            signIn_tv.setBackgroundColor(getResources().getColor(R.color.wasu_red));
                            signIn_tv.setClickable(true);
                            if(!activityDetail.getPresenter().contains(PreferManager.getInstance().getUserBean().getUserId())){
                                if(body.getActivity().getSign().equals("0")){
                                    signIn_tv.setText("签到");
                                }else{
                                    signIn_tv.setText("已签到");
                                    signIn_tv.setTextColor(getResources().getColor(R.color.white));
                                    signIn_tv.setBackgroundColor(getResources().getColor(R.color.bg_gray));
                                    signIn_tv.setClickable(false);
                                }

                            }else{
                                // Presenters keep the red, clickable button. With status now
                                // inTime, onClick sends them to the scanner.
                                signIn_tv.setText("扫一扫");

                            }

                        }
                    }

                }
            }
        });
    }

    /**
     * Only the sign-in button is handled, and each branch acts on status as onCreate or getData
     * last left it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //签到
            case R.id.signIn_wasu_activityDetail: {
                // A user whose id is not in the presenter list is shown their own QR code. A
                // presenter opens the scanner with the id from the intent.
                if (status.equals(inTime)) {
                    if (activityDetail != null) {
                        if (!activityDetail.getPresenter().contains(PreferManager.getInstance().getUserBean().getUserId())) {
                            showDialog();
                        } else {
                            Intent intent = new Intent(this, QRCodeScanActivity.class);
                            intent.putExtra("id", getIntent().getStringExtra("id"));
                            startActivity(intent);
                        }
                    }
                } else if (status.equals(overTime)) {
                    showErrorMessage("该活动已过期");

                } else if (status.equals(signIn)) {
                    if (activityDetail != null) {
                        if (!activityDetail.getPresenter().contains(PreferManager.getInstance().getUserBean().getUserId())) {
                            showDialog();
                        } else {
                            Intent intent = new Intent(this, QRCodeScanActivity.class);
                            intent.putExtra("id", getIntent().getStringExtra("id"));
                            startActivity(intent);
                        }
                    }
                } else if (status.equals(signOver)) {
                    if (activityDetail != null) {
                        if (!activityDetail.getPresenter().contains(PreferManager.getInstance().getUserBean().getUserId())) {
                            showErrorMessage("您已经签到过了!");
                        }else {
                            Intent intent = new Intent(this, QRCodeScanActivity.class);
                            intent.putExtra("id", activityDetail.getId());
                            startActivity(intent);
                        }
                    }
                }
                break;
            }
        }
    }
}
