/*
 * Adapter for a hospital pick list. It gives AbsSimpleAdapter the ViewHolder class to use for
 * rows. Each holder inflates pop_select_string_item and shows one Hospital's name in its bound
 * showInfo text view.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.adpter;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.Hospital;
import com.dravalor.doctor.component.adapter.AbsSimpleAdapter;

import java.util.List;

/**
 * 介绍：医院搜索弹窗
 */
public class HospitalPickAdapter extends AbsSimpleAdapter<Hospital, HospitalPickAdapter.ViewHolder> {
    public HospitalPickAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class<HospitalPickAdapter.ViewHolder> getHolderClass() {
        return HospitalPickAdapter.ViewHolder.class;
    }

    public static class ViewHolder extends AbsSimpleAdapter.ViewHolder<Hospital> {
        @Bind(R.id.pop_picker_item)
        TextView showInfo;

        @Override
        protected void loadData(Context context, AbsSimpleAdapter<Hospital, ?> adapter, Hospital data, List<Hospital> dataList, SelectState state) {
            // The base loadData runs first, then the row text is set from data.name alone; address
            // and area are not shown.
            super.loadData(context, adapter, data, dataList, state);
            showInfo.setText(data.name);
        }

        @Override
        protected int getResId() {
            return R.layout.pop_select_string_item;
        }
    }
}
