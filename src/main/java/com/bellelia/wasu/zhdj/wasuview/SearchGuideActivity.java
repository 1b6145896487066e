/*
 * Lets the user type a keyword and opens WASU_NewsActivity with it. The back arrow and the search
 * button both go to onClick, which tells them apart by view id.
 */
package com.bellelia.wasu.zhdj.wasuview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellelia.wasu.zhdj.R;
import com.bellelia.wasu.zhdj.contract.BaseContract;
import com.bellelia.wasu.zhdj.view.activity.BaseActivity;

/**
 * 搜索: 输入关键字, 打开搜索结果.
 */
public class SearchGuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keyword input, read only when the search button is pressed.
     */
    private EditText keyword;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wasu_activity_search);
        ((TextView) findViewById(R.id.tv_common_title)).setText("搜索");
        findViewById(R.id.iv_common_left).setOnClickListener(this);
        keyword = (EditText) findViewById(R.id.keyword_wasu_search);
        findViewById(R.id.search_wasu_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.search_wasu_search:
                // Trimming before the check makes input of only spaces count as empty, so it shows
                // the prompt rather than searching.
                String text = keyword.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showErrorMessage("请输入关键字");
                    return;
                }
                // This screen is not finished, so going back from the results returns here.
                WASU_NewsActivity.open(this, text);
                break;
        }
    }

    @Override
    protected BaseContract.Presenter<? extends BaseContract.View> createPresenter() {
        // No presenter is used; the screen makes no server call of its own.
        return null;
    }
}
