// Stand-in for SmartRefreshHeader 1.0.x: the water-drop pull header, here a plain bar shown while
// a refresh runs.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class WaterDropHeader extends TextView implements RefreshHeader {
    public WaterDropHeader(Context context) {
        super(context);
        setText("正在刷新...");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xEEEEEEEE);
        setTextColor(0xFF666666);
    }

    @Override
    public View getView() { return this; }
}
