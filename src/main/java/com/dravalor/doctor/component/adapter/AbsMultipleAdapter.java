/*
 * Adapter for a mixed item list in which each item's class, or its nearest mapped superclass,
 * picks a TypeViewHolder subclass. That class's index in holderTypes is the row's view type. The
 * class map is fetched once, on first need, and cached. getView reuses the holder recorded for a
 * convert view when its class matches; otherwise it builds a new holder by reflection and records
 * its root view. Add and remove calls change dataList and then notify the list.
 */
package com.dravalor.doctor.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dravalor.doctor.GlobalCfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Adapter for rows of several kinds: the class of each item picks the holder class (see
 * getData2ViewHolderClassMap), and holders are made by reflection through their no-arg constructor.
 */
public abstract class AbsMultipleAdapter extends BaseAdapter {
    protected Context context;
    protected List<Object> dataList = new ArrayList<>();
    /**
     * Cached result of getData2ViewHolderClassMap. It is filled once and never refreshed, so the
     * map must be complete before the first layout.
     */
    private Map<Class, Class<? extends TypeViewHolder>> data2Holder;
    /**
     * Distinct holder classes in the order of the map's values; the index is the view type. E.g.
     * {A→H1, B→H2, C→H1} gives [H1, H2], so types are 0 and 1 and the count is 2.
     */
    private final List<Class<? extends TypeViewHolder>> holderTypes = new ArrayList<>();
    /**
     * Every holder made is kept, keyed by its root view, so a recycled convert view can be matched
     * back to its holder. Entries are never removed.
     */
    private final Map<View, TypeViewHolder> view2ViewHolder = new HashMap<>();

    public AbsMultipleAdapter(Context context) {
        this.context = context;
    }

    /** Item class to the holder class that shows it. */
    public abstract Map<Class, Class<? extends TypeViewHolder>> getData2ViewHolderClassMap();

    private Map<Class, Class<? extends TypeViewHolder>> holderMap() {
        if (data2Holder == null) {
            data2Holder = getData2ViewHolderClassMap();
            for (Class<? extends TypeViewHolder> c : data2Holder.values()) {
                if (!holderTypes.contains(c)) {
                    holderTypes.add(c);
                }
            }
        }
        return data2Holder;
    }

    private Class<? extends TypeViewHolder> holderClassOf(Object data) {
        Map<Class, Class<? extends TypeViewHolder>> map = holderMap();
        // Walks up from the item's class through its superclasses, and the first hit wins, so an
        // entry for a subclass overrides one for its superclass. Interfaces are not looked up.
        for (Class<?> c = data.getClass(); c != null; c = c.getSuperclass()) {
            if (map.containsKey(c)) {
                return map.get(c);
            }
        }
        // An item with no mapped class throws here, from getView or getItemViewType.
        throw new IllegalArgumentException("no view holder for " + data.getClass());
    }

    public void addData(Object data) {
        if (data == null) return;
        dataList.add(data);
        notifyDataSetChanged();
    }

    public void addData(Object data, int index) {
        if (data == null) return;
        // The index is clamped to [0, size]. E.g. with 3 items, index 10 appends at 3 and index -2
        // inserts at 0.
        dataList.add(Math.max(0, Math.min(index, dataList.size())), data);
        notifyDataSetChanged();
    }

    public void removeItem(Object data) {
        // remove(Object) takes out only the first element that equals data.
        if (data == null || !dataList.contains(data)) return;
        dataList.remove(data);
        notifyDataSetChanged();
    }

    public List<Object> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        holderMap();
        // The count is at least 1 even when the map is empty, because ListView rejects a view type
        // count below 1.
        return Math.max(1, holderTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        holderMap();
        return holderTypes.indexOf(holderClassOf(dataList.get(position)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data = dataList.get(position);
        TypeViewHolder holder = convertView == null ? null : view2ViewHolder.get(convertView);
        // A recycled view whose holder is of another class is not reused; a new holder and view
        // are built instead.
        if (holder == null || holder.getClass() != holderClassOf(data)) {
            try {
                // newInstance needs an accessible no-arg constructor. A private constructor or a
                // non-static inner class fails here and surfaces as IllegalStateException.
                holder = holderClassOf(data).newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            view2ViewHolder.put(holder.mainView, holder);
        }
        // Runs on every call, for reused holders as well as new ones, so loadData must set every
        // view for the given item.
        holder.loadData(context, position, data);
        return holder.mainView;
    }

    /**
     * One row kind: the constructor inflates getViewResID() into mainView and binds it with
     * ButterKnife, before the subclass's constructor body runs.
     */
    public static abstract class TypeViewHolder {
        public View mainView;

        public TypeViewHolder() {
            // Inflates with the application-level context from GlobalCfg rather than the adapter's
            // context. getViewResID is called from this superclass constructor, before the
            // subclass's fields are set, so it must not depend on them.
            mainView = View.inflate(GlobalCfg.getContext(), getViewResID(), null);
            ButterKnife.bind(this, mainView);
        }

        public abstract int getViewResID();

        public abstract void loadData(Context context, int index, Object data);
    }
}
