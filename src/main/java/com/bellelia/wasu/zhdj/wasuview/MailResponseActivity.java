/*
 * Shows one mail, fetched by the id passed through open, and lets a user with role id "2" write
 * and send a reply to it. onCreate binds the views, sets up the reply controls by role and then
 * calls getData, whose success callback fills the fields and locks the editor once the mail
 * already has a reply. Tapping toResponse posts the editor text with the same id through
 * WASU_PageApi.mailedit and closes the screen on success.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.api.PreferManager;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasubean.MailListBean;
import com.bellelia.wasu.zhdj.wasuview.wasubean.WASU_MailOutData;

public class MailResponseActivity extends BaseActivity implements View.OnClickListener{

    private TextView place;
    private TextView phone;
    private TextView time;
    private TextView content;
    private EditText response;
    private TextView toResponse;

    /**
     * Callers pass the mail id, and both getData and the reply request read it back from the "id"
     * extra.
     */
    public static void open(Context context, String id){
        Intent intent = new Intent(context, MailResponseActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_mailresponse);
        ((TextView) findViewById(R.id.tv_common_title)).setText("回复");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        place = (TextView) findViewById(R.id.place);
        phone = (TextView) findViewById(R.id.phone);
        time = (TextView) findViewById(R.id.createTime);
        content = (TextView) findViewById(R.id.content_wasu_mailResponse);
        response = (EditText) findViewById(R.id.content_wasu_mail);
        toResponse = (TextView) findViewById(R.id.toResponse);
        // Only role id "2" gets the reply button and its click listener; any other role sees no
        // button and a read-only editor, so onClick is never reached for them.
        if (PreferManager.getInstance().getUserBean().getUserInfo().getRoleId().equals("2") || PreferManager.getInstance().getUserBean().getUserInfo().getRoleId().equals("2")){
            toResponse.setVisibility(View.VISIBLE);
            toResponse.setOnClickListener(this);
        }else {
            toResponse.setVisibility(View.GONE);
            response.setEnabled(false);
        }
        // Runs after the role check, so a stored reply found by getData can still hide the button
        // and lock an editor that the role check left open.
        getData();
    }

    public void getData(){
        // On error only the message is shown and the fields stay empty.
        WASU_PageApi.findMailById(getIntent().getStringExtra("id")).subscribe(new APIUtils.Result<WASU_MailOutData<MailListBean>>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(WASU_MailOutData<MailListBean> body) {
                place.setText(body.getRows().getDepertment());
                phone.setText(body.getRows().getPhone());
                time.setText(body.getRows().getCreatetime());
                content.setText(body.getRows().getContent());
                // The stored reply fills the editor; an empty value leaves it editable for a
                // permitted role, while any text hides the button and disables editing, so an
                // answered mail cannot be answered again here.
                response.setText(body.getRows().getRcontent());
                if (!TextUtils.isEmpty(body.getRows().getRcontent())){
                    toResponse.setVisibility(View.GONE);
                    response.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toResponse:
                // Empty input stops here with a prompt and sends nothing.
                if (TextUtils.isEmpty(response.getText().toString())){
                    showErrorMessage("请输入回复内容");
                    return;
                }
                WASU_PageApi.mailedit(getIntent().getStringExtra("id"), response.getText().toString()).subscribe(new APIUtils.Result<Object>() {
                    @Override
                    public void error(String msg) {
                        showErrorMessage(msg);
                    }

                    @Override
                    public void success(Object body) {
                        // On success the confirmation is shown and the screen closes; on failure
                        // it stays open with the text kept so the user can send again.
                        showErrorMessage("回复成功！");
                        finish();
                    }
                });
                break;
        }
    }

}
