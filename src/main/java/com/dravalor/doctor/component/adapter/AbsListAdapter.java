package com.dravalor.doctor.component.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the plain list and grid adapters that show a caller's list as it is, one row per entry;
 * a subclass only builds the row view.
 */
public abstract class AbsListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    protected AbsListAdapter(Context context, List<T> list) {
        this.context = context;
        // The list is kept as given; changes to it show once notifyDataSetChanged is called.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // This has no null check, unlike getCount. It is only asked for positions below getCount,
        // and getCount is 0 for a null list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
