/*
 * Extends AbsWicket, passing the activity to its constructor and returning 0 from getResId.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.wediget;

import android.app.Activity;

import com.dravalor.doctor.component.adapter.AbsWicket;

public class ToastSetGroupChatInfo extends AbsWicket{


    public ToastSetGroupChatInfo(Activity activity) {
        super(activity);
    }

    @Override
    protected int getResId() {
        return 0;
    }
}
