/*
 * Runs the start-up sequence: permissions, an optional auto-login, a version check, then a timed
 * jump to the login screen. init asks for permissions on API 23 and up when phone state or storage
 * access is missing; otherwise it calls onRequestPermissionsResult itself with a granted result. A
 * granted result logs in with the saved login body if one exists, storing the user and token and
 * then running checkVersion on success; without a body it goes straight to checkVersion. Any
 * failed step shows a non-cancelable retry dialog that reruns init. subscription holds the request
 * in flight and handler holds the delayed jump, and both are released in onDestroy.
 */
package com.bellelia.wasu.zhdj.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.OtherAPI;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.api.UserAPI;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.model.User;
import com.bellelia.wasu.zhdj.model.Version;
import com.bellelia.wasu.zhdj.utils.Util;
import com.bellelia.wasu.zhdj.wasuview.WASU_LoginActivity;

import rx.Subscription;

public class SplashActivity extends BaseActivity
{
	private static final int REQUEST_CODE_FOR_PERMISSION = 101;
	private boolean permissionGranted = false;
	private boolean tryToLogin = false;
	/**
	 * All four are requested together, but only the first two decide in init whether to ask.
	 */
	private final String[] PERMISSIONS = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO,
			Manifest.permission.BODY_SENSORS
	};

	/**
	 * Set while a login or version request is pending and cleared in its callbacks, so onDestroy
	 * unsubscribes only a live one.
	 */
	private Subscription subscription;
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		init();

	}

	@Override
	protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
		return null;
	}

	private void init(){
		// Below API 23 permissions are granted at install, so only newer versions can need the
		// request.
		if (Build.VERSION.SDK_INT>=23&&(checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest
				.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED))
		{
			ActivityCompat.requestPermissions(this, PERMISSIONS,REQUEST_CODE_FOR_PERMISSION);
		}
		else
		{
			permissionGranted = true;
			// Nothing to ask: go on as after a granted request, through auto-login and the version
			// check to the login screen.
			onRequestPermissionsResult(REQUEST_CODE_FOR_PERMISSION, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
		}
	}

	private void checkVersion(){
		subscription = OtherAPI.getVersion()
				.subscribe(new APIUtils.Result<Version>()
				{
					@Override
					public void error(String msg)
					{
						subscription = null;
						showRetry();
					}
					
					@Override
					public void success(final Version body)
					{
						subscription = null;
						boolean isUpdated = Util.isVersionUpdated("v1.1.5",body.getAppVersion());
						if (isUpdated){
							// Only an upgrade flag of "1" forces the update; any other value, null
							// included, allows cancelling.
							final boolean mustUpdate = "1".equals(body.getUpgradeImmFlag());
							AlertDialog.Builder builder=new AlertDialog.Builder(SplashActivity.this)
									.setCancelable(false)
									.setTitle("发现新版本")
									.setMessage(mustUpdate ? "旧版本不可用，请立即更新":"新版本功能更多哟")
									.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											// Confirm only opens the download URL; it does not go
											// on to the login screen.
											Uri uri = Uri.parse(body.getUrl());
										// 创建Intent意图
											Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
										// 启动Activity
											startActivity(intent);

										}
									});
							// A forced update gets no cancel button, and the dialog cannot be
							// cancelled, so the app stays on this screen.
							if (!mustUpdate){
								builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										dialog.dismiss();
										jumpToNext();
									}
								});
							}
							builder.create()
									.show();
						}
						else
							jumpToNext();
					}
				});
	}

	private void jumpToNext(){
			// The login screen opens two seconds later; onDestroy removes the callback if the
			// screen closes first.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					startActivity(new Intent(SplashActivity.this, WASU_LoginActivity.class));

					finish();
				}
			},2000);


	}

	/**
	 * Non-null from a failure until Retry is tapped, which lets onResume bring the dialog back
	 * after onPause hid it.
	 */
	private Dialog retryDialog;

	private void showRetry()
	{
		retryDialog = new AlertDialog.Builder(this)
				.setMessage(getString(R.string.init_failed))
				.setCancelable(false)
				.setNegativeButton("重试", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						retryDialog.dismiss();
						retryDialog = null;
						// Retry reruns init, which requests permissions again or repeats
						// the login and version requests.
						init();
					}
				}).create();
		retryDialog.show();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{

		switch (requestCode){
			case REQUEST_CODE_FOR_PERMISSION:
				// Only the first result, READ_PHONE_STATE, is checked; an empty array, as after an
				// interrupted request, counts as refused.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					permissionGranted = true;
					// A null body means no saved login, so the login request is skipped.
					User.LoginBody body = PreferManager.getInstance(this).getDefaultLoginBody();
					if ( body != null ){
						subscription = UserAPI.login(body)
								.subscribe(new APIUtils.Result<User>()
								{
									@Override
									public void error(String msg)
									{
										subscription = null;
										showRetry();
									}
									
									@Override
									public void success(User user)
									{
										subscription = null;
										// A null user still goes on to the version check, with no
										// user or token stored.
										if (user !=null){
											PreferManager.getInstance(SplashActivity.this).setDefaultUserBean(user);
											APIUtils.setToken(user.getToken());
										}
										checkVersion();
									}
								});
					}
					else
						checkVersion();
				}
				else
					showRetry();
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// The dialog is dismissed so it does not outlive the window; onResume shows it again.
		if (retryDialog!=null && retryDialog.isShowing())
			retryDialog.dismiss();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Retry is the only way on from a failed start.
		if (retryDialog != null)
			retryDialog.show();
	}

	@Override
	protected void onDestroy()
	{
		// A late reply or a pending jump must not reach a closed screen.
		if (subscription != null)
			subscription.unsubscribe();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
