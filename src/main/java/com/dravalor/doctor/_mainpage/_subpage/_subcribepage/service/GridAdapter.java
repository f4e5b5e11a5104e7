/*
 * Fills a grid with one image cell per picture address in the list, inflating subscribe_grid_item
 * only when no recycled view is passed in.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.adapter.AbsListAdapter;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

/**
 * Thumbnail grid of a post's pictures; the caller's GridView listener handles the taps.
 */
public class GridAdapter extends AbsListAdapter<String> {
    public GridAdapter(List<String> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // Inflated with no parent, so layout parameters from the item's root element are
            // ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_grid_item, null);
        }
        imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        // Each bind hands the address, the mineback drawable id and the image view to
        // PicassoLoadImage.hasewifi; the view is looked up again every time since no holder is
        // kept.
        PicassoLoadImage.hasewifi(context, list.get(position), R.drawable.mineback, imageView);
        return convertView;
    }
}
