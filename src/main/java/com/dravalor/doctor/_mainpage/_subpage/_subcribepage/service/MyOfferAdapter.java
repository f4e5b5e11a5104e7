/*
 * Shows each subscribed department as a subscribe_dept_item cell with its name in white on a green
 * background and the quedings mark image, reusing the cell view when one is supplied.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.adapter.AbsListAdapter;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.MyOfferMode;

import java.util.List;

/**
 * Grid of the subscribed departments; a tap (handled by OfficeActivity) removes one.
 */
public class MyOfferAdapter extends AbsListAdapter<MyOfferMode.Myoffer> {
    public MyOfferAdapter(Context context, List<MyOfferMode.Myoffer> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_dept_item, null);
        }
        // Background, text colour and mark are set on every bind, so a recycled cell always ends
        // up in this style whatever it showed before.
        convertView.setBackgroundColor(Color.parseColor("#1dae70"));
        // Views are found again on each bind, as no holder is kept.
        TextView name = (TextView) convertView.findViewById(R.id.dept_name);
        name.setText(list.get(position).deptName);
        name.setTextColor(Color.parseColor("#ffffff"));
        ((ImageView) convertView.findViewById(R.id.dept_mark)).setImageResource(R.drawable.quedings);
        return convertView;
    }
}
