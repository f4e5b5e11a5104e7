package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadFirmMode;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

/**
 * Grid of recommended enterprises: avatar and name, one cell per list entry.
 */
public class FirmAdapter extends BaseAdapter {
    Context context;
    List<RadFirmMode.Firmlist> list;

    public FirmAdapter(Context context, List<RadFirmMode.Firmlist> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_person_grid_item, null);
            holder = new ViewHolder();
            holder.image = (RoundImageView) convertView.findViewById(R.id.grid_person_image);
            holder.name = (TextView) convertView.findViewById(R.id.grid_person_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RadFirmMode.Firmlist item = list.get(position);
        holder.name.setText(item.realName);
        PicassoLoadImage.hasewifi(context, item.headUrl,
                R.drawable.auth_default_head_image, holder.image);
        return convertView;
    }

    class ViewHolder {
        RoundImageView image;
        TextView name;
    }
}
