/*
 * Base grid adapter that inflates subscribe_person_grid_item once per recycled cell, caches its
 * round image and name views in a holder, and fills them from the list entry at the position.
 * Subclasses only map an entry to its name and picture address, which are read again on each bind.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.adapter.AbsListAdapter;
import com.dravalor.doctor.component.wediget.RoundImageView;
import com.dravalor.doctor.service.PicassoLoadImage;

import java.util.List;

/**
 * Grid of recommended people or enterprises: avatar and name, one cell per list entry; a subclass
 * says where an entry keeps its name and picture.
 */
public abstract class PersonGridAdapter<T> extends AbsListAdapter<T> {

    protected PersonGridAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Called on every bind; the result goes straight to setText, so a null name shows an empty
     * text.
     */
    protected abstract String nameOf(T item);

    protected abstract String headOf(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell gets a holder stored as its tag; a recycled one is assumed to carry that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_person_grid_item, null);
            holder = new ViewHolder();
            holder.image = (RoundImageView) convertView.findViewById(R.id.grid_person_image);
            holder.name = (TextView) convertView.findViewById(R.id.grid_person_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = list.get(position);
        holder.name.setText(nameOf(item));
        PicassoLoadImage.hasewifi(context, headOf(item), R.drawable.auth_default_head_image, holder.image);
        return convertView;
    }

    class ViewHolder {
        RoundImageView image;
        TextView name;
    }
}
