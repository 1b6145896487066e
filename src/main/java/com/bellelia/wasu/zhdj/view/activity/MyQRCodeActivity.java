/*
 * Shows a QR code that encodes a registration URL built from the user id and a user-type code
 * passed in the intent. onCreate reads the "type" and "userid" extras, binds the header views and
 * sets the title for the type. The code itself is drawn later, in onWindowFocusChanged, once the
 * screen size gives the image its side length. The bitmap is cached in qrcode, so later focus
 * changes reuse it rather than encode again.
 */
package com.bellelia.wasu.zhdj.view.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.utils.ScreenUtil;

import java.util.Hashtable;

/**
 * 描述: ”我的二维码”界面
 */
public class MyQRCodeActivity extends AppCompatActivity
{
	private ImageView iv_back;
	private ImageView iv_consult;
	private TextView tv_title;
	private ImageView iv_qrcode;
	/**
	 * Index into both title and userType, so only TYPE_client, TYPE_salesman and TYPE_intro (0 to
	 * 2) are in range; it defaults to TYPE_client when the extra is absent.
	 */
	private short type;
	private String userid;
	private Hashtable<EncodeHintType, Object> hints;
	public static final short TYPE_client = 0;
	public static final short TYPE_salesman = 1;
	public static final short TYPE_intro = 2;
	private String title[] = new String[]{"邀请客户", "邀请业务员", "邀请介绍人"};
	private String userType[]  = new String[]{"C", "DS", "DI"};  // C用户,DS业务员,DI介绍人
	private int width_px, height_px;
	private Bitmap qrcode;
	
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qrcode);
		type = getIntent().getShortExtra("type", TYPE_client);
		userid = getIntent().getStringExtra("userid");
		initViews();
		initViewsEvent();
	}
	
	private void initViews()
	{
		iv_back = (ImageView) findViewById(R.id.iv_common_left);
		iv_consult = (ImageView) findViewById(R.id.iv_common_right);
		tv_title = (TextView) findViewById(R.id.tv_common_title);
		iv_qrcode = (ImageView) findViewById(R.id.iv_activity_my_qrcode_qrcode);
	}
	
	private void initViewsEvent()
	{
		iv_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				MyQRCodeActivity.this.finish();
			}
		});
		
		iv_consult.setVisibility(View.GONE);
		
		tv_title.setText(title[type]);
	}
	
	/**
	 * Side of the square code in pixels; it must be set before generateQRCode runs, because
	 * initQRCodeParams copies it into width_px and height_px.
	 */
	int mSize;
	
	private void initQRCodeParams()
	{
		//二维码相关参数
		hints = new Hashtable<EncodeHintType, Object>();
		// 字符串编码类型
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Zero margin leaves no quiet zone, so the modules fill the whole bitmap.
		hints.put(EncodeHintType.MARGIN, 0); //设置白框
		width_px = mSize;
		height_px = width_px;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// The content height is measured once, when the window first has focus, and kept in the
		// shared static for later use.
		if (ScreenUtil.HEIGHT_WITHOUT_STATUS_BAR == 0)
		{
			View view = getWindow().findViewById(android.R.id.content);
			ScreenUtil.HEIGHT_WITHOUT_STATUS_BAR = view.getHeight();
		}
		
		final int height = ScreenUtil.HEIGHT_WITHOUT_STATUS_BAR;
		final int width = ScreenUtil.getScreenWidth(this);
		
		// Example: a 1080 px wide screen gives a 464 px code and a left margin of 132 px; a 1800
		// px content height gives a top margin of 120 px.
		mSize = (int) (width * 0.43f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSize, mSize);
		
		int left = (int) (width * 0.123);
		int top = (int) (height * 0.067);
		lp.setMargins(left, top, 0, 0);
		iv_qrcode.setLayoutParams(lp);
		
		generateQRCode(userid, userType[type]);
		iv_qrcode.setImageBitmap(qrcode);
	}
	
	/**
	 * Zxing库：让用户扫描二维码以添加该用户成为邀请人.
	 *
	 * @param user_id:当前登录用户的id
	 * @param user_type:当前登录用户的类型
	 */
	private Bitmap generateQRCode(String user_id, String user_type)
	{
		// Once a bitmap exists, new arguments or sizes are ignored.
		if (qrcode != null)
			return qrcode;
		
		initQRCodeParams();
		
		String targetUrl = String.format("http://api.invite.example/api/app/service/user/html/goRegister?userId=%s&userType=%s",
				user_id, user_type);
		Log.i("MyQRCodeActivity", "generateQRCode: " + "targetUrl=" + targetUrl);
		
		BitMatrix bitMatrix;
		try
		{
			bitMatrix = new MultiFormatWriter().encode(targetUrl,
					BarcodeFormat.QR_CODE, width_px, height_px, hints);
			qrcode = bitMatrix2Bitmap(bitMatrix);
			return qrcode;
		} catch (WriterException e)
		{
			e.printStackTrace();
		}
		// On failure qrcode stays null, so the next focus change tries again and shows this toast
		// again.
		Toast.makeText(this, "无法生成二维码", Toast.LENGTH_SHORT).show();
		return null;
	}
	
	private static Bitmap bitMatrix2Bitmap(BitMatrix matrix)
	{
		int h = matrix.getHeight();
		int w = matrix.getWidth();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Each set module becomes a black pixel and every other one a white pixel; the bitmap
		// takes the matrix's own size.
		for (int x = 0; x < w; x++)
		{
			for (int y = 0; y < h; y++)
			{
				bmp.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return bmp;
	}
}
