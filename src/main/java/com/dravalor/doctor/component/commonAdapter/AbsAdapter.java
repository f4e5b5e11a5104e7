/*
 * Provides a list adapter base that stores a list of items and a checked state per item, and
 * refreshes its views through notifyDataSetChanged after list or state changes. The states live in
 * a map keyed by the item itself. Subclasses supply getView and define ViewHolder subclasses that
 * inflate a layout and receive the item, adapter and state through loadData. Selection changes go
 * through setItemSelectState, which updates the map, tells the registered listener and triggers a
 * refresh; getDataSelectAll reads the same map back.
 */
package com.dravalor.doctor.component.commonAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbsAdapter<T> extends BaseAdapter {

    private static LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    protected Context context;
    protected List<T> dataList;
    protected Map<View, ViewHolder> view2ViewHolder = new HashMap<>();
    /**
     * Keyed through the item's equals and hashCode, so equal items share one state; entries are
     * not removed when items leave the list.
     */
    protected Map<T, SelectState> itemStateSelect = new HashMap<>();
    private OnItemSelectChangeListener<T> mOnItemSelectedListener;
    private boolean selectModel;

    public AbsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Items never set, and null, read as UN_CHECKED, so a fresh adapter reports every item
     * unchecked.
     */
    public SelectState getItemSelectState(T data) {
        if (data == null)
            return SelectState.UN_CHECKED;
        return itemStateSelect.containsKey(data) ? itemStateSelect.get(data) : SelectState.UN_CHECKED;
    }

    /**
     * Does nothing for null input or an unchanged state, so the listener and the refresh fire only
     * on a real change. The listener gets the first index of an equal item, or -1 when there is no
     * list or the item is not in it.
     */
    public void setItemSelectState(T data, SelectState state) {
        if (data == null || state == null)
            return;
        if (getItemSelectState(data) != state) {
            itemStateSelect.put(data, state);
            if (mOnItemSelectedListener != null) {
                int i = dataList == null ? -1 : dataList.indexOf(data);
                mOnItemSelectedListener.OnItemSelectChange(i, data, state);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Walks the state map, not the list, so the result follows HashMap order rather than list
     * order and can include checked items no longer in the list; with no list loaded it returns an
     * empty list.
     */
    public List<T> getDataSelectAll() {
        List<T> ret = new ArrayList<>();
        if (dataList != null) {
            Set<T> set = itemStateSelect.keySet();
            for (T data : set) {
                if (itemStateSelect.get(data) == SelectState.CHECKED) {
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

    /**
     * Keeps the caller's list object itself, so later addData and removeItem calls change the
     * caller's list too.
     */
    public void loadData(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Creates the backing list on first use, so adding works before loadData; null is ignored.
     */
    public void addData(T data) {
        if (data != null) {
            if (dataList == null)
                dataList = new ArrayList<>();
            dataList.add(data);
            notifyDataSetChanged();
        }
    }

    public void addData(List<T> data) {
        if (data != null) {
            if (dataList == null)
                dataList = new ArrayList<>();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first element equal to dataItem.
     */
    public void removeItem(T dataItem) {
        if (dataItem != null && dataList != null && dataList.contains(dataItem)) {
            dataList.remove(dataItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the stored element equal to dataItem and passes it, with dataItem, to Util.fieldCopy
     * before refreshing; nothing happens when no equal element is stored.
     */
    public void notifyDataItemChanged(T dataItem) {
        if (dataList != null && dataList.contains(dataItem)) {
            T dataResource = dataList.get(dataList.indexOf(dataItem));
            Util.fieldCopy(dataResource, dataItem);
            notifyDataSetChanged();
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Drops the list reference so getCount returns 0, but leaves the select states in place.
     */
    public void cleanData() {
        dataList = null;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public enum SelectState {
        INVALID, CHECKED, UN_CHECKED
    }

    public interface OnItemSelectChangeListener<T> {
        void OnItemSelectChange(int position, T data, AbsAdapter.SelectState selectState);
    }

    public abstract class ViewHolder {
        public ViewGroup rootView;
        protected SelectState mStemSelectState;
        protected Context mContent;
        protected T mData;

        protected abstract int getResId();

        protected AbsSimpleAdapter<T, ?> mAdapter;
        protected ImageView selectSign;
        private View.OnClickListener onClickListenerImp;

        /**
         * getResId runs from this constructor, before any subclass field initializers, so
         * overrides must not read subclass fields. Inflation uses the application-wide context
         * rather than the adapter's.
         */
        public ViewHolder() {
            rootView = (ViewGroup) View.inflate(RSApplication.globeContext, getResId(), null);
            ButterKnife.bind(this, rootView);
        }

        /**
         * Stores the arguments for subclass use; dataList is accepted but not kept.
         */
        protected void loadData(Context context, AbsSimpleAdapter<T, ?> adapter, T data, List<T> dataList, SelectState selectState) {
            this.mContent = context;
            this.mAdapter = adapter;
            this.mData = data;
            this.mStemSelectState = selectState;
        }

        /**
         * Identity-based hashCode and equals keep two holders distinct even when their fields
         * match.
         */
        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public boolean equals(Object o) {
            return this == o;
        }
    }
}
