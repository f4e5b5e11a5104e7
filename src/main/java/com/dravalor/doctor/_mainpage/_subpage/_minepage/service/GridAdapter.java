/*
 * Shows followed people in a grid. The list is set once in the constructor, and getCount treats a
 * null list as empty. getView fills each recycled cell with the person's realName and avatar.
 * There is no setter, so a new list needs a new adapter.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.model.PersonDetialModel;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PersonDetialModel.PersonInfo.Follow> followList;
    private Context context;

    public GridAdapter(Context context, List<PersonDetialModel.PersonInfo.Follow> lists) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.followList = lists;
    }

    @Override
    public int getCount() {
        return (followList == null) ? 0 : followList.size();
    }

    @Override
    public Object getItem(int position) {
        return followList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates horizon_grid_item and caches its two views in a ViewHolder tag; a
        // recycled cell reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.horizon_grid_item, null);
            holder = new ViewHolder();
            holder.image_friends_one = (RoundImageView) convertView.findViewById(R.id.image_friends_follw);
            holder.tv_follows_name = (TextView) convertView.findViewById(R.id.tv_follows_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_follows_name.setText(followList.get(position).realName);
        // A null or empty headPicPath sets personno; otherwise the path, the test_p2 drawable and
        // the cell's image go to PicassoLoadImage.hasewifi. Setting an image in both branches
        // keeps a recycled cell from showing a previous person's avatar.
        if (followList.get(position).headPicPath != null && !"".equals(followList.get(position).headPicPath)) {

            PicassoLoadImage.hasewifi(context, followList.get(position).headPicPath, R.drawable.test_p2, holder.image_friends_one);
        } else {
            holder.image_friends_one.setImageResource(R.drawable.personno);
        }
        return convertView;
    }

    private class ViewHolder {
        private RoundImageView image_friends_one;
        private TextView tv_follows_name;
    }
}
