/*
 * A generic ListView adapter that keeps a data list, a selection state per item, and one view
 * holder per created row view. getView builds a holder by reflection from getHolderClass() when no
 * recycled view is given, registers it under its root view, and on every call hands the holder the
 * item, the whole list and that item's selection state. Selection states live in a map keyed by
 * the data items themselves, so they rely on T's equals and hashCode and are kept across loadData
 * and cleanData. Every method that changes data or selection ends with notifyDataSetChanged so the
 * list redraws.
 */
package com.dravalor.doctor.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor.common.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbsSimpleAdapter<T,K extends AbsSimpleAdapter.ViewHolder<T>> extends BaseAdapter {
    /**
     * The adapter itself never produces INVALID; an item with no stored state reads as UN_CHECKED,
     * so INVALID appears only when a caller sets it.
     */
    public enum SelectState { INVALID,CHECKED,UN_CHECKED}
    public interface OnItemSelectChangeListener<T> {
        void OnItemSelectChange(int position, T item, SelectState slectSate);
    }
    private OnItemSelectChangeListener<T> mOnItemSelectedListener;
    private boolean selectModel;
    protected Context context;
    protected List<T> dataList;
    /**
     * Filled only in getView, one entry per freshly created row view; recycled views are looked up
     * here to find their holder.
     */
    protected Map<View,K> view2ViewHolder = new HashMap<>();
    protected Map<T,SelectState> itemStateSelect = new HashMap<>();
    public AbsSimpleAdapter(Context context) {
        this.context = context;
    }
    /**
     * Must name a class with a public no-argument constructor, since getView creates it with
     * newInstance; a holder nested in another class therefore has to be static.
     */
    protected abstract Class<K> getHolderClass();
    /**
     * 获取选中状态
     */
    public SelectState getItemSelectState(T data){
        return (data == null) ? SelectState.UN_CHECKED :
                itemStateSelect.containsKey(data) ? itemStateSelect.get(data) : SelectState.UN_CHECKED;
    }

    /**
     * 设置选中状态
     */
    public void setItemSelectState(T data,SelectState state){
        // Returns early when the state would not change, so the listener fires and the list
        // redraws only on a real transition.
        if(data == null || state == null ||( getItemSelectState(data) == state)) return ;
        itemStateSelect.put(data,state);
        if(mOnItemSelectedListener != null){
            // The position is -1 when there is no list or the item is not in it; indexOf reports
            // the first equal element.
            int i = dataList == null ? -1 : dataList.indexOf(data);
            mOnItemSelectedListener.OnItemSelectChange(i,data, state);
        }
        notifyDataSetChanged();
    }

	/**
     * 获得所有选中的item
     */
    public List<T> getDataSelectAll(){
        List<T> ret = new ArrayList<>();
        if(dataList != null) {
            // Iterates the HashMap, so the result follows hash order rather than list order;
            // stored states for items no longer in dataList are skipped.
            Set<T> set = itemStateSelect.keySet();
            for(T data : set) {
                if (itemStateSelect.get(data) == SelectState.CHECKED && dataList.contains(data)) {
                    ret.add(data);
                }
            }
        }
        return ret;
    }

    public void setOnItemSelectChangeListener(OnItemSelectChangeListener<T> onItemSelectChangeListener) {
        mOnItemSelectedListener = onItemSelectChangeListener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void loadData(List<T> dataList) {
        // Keeps the caller's list object itself, so later addData and removeItem calls change that
        // same list.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(T data){
        if(data == null) return;
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        dataList.add(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data){
        if(data == null) return;
        if(dataList == null){
            dataList = new ArrayList<>();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(T dataItem){
        if(dataItem == null || dataList == null || !dataList.contains(dataItem)) return;
        dataList.remove(dataItem);
        notifyDataSetChanged();
    }

    public void notifyDataItemChanged(T dataItem){
        if(dataList == null || !dataList.contains(dataItem)) return;
        // The argument may be a different but equal instance; this finds the stored element so
        // both go to Util.fieldCopy.
        T dataResource = dataList.get(dataList.indexOf(dataItem));
        Util.fieldCopy(dataResource,dataItem);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void cleanData(){
        // Only the data is dropped; selection states stay in itemStateSelect and apply again to
        // equal items loaded later.
        dataList = null;
        notifyDataSetChanged();
    }

    public K getViewHolderByView(View view){
        return view2ViewHolder.containsKey(view) ? view2ViewHolder.get(view) : null;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            K viewHolder;
            try {
                // Runs the holder constructor, which inflates the row layout and binds its views.
                viewHolder = getHolderClass().newInstance();
                view2ViewHolder.put(viewHolder.rootView,viewHolder);
                convertView = viewHolder.rootView;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Works for a new view and for a recycled one alike, because every root view created above
        // was registered in view2ViewHolder.
        K viewHolder = view2ViewHolder.get(convertView);
        T data = dataList.get(position);
        viewHolder.loadData(context,this,data,dataList,getItemSelectState(data));
        return viewHolder.rootView;
    }

    public static abstract class ViewHolder<T> {
        private static LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        public ViewGroup rootView;
        protected AbsSimpleAdapter<T,?> mAdapter;
        protected Context mContent;
        protected T mData;
        protected SelectState mStemSelectState;
        protected ImageView selectSign;

        public ViewHolder() {
            // Inflates with RSApplication.globeContext rather than the adapter's context, and
            // calls the subclass's getResId before the subclass's own fields are initialized, so
            // getResId must not rely on them.
            rootView = (ViewGroup) View.inflate(RSApplication.globeContext, getResId(), null);
            ButterKnife.bind(this, rootView);
        }
        /**
         * The base only stores these values; an override needs the super call to keep them current
         * for each bind.
         */
        protected void loadData(Context context, AbsSimpleAdapter<T,?> adapter, T data, List<T> dataList, SelectState selectState){
            mContent = context;
            mAdapter = adapter;
            mData = data;
            mStemSelectState = selectState;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public boolean equals(Object o) {
            return this == o;
        }
        protected abstract int getResId();
        private View.OnClickListener onClickListenerImp;
    }
}
