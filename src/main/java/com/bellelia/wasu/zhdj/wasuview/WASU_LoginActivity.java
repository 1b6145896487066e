/*
 * Shows a login form prefilled from stored preferences, checks that both fields hold text when the
 * button is tapped, then calls the login API. On success it saves the returned user, its access
 * token and the entered name and password in PreferManager. It then registers the device for push
 * messages under the MD5 string of the user id and opens the main screen before finishing itself.
 * On failure it only shows the error message and leaves the form as it is.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.utils.Util;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_UserApi;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_UserLoginResult;

public class WASU_LoginActivity extends BaseActivity implements View.OnClickListener{

    private EditText loginName;
    private EditText password;
    private Button toLogin;

    /**
     * Starts this screen from any context with no extras, so all initial content comes from the
     * preferences read in onCreate.
     */
    public static void open(Context context){
        Intent intent = new Intent(context,WASU_LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_login);
        ((TextView) findViewById(R.id.tv_common_title)).setText("登录");
        ImageView iv_common_left = (ImageView) findViewById(R.id.iv_common_left);
        // The left title icon is hidden, so this screen has no back button in its title bar.
        iv_common_left.setVisibility(View.GONE);
        loginName = (EditText)findViewById(R.id.loginName_wasu_login);
        password = (EditText)findViewById(R.id.loginPassword_wasu_login);
        toLogin = (Button)findViewById(R.id.toLogin_wasu_login);
        toLogin.setOnClickListener(this);
        // Prefills both fields with the values saved by the last successful login in success()
        // below, so a returning user can tap the button directly.
        loginName.setText(PreferManager.getInstance().getLoginName());
        password.setText(PreferManager.getInstance().getPW());
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // No presenter is used; the login call is made directly from goLogin.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toLogin_wasu_login:
                // The checks run in order and each one breaks out of the switch, so at most one
                // message shows and goLogin is reached only when both fields hold text.
                if(TextUtils.isEmpty(loginName.getText())){
                    showErrorMessage("请填写用户名!");
                    break;
                }
                if(TextUtils.isEmpty(password.getText())){
                    showErrorMessage("请输入密码");
                    break;
                }
                goLogin();
                break;
            default:
                break;
        }
    }

    /**
     * The field text is read again inside success() rather than captured here, so edits made while
     * the request is pending are what gets saved.
     */
    public void goLogin() {

        //登录
        WASU_UserApi.login(loginName.getText().toString(),
                            password.getText().toString()).subscribe(new APIUtils.Result<WASU_UserLoginResult>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_UserLoginResult body) {
                showErrorMessage("登录成功!");
                // The result and the credentials are saved before the main screen is started, so
                // they are already in PreferManager when it opens.
                PreferManager.getInstance().setUserBean(body);
                PreferManager.getInstance().setToken(body.getAccessToken());
                PreferManager.getInstance().setLoginName(loginName.getText().toString());
                PreferManager.getInstance().setPW(password.getText().toString());
                //推送消息注册
                XGPushManager.registerPush(getApplicationContext(),  Util.getMD5Str(body.getUserId()), new
                        XGIOperateCallback() {
                            @Override
                            public void onSuccess(Object data, int flag) {
                                Log.d("TPush", "注册成功，设备token为：" + data);
                            }

                            @Override
                            public void onFail(Object data, int errCode, String msg) {
                                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                            }
                        });
                Log.i("pushId",Util.getMD5Str(body.getUserId()));

                // CLEAR_TOP clears any activities above an existing main screen in the task, and
                // finish() removes this login screen so back does not return to it.
                startActivity(new Intent(WASU_LoginActivity.this, WASU_MainActivity.class).setFlags(Intent
                        .FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }


}
