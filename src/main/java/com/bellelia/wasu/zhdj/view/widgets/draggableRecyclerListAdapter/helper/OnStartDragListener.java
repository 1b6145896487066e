/*
 * Declares one callback that receives the RecyclerView view holder for which a drag should start.
 */
package com.bellelia.wasu.zhdj.view.widgets.draggableRecyclerListAdapter.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
