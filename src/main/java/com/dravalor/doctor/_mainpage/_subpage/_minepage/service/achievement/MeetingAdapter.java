package com.dravalor.doctor._mainpage._subpage._minepage.service.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.AchievementModel;

import java.util.List;

/**
 * 功能描述：学术会议列表
 */
public class MeetingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AchievementModel.ContriButeM> meetingList;

    public MeetingAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void SetMeetingData(List<AchievementModel.ContriButeM> meetings) {
        this.meetingList = meetings;
    }

    @Override
    public int getCount() {
        return meetingList == null ? 0 : meetingList.size();
    }

    @Override
    public Object getItem(int position) {
        return meetingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.achievement_item, null);
            holder = new ViewHolder();
            holder.tv_achievement_name = (TextView) convertView.findViewById(R.id.tv_achievement_name);
            holder.tv_achievement_info = (TextView) convertView.findViewById(R.id.tv_achievement_info);
            holder.tv_achievement_date = (TextView) convertView.findViewById(R.id.tv_achievement_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AchievementModel.ContriButeM meeting = meetingList.get(position);
        holder.tv_achievement_name.setText(meeting.meetingName);
        holder.tv_achievement_info.setText(meeting.meetingAddress);
        holder.tv_achievement_date.setText(meeting.meetingDate);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_achievement_name, tv_achievement_info, tv_achievement_date;
    }
}
