/*
 * A FrameLayout that only adds the constructor taking an attribute set and changes no behaviour.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.wediget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReciveFrameLayout extends FrameLayout {

    public ReciveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
