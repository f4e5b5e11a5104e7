/*
 * Lists awards: prize name as the name line, awarding department as the info line and prize date
 * as the date line.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service.achievement;

import android.content.Context;

import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.PrizeContributeModel;

import java.util.List;

/**
 * 功能描述：所获奖项列表
 */
public class PrizeAdapter extends AchievementAdapter<PrizeContributeModel.ContriButePrize> {

    public PrizeAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the list by reference and does not refresh; notifyDataSetChanged is needed
     * afterwards.
     */
    public void SetPrizeData(List<PrizeContributeModel.ContriButePrize> prizes) {
        this.list = prizes;
    }

    @Override
    protected String name(PrizeContributeModel.ContriButePrize item) {
        return item.prizeName;
    }

    @Override
    protected String info(PrizeContributeModel.ContriButePrize item) {
        return item.awardDept;
    }

    @Override
    protected String date(PrizeContributeModel.ContriButePrize item) {
        return item.prizeDate;
    }
}
