/*
 * Shows each top-level department's name in a subscribe_dept_item cell, the same layout
 * MyOfferAdapter uses.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.adapter.AbsListAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.OfferMode;

import java.util.List;

/**
 * Grid of all top-level departments; a tap (handled by OfficeActivity) opens the sub-departments.
 */
public class OfferGridAdapter extends AbsListAdapter<OfferMode.Offerlist> {
    public OfferGridAdapter(Context context, List<OfferMode.Offerlist> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike MyOfferAdapter, nothing but the name text is set after inflation or reuse, so
        // background, text colour and mark image stay as the layout defines them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_dept_item, null);
        }
        ((TextView) convertView.findViewById(R.id.dept_name)).setText(list.get(position).deptName);
        return convertView;
    }
}
