/*
 * Lists academic meetings: meeting name as the name line, meeting address as the info line and
 * meeting date as the date line.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service.achievement;

import android.content.Context;

import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.AchievementModel;

import java.util.List;

/**
 * 功能描述：学术会议列表
 */
public class MeetingAdapter extends AchievementAdapter<AchievementModel.ContriButeM> {

    public MeetingAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the list by reference and does not refresh; notifyDataSetChanged is needed
     * afterwards.
     */
    public void SetMeetingData(List<AchievementModel.ContriButeM> meetings) {
        this.list = meetings;
    }

    @Override
    protected String name(AchievementModel.ContriButeM item) {
        return item.meetingName;
    }

    @Override
    protected String info(AchievementModel.ContriButeM item) {
        return item.meetingAddress;
    }

    @Override
    protected String date(AchievementModel.ContriButeM item) {
        return item.meetingDate;
    }
}
