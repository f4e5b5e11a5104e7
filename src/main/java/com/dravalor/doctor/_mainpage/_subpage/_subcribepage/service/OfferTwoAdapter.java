/*
 * Binds a list of department entries into fixed-size grid cells, each with a name and a toggle
 * image. Chosen entry ids are kept in the static Utiles.list, which outlives this adapter. Each
 * getView works out a cell's selected look and its holder flag from whether Utiles.list contains
 * that entry's id. Clicking the image adds or removes the id and calls notifyDataSetChanged, so
 * every visible cell is rebound from Utiles.list again.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.OfferMode;
import com.dravalor.doctor.common.Utiles;

import java.util.List;

public class OfferTwoAdapter extends BaseAdapter {
    Context context;
    List<OfferMode.Offerlist.Offertwolist> list;
    /**
     * Replaced in the constructor by the resources' display metrics; only widthPixels is read.
     */
    DisplayMetrics dm = new DisplayMetrics();

    public OfferTwoAdapter(List<OfferMode.Offerlist.Offertwolist> list, Context context) {
        this.context = context;
        dm = context.getResources().getDisplayMetrics();
        this.list = list;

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // flot is 0 for unselected and 1 for selected. It mirrors whether the cell's current
            // entry id is in Utiles.list and decides what a click does.
            viewHolder.flot = 0;
            convertView = LayoutInflater.from(context).inflate(R.layout.offertwoitem, null);
            // Cells are half of (screen width minus 60 px) wide and 70 px high. For example, a
            // 1080 px screen gives (1080 - 60) / 2 = 510 px. This is set only on inflation;
            // recycled views keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams((dm.widthPixels - 60) / 2,
                    70));
            viewHolder.twotextview = (TextView) convertView.findViewById(R.id.twotextview);
            viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.backgroundrela);
            viewHolder.jiaimage = (ImageView) convertView.findViewById(R.id.jiaimage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.twotextview.setText(list.get(position).deptName);
        // Marks the cell selected when its id is already in Utiles.list. A recycled view is first
        // reset to unselected.
        viewHolder.relativeLayout.setBackgroundResource(R.drawable.gray_back);
        viewHolder.jiaimage.setImageResource(R.drawable.jiaru);
        viewHolder.flot = 0;
        if (Utiles.list != null && Utiles.list.size() > 0) {
            if (Utiles.list.contains(list.get(position).id)) {
                viewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#1dae70"));
                viewHolder.jiaimage.setImageResource(R.drawable.quedings);
                viewHolder.flot = 1;
            }
        }
        // A fresh listener is attached on every bind. On a recycled view it therefore always acts
        // on the entry and holder the cell now shows.
        final ViewHolder holder = viewHolder;
        viewHolder.jiaimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.flot == 0) {
                    holder.relativeLayout.setBackgroundColor(Color.parseColor("#1dae70"));
                    holder.jiaimage.setImageResource(R.drawable.quedings);
                    // Adding needs Utiles.list to be non-null. The refresh that follows rebinds
                    // the cell from the list and arrives at the same selected state.
                    Utiles.list.add(list.get(position).id);
                    OfferTwoAdapter.this.notifyDataSetChanged();
                    holder.flot = 1;
                } else {
                    holder.relativeLayout.setBackgroundResource(R.drawable.gray_back);
                    holder.jiaimage.setImageResource(R.drawable.jiaru);
                    if (Utiles.list != null && Utiles.list.size() > 0) {
                        // Scans the shared list and removes the entries equal to this id. The flag
                        // is reset and the adapter refreshed only when the list wasn't empty.
                        for (int i = 0; i < Utiles.list.size(); i++) {
                            if (Utiles.list.get(i).equals(list.get(position).id)) {
                                Utiles.list.remove(i);
                            }
                        }
                        holder.flot = 0;
                        OfferTwoAdapter.this.notifyDataSetChanged();
                    }

                }

            }
        });
        return convertView;
    }

    public class ViewHolder {
        RelativeLayout relativeLayout;
        TextView twotextview;
        ImageView jiaimage;
        int flot;
    }
}
