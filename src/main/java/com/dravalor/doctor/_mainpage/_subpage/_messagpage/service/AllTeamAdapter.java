package com.dravalor.doctor._mainpage._subpage._messagpage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.ptr.Utils;
import com.netease.nimlib.sdk.team.model.Team;
import com.dravalor.doctor.R;

import java.util.List;

/**
 * 群聊列表: one row per team, its name and a team picture.
 */
public class AllTeamAdapter extends BaseAdapter {
    List<Team> list;
    Context context;

    public AllTeamAdapter(List<Team> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.allteam_item, null);
            holder = new ViewHolder();
            holder.teamhead = (ImageView) convertView.findViewById(R.id.team_head);
            holder.teamname = (TextView) convertView.findViewById(R.id.team_name);
            Utils.Mathnumber(holder.teamhead);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.teamname.setText(list.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView teamhead;
        TextView teamname;
    }
}
