package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import com.dravalor.doctor.R;

import java.util.List;

/**
 * 最近会话列表: one row per recent contact, its account and last message.
 */
public class MessAdapter extends BaseAdapter {
    List<RecentContact> list;
    Context context;

    public MessAdapter(List<RecentContact> list, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.mess_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.mess_name);
            holder.content = (TextView) convertView.findViewById(R.id.mess_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecentContact recent = list.get(position);
        holder.name.setText(recent.getContactId());
        holder.content.setText(recent.getContent());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView content;
    }
}
