/*
 * Shows one message's title, description and user name, fetched by the id that open puts in the
 * "id" extra. onCreate binds the three text views before calling getData, because its success
 * callback writes into them; a failed request only shows the error text.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.api.APIUtils;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;
import com.bellelia.wasu.zhdj.wasuview.api.WASU_PageApi;
import com.bellelia.wasu.zhdj.wasuview.wasubean.MyMessageBody;

public class MsgDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView msgTitle;
    private TextView msgContent;
    private TextView msgPeople;

    /**
     * Callers pass the message id, and getData reads it back from the intent.
     */
    public static void open(Context context, String id){
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_msgdetail);
        ((TextView) findViewById(R.id.tv_common_title)).setText("消息详情");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        msgTitle = (TextView) findViewById(R.id.msgTitle);
        msgContent = (TextView) findViewById(R.id.msgContent);
        msgPeople = (TextView) findViewById(R.id.msgPeople);
        getData();
    }

    public void getData(){
        WASU_PageApi.msgDetail(getIntent().getStringExtra("id")).subscribe(new APIUtils.Result<MyMessageBody>() {
            @Override
            public void error(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void success(MyMessageBody body) {
                // Title and description come from the nested message object, while the name shown
                // in msgPeople is read from the response body itself.
                msgTitle.setText(body.getMessage().getName());
                msgContent.setText(body.getMessage().getDescription());
                msgPeople.setText(body.getUserName());
            }
        });
    }


    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }
}
