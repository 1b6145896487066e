/*
 * Shows a static About screen with a fixed title and a back arrow that closes it.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;

/**
 * 关于界面。
 */
public class WASU_AboutActivity extends BaseActivity {

    /**
     * Starts the screen from any context. It needs no extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, WASU_AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_about);
        //设置标题
        TextView title = (TextView) findViewById(R.id.tv_common_title);
        title.setText("关于");

        //设置监听事件
        ImageView backIv = (ImageView) findViewById(R.id.iv_common_left);
        // The back arrow only finishes this activity and returns to whatever screen opened it.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // Returns null, so no presenter is made for this screen.
        return null;
    }
}
