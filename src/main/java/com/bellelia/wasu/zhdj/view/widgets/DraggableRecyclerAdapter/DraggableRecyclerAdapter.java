package com.bellelia.wasu.zhdj.view.widgets.DraggableRecyclerAdapter;

/**
 * 可拖拽的列表 适配器
 */

public class DraggableRecyclerAdapter {

}
