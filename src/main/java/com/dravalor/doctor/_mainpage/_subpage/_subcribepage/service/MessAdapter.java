/*
 * Binds each RecentContact to a mess_item row, showing its contact id and last message content;
 * row views are reused through a tagged holder so their text views are looked up only once per
 * row.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.adapter.AbsListAdapter;

import java.util.List;

/**
 * 最近会话列表: one row per recent contact, its account and last message.
 */
public class MessAdapter extends AbsListAdapter<RecentContact> {
    public MessAdapter(List<RecentContact> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mess_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.mess_name);
            holder.content = (TextView) convertView.findViewById(R.id.mess_content);
            // The holder is kept as the view's tag so a recycled row can skip the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecentContact recent = list.get(position);
        // The raw contact id is shown, not a looked-up display name.
        holder.name.setText(recent.getContactId());
        holder.content.setText(recent.getContent());
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        TextView name;
        TextView content;
    }
}
