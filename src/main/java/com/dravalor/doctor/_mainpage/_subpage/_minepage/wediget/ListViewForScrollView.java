/*
 * A ListView that is measured tall enough for all its rows, so that a scrolling parent does the
 * scrolling.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.wediget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows all its rows when it sits inside a ScrollView.
 */
public class ListViewForScrollView extends ListView {
    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量全部行的高度,不再滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits (the top two bits hold the
        // mode) and is larger than any real list, so AT_MOST lets the list take its full content
        // height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
