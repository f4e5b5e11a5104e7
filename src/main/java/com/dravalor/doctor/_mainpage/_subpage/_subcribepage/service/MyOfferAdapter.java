package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.MyOfferMode;

import java.util.List;

/**
 * Grid of the subscribed departments; a tap (handled by OfficeActivity) removes one.
 */
public class MyOfferAdapter extends BaseAdapter {
    Context context;
    List<MyOfferMode.Myoffer> list;

    public MyOfferAdapter(Context context, List<MyOfferMode.Myoffer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_dept_item, null);
        }
        convertView.setBackgroundColor(Color.parseColor("#1dae70"));
        TextView name = (TextView) convertView.findViewById(R.id.dept_name);
        name.setText(list.get(position).deptName);
        name.setTextColor(Color.parseColor("#ffffff"));
        ((ImageView) convertView.findViewById(R.id.dept_mark)).setImageResource(R.drawable.quedings);
        return convertView;
    }
}
