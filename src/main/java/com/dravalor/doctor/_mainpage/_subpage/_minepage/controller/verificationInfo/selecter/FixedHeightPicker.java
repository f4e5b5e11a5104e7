/*
 * Shows a one-column picker over a fixed string array in a popup, with 0.92 and 0.3 returned as
 * the show ratios AbsWicket asks for. The constructor wraps the array and then calls init, which
 * attaches the selection listener and fills the picker starting at index 0. Every selection
 * change, and each opening through show, passes the current item to the state-change listener when
 * both are non-null.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.selecter;

import android.app.Activity;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.adapter.AbsWicket;
import com.dravalor.doctor.component.wediget.picker.ITextPicker;
import com.dravalor.doctor.component.wediget.picker.TextPicker;

import java.util.Arrays;
import java.util.List;

/**
 * One-column picker of fixed strings (e.g. the sex). The chosen string is handed on through
 * onEventPost, as DeptPicker and LocationPicker hand on theirs.
 */
public class FixedHeightPicker extends AbsWicket {
    @Bind(R.id.pop_picker_left)
    TextPicker pickerLeft;
    private List<String> mItems;

    public FixedHeightPicker(Activity context, String[] items) {
        super(context);
        // Arrays.asList keeps the caller's array as its backing store, so later writes to that
        // array show up in the list.
        mItems = Arrays.asList(items);
        // init uses pickerLeft at once, so the field must already be bound when super(context)
        // returns.
        init();
    }

    @Override
    protected int getResId() {
        return R.layout.pop_select_fixed_height_picker;
    }

    @Override
    public float getShowRatioWei() {
        return 0.92f;
    }

    @Override
    public float getShowRatioHei() {
        return 0.3f;
    }

    @OnClick({R.id.pop_picker_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_picker_cancel:
                // Cancel only hides the popup; no item is posted for it.
                hidden();
                break;
            default:
                break;
        }
    }

    private void init() {
        pickerLeft.setSelectChangeListener(pickerLeftListener);
        pickerLeft.setDataList(mItems, null, 0);
    }

    private ITextPicker.ISelectListener pickerLeftListener = new ITextPicker.ISelectListener() {
        @Override
        public void onSelectItemChange(ITextPicker textPicker, List<?> holder, int selectItem, Object data) {
            attemptInvokeStateChangeListener(data);
        }
    };

    /**
     * The item shown when the picker opens counts as chosen, so the first item can be picked
     * without scrolling.
     */
    @Override
    public void show() {
        super.show();
        attemptInvokeStateChangeListener(pickerLeft.getSelectItemData());
    }

    private void attemptInvokeStateChangeListener(Object data) {
        // The listener is optional; without one, selections are simply not reported.
        if (data != null && mStateChangeListener != null) {
            mStateChangeListener.onEventPost(data);
        }
    }
}
