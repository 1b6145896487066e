// Stand-in for SmartRefreshLayout 1.0.x: the classic text footer, shown while more rows load.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Shows one fixed loading text, whereas the library's footer changes its text with the pull state.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setText("正在加载...");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xEEFFFFFF);
        setTextColor(0xFF666666);
    }

    @Override
    public View getView() { return this; }
}
