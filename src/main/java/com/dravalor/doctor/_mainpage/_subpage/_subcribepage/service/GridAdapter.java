package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

/**
 * Thumbnail grid of a post's pictures; the caller's GridView listener handles the taps.
 */
public class GridAdapter extends BaseAdapter {
    List<String> list;
    Context context;

    public GridAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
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
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_grid_item, null);
        }
        imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        PicassoLoadImage.hasewifi(context, list.get(position), R.drawable.mineback, imageView);
        return convertView;
    }
}
