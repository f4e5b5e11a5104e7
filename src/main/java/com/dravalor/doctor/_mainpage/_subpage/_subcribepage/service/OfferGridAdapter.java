package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.OfferMode;

import java.util.List;

/**
 * Grid of all top-level departments; a tap (handled by OfficeActivity) opens the sub-departments.
 */
public class OfferGridAdapter extends BaseAdapter {
    Context context;
    List<OfferMode.Offerlist> list;

    public OfferGridAdapter(Context context, List<OfferMode.Offerlist> list) {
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
        ((TextView) convertView.findViewById(R.id.dept_name)).setText(list.get(position).deptName);
        return convertView;
    }
}
