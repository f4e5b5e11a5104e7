package com.dravalor.doctor._mainpage._subpage._minepage.service.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.PrizeContributeModel;

import java.util.List;

/**
 * 功能描述：所获奖项列表
 */
public class PrizeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PrizeContributeModel.ContriButePrize> priseList;

    public PrizeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void SetPrizeData(List<PrizeContributeModel.ContriButePrize> prizes) {
        this.priseList = prizes;
    }

    @Override
    public int getCount() {
        return priseList == null ? 0 : priseList.size();
    }

    @Override
    public Object getItem(int position) {
        return priseList.get(position);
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
        PrizeContributeModel.ContriButePrize prize = priseList.get(position);
        holder.tv_achievement_name.setText(prize.prizeName);
        holder.tv_achievement_info.setText(prize.awardDept);
        holder.tv_achievement_date.setText(prize.prizeDate);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_achievement_name, tv_achievement_info, tv_achievement_date;
    }
}
