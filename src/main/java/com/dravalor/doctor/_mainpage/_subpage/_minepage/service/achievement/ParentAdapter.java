package com.dravalor.doctor._mainpage._subpage._minepage.service.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.achievementmodel.PatentContributeModel;

import java.util.List;

/**
 * 功能描述：专利信息列表
 */
public class ParentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PatentContributeModel.ContriButePatent> patentList;

    public ParentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void SetParntData(List<PatentContributeModel.ContriButePatent> patents) {
        this.patentList = patents;
    }

    @Override
    public int getCount() {
        return patentList == null ? 0 : patentList.size();
    }

    @Override
    public Object getItem(int position) {
        return patentList.get(position);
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
        PatentContributeModel.ContriButePatent patent = patentList.get(position);
        holder.tv_achievement_name.setText(patent.patentName);
        holder.tv_achievement_info.setText(patent.patentCode + " " + patent.patentCountry);
        holder.tv_achievement_date.setText(patent.patentDate);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_achievement_name, tv_achievement_info, tv_achievement_date;
    }
}
