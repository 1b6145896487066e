/*
 * Lets the user change the account password. onCreate binds three input fields and a button, and a
 * click on the button runs a chain of checks. The checks run in a fixed order: the old password is
 * filled in and equals the value PreferManager holds, the new password is filled in, the
 * confirmation is filled in, and both new entries match. Each check stops at the first failure
 * with a message. Only after all of them pass is WASU_PageApi.modifyPassword called, and its
 * success sends the user to the login screen and closes this one.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;

public class WASU_ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
    private EditText oldPassword,newPassword,newPasswordConfirm;
    private Button complete;
    /**
     * Starts this screen from any context, with no extras.
     */
    public static void open(Context context){
        Intent intent = new Intent(context,WASU_ChangePasswordActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_changepassword);
        ((TextView)findViewById(R.id.tv_common_title)).setText("修改密码");
        ImageView backIv = findViewById(R.id.iv_common_left);
        // The back arrow in the common title bar closes the screen without sending anything.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oldPassword = (EditText)findViewById(R.id.oldPassword_wasu_changePW);
        newPassword =  (EditText)findViewById(R.id.newPassword_wasu_changePW);
        newPasswordConfirm =  (EditText)findViewById(R.id.newPasswordConfirm_wasu_changePW);
        complete = (Button) findViewById(R.id.complete_wasu_changePW);
        complete.setOnClickListener(this);
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //完成
            case R.id.complete_wasu_changePW:{
                if (TextUtils.isEmpty(oldPassword.getText().toString())){
                    showErrorMessage("请填写旧密码");
                    break;
                }
                // The entry is compared with the value held by PreferManager before any request is
                // made, so a mismatch is reported without contacting the server.
                if (!oldPassword.getText().toString().equals(PreferManager.getInstance().getPW()))
                {
                    showErrorMessage("旧密码填写不正确！");
                    break;
                }
                if (TextUtils.isEmpty(newPassword.getText().toString())){
                    showErrorMessage("请填写新密码");
                    break;
                }
                if (TextUtils.isEmpty(newPasswordConfirm.getText().toString())){
                    showErrorMessage("请确认新密码");
                    break;
                }
                if (!newPassword.getText().toString().equals(newPasswordConfirm.getText().toString())){
                    showErrorMessage("请填写一致的新密码!");
                    break;
                }
                WASU_PageApi.modifyPassword(oldPassword.getText().toString(),newPassword.getText().toString()).subscribe(new APIUtils.Result<Object>() {
                    @Override
                    public void error(String msg) {
                        showErrorMessage(msg);
                    }

                    @Override
                    public void success(Object body) {
                        showErrorMessage("修改成功！");
                        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing login
                        // activity in the task, so the user lands back on login after the change,
                        // and finish closes this screen too.
                        startActivity(new Intent(WASU_ChangePasswordActivity.this,WASU_LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                });
                break;
            }
        }
    }
}
