/*
 * Lists patents: patent name as the name line, code and country as the info line and patent date
 * as the date line.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service.achievement;

import android.content.Context;

import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.PatentContributeModel;

import java.util.List;

/**
 * 功能描述：专利信息列表
 */
public class ParentAdapter extends AchievementAdapter<PatentContributeModel.ContriButePatent> {

    public ParentAdapter(Context context) {
        super(context);
    }

    public void SetParntData(List<PatentContributeModel.ContriButePatent> patents) {
        this.list = patents;
    }

    @Override
    protected String name(PatentContributeModel.ContriButePatent item) {
        return item.patentName;
    }

    @Override
    protected String info(PatentContributeModel.ContriButePatent item) {
        // Example: code "CN123" and country "China" give "CN123 China"; string concatenation turns
        // a null field into "null".
        return item.patentCode + " " + item.patentCountry;
    }

    @Override
    protected String date(PatentContributeModel.ContriButePatent item) {
        return item.patentDate;
    }
}
