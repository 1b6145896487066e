/*
 * Declares two callbacks that take list positions: one removes an item, one moves it and returns a
 * boolean.
 */
package com.bellelia.wasu.zhdj.view.widgets.draggableRecyclerListAdapter.helper;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);
    boolean onItemMove(int fromPosition, int toPosition);
}
