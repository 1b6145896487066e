// Stand-in for SmartRefreshLayout 1.0.x: a footer view shown while a load-more runs.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
