/*
 * Base list adapter that renders each item as three text lines. Subclasses supply only the name,
 * info and date strings for an item and set the list field that getView reads.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.adapter.AbsListAdapter;

/**
 * 功能描述：成果列表（名称、信息、日期三行）；子类只给出每条的三段文字
 */
public abstract class AchievementAdapter<T> extends AbsListAdapter<T> {
    private LayoutInflater inflater;

    protected AchievementAdapter(Context context) {
        // No list is passed here; subclasses assign list themselves through their setters.
        super(context, null);
        inflater = LayoutInflater.from(context);
    }

    protected abstract String name(T item);

    protected abstract String info(T item);

    protected abstract String date(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and reused: the holder kept in the tag holds the three TextViews,
        // so recycled rows skip findViewById.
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
        // Reads the list field the subclass setters assign; setters do not refresh, so a redraw
        // needs notifyDataSetChanged afterwards.
        T item = list.get(position);
        holder.tv_achievement_name.setText(name(item));
        holder.tv_achievement_info.setText(info(item));
        holder.tv_achievement_date.setText(date(item));
        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_achievement_name, tv_achievement_info, tv_achievement_date;
    }
}
