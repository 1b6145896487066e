/*
 * Declares two no-argument callbacks for a view holder, one for selecting it and one for clearing
 * it.
 */
package com.bellelia.wasu.zhdj.view.widgets.draggableRecyclerListAdapter.helper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
