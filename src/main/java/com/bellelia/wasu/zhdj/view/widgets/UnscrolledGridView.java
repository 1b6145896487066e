/*
 * A GridView that is always measured against a very large AT_MOST height, so it grows to fit all
 * of its rows and leaves scrolling to its parent; the constructors only pass their arguments on.
 */
package com.bellelia.wasu.zhdj.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class UnscrolledGridView extends GridView{
    public UnscrolledGridView(Context context) {
        super(context);
    }

    public UnscrolledGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public UnscrolledGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UnscrolledGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is laid out (no inner scrolling)
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit below them without disturbing the AT_MOST mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
