package com.dravalor.doctor._mainpage._subpage._messagpage.service;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.dravalor.doctor.R;

/**
 * Session action whose click does nothing; it only supplies an icon and a title.
 */
public class GuessAction extends BaseAction {
    public GuessAction() {
        // the first param is your icon
        // the second is your title
        super(R.drawable.message_plus_guess_normal, R.string.app_name);
    }

    @Override
    public void onClick() {
    }

}
