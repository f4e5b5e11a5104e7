/*
 * Popup with two linked text pickers for choosing a department and then a sub-department from one
 * Depart tree. The constructor stores the tree and the prior choice, then init marks that choice
 * in the tree's selectIndex fields before filling the left picker. Choosing on the left refills
 * the right picker with that department's children. Each settled choice is packed as [root, left
 * item, right item] and posted to mStateChangeListener only when it differs from the last one.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.selecter;

import android.app.Activity;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.Depart;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.adapter.AbsWicket;
import com.dravalor.doctor.component.wediget.picker.ITextPicker;
import com.dravalor.doctor.component.wediget.picker.TextPicker;

import java.util.List;

public class DeptPicker extends AbsWicket {
    @Bind(R.id.pop_picker_left)
    TextPicker pickerLeft;

    @Bind(R.id.pop_picker_right)
    TextPicker pickerRight;
    private Depart mDepart;
    private Depart[] mTargetSelect;

    public DeptPicker(Activity context, Depart depart, Depart[] targetSelect) {
        super(context);
        mDepart = depart;
        mTargetSelect = targetSelect;
        init();
    }

    @Override
    protected int getResId() {
        return R.layout.pop_select_dept_picker;
    }

    @Override
    public float getShowRatioWei() {
        return 0.92f;
    }

    @Override
    public float getShowRatioHei() {
        return 0.45f;
    }

    @OnClick({R.id.pop_picker_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_picker_cancel:
                hidden();
                break;
            default:
                break;
        }
    }

    private void init() {
        // Marking runs before any list reaches the pickers, so each list opens at the saved index
        // instead of the default -1.
        searchAndMarkTarget(mDepart, mTargetSelect, 0);
        pickerLeft.setSelectChangeListener(pickerLeftListener);
        pickerRight.setSelectChangeListener(pickerRightListener);
        // The "name" key matches Depart's name field.
        pickerLeft.setDataList(mDepart.list, "name", mDepart.selectIndex);
    }

    private ITextPicker.ISelectListener pickerLeftListener = new ITextPicker.ISelectListener() {
        @Override
        public void onSelectItemChange(ITextPicker textPicker, List<?> holder, int selectItem, Object data) {
            Depart depart = (Depart) data;
            pickerRight.setDataList(depart == null ? null : depart.list, "name", depart == null ? -1 : depart.selectIndex);
            // A department without children leaves the right picker with nothing to select, so the
            // choice is reported from here.
            if (depart == null || depart.list == null || depart.list.size() == 0) {
                attemptInvokeStateChangeListener();
            }
        }
    };

    private ITextPicker.ISelectListener pickerRightListener = new ITextPicker.ISelectListener() {
        @Override
        public void onSelectItemChange(ITextPicker textPicker, List<?> holder, int selectItem, Object data) {
            attemptInvokeStateChangeListener();
        }
    };

    /**
     * Walks the tree along targetSelect by name: the node at depth d must match targetSelect[d],
     * and on a match the first child that matches at depth d+1 sets this node's selectIndex. For
     * example, with root R having list [A, B] and target [R, B, B2], R matches, A fails, B matches
     * and marks its own index for B2, so R.selectIndex becomes 1. A depth at or past the array
     * length returns false.
     */
    private boolean searchAndMarkTarget(Depart depart, Depart[] targetSelect, int deepth) {
        boolean finded = false;
        if (depart != null && targetSelect != null && deepth >= 0 && deepth < targetSelect.length) {
            if (Util.checkStringEquals(depart.name, targetSelect[deepth].name)) {
                finded = true;
            }
        }
        if (finded) {
            for (int i = 0; depart.list != null && i < depart.list.size(); i++) {
                if (searchAndMarkTarget(depart.list.get(i), targetSelect, deepth + 1)) {
                    depart.selectIndex = i;
                    break;
                }
            }
        }
        return finded;
    }

    private void attemptInvokeStateChangeListener() {
        Depart[] newValue = new Depart[]{mDepart, (Depart) pickerLeft.getSelectItemData(), (Depart) pickerRight.getSelectItemData()};
        // Only slots 1 and 2 are compared, and by reference. A caller-supplied target made of
        // different objects with the same names therefore still counts as a change and posts once.
        if (mTargetSelect == null || mTargetSelect[1] != newValue[1] || mTargetSelect[2] != newValue[2]) {
            // Storing the new triple stops the same selection from posting again.
            mTargetSelect = newValue;
            if (mStateChangeListener != null) {
                mStateChangeListener.onEventPost(newValue);
            }
        }
    }
}
