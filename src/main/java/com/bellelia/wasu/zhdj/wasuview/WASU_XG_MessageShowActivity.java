/*
 * Shows the title and content of a tapped push notification under a header with a back button.
 * Both values are read once in onCreate from the click result. An empty title or empty content
 * leaves the layout's own text in that view.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;

public class WASU_XG_MessageShowActivity extends BaseActivity{

    private TextView msg_title;
    private TextView msg_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_xg_msg);

        TextView commonTitle = (TextView) findViewById(R.id.tv_common_title);
        commonTitle.setText("通知");
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        msg_title = (TextView) findViewById(R.id.title_xg_msg);
        msg_content = (TextView) findViewById(R.id.content_xg_msg);
        // Gets the tapped-notification result for this launch. The title and content come from it.
        // There is none when the screen was not opened by a notification click: the layout's text stays.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click == null) {
            return;
        }
        click.getCustomContent();
        String title = click.getTitle();
        String content = click.getContent();
        // Title and content are checked separately: a present title with empty content replaces
        // only the title.
        if (!TextUtils.isEmpty(title)){
            msg_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)){
            msg_content.setText(content);
        }

    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        return null;
    }
}
