/*
 * Popup with two linked pickers for choosing a province and then a city from one Location tree.
 * init marks the saved selection into the tree's selectIndex fields and loads the provinces on the
 * left. A province choice loads its citys on the right. Each settled choice becomes a [root,
 * province, city] triple, is written back into the tree by a second search, and is posted to
 * mStateChangeListener only when some slot changed.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.selecter;

import android.app.Activity;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.Location;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.adapter.AbsWicket;
import com.dravalor.doctor.component.wediget.picker.ITextPicker;
import com.dravalor.doctor.component.wediget.picker.TextPicker;

import java.util.List;

//省-市区选择
public class LocationPicker extends AbsWicket {

    /**
     * Holds the caller-supplied or last reported [root, province, city] triple; each change
     * replaces the whole array rather than editing it.
     */
    Location[] mSelectLocation;
    private Location mLocation;
    @Bind(R.id.pop_picker_left)
    TextPicker pickerLeft;

    @Bind(R.id.pop_picker_center)
    TextPicker pickerRight;

    /**
     * selectCity is stored before init runs, so the first search marks the saved choice.
     */
    public LocationPicker(Activity context, Location location, Location[] selectCity) {
        super(context);
        mLocation = location;
        mSelectLocation = selectCity;
        init();
    }

    @OnClick(R.id.pop_picker_cancel)
    void onClick(View view) {
        super.hidden();
    }

    private void init() {
        // The search runs before the null check. With a null mLocation it returns false at once,
        // and the pickers get no listeners and no data.
        searchAndMarkTarget(mLocation, mSelectLocation, 0);
        if (mLocation == null) {
            return;
        }
        pickerLeft.setSelectChangeListener(mSelectListenerLeft);
        pickerRight.setSelectChangeListener(mSelectListenerRight);
        pickerLeft.setDataList(mLocation.citys, "city", mLocation.selectIndex);

    }


    private ITextPicker.ISelectListener mSelectListenerLeft = new ITextPicker.ISelectListener() {
        @Override
        public void onSelectItemChange(ITextPicker textPicker, List<?> holder, int selectItem, Object data) {
            Location province = (Location) data;
            if (province != null && province.citys != null) {
                pickerRight.setDataList(province.citys, "city", province.selectIndex);
            } else {
                // A province with no city list clears the right picker and reports the choice
                // directly, since the right picker then has nothing to select.
                pickerRight.setDataList(null, null, -1);
                attemptInvokeStateChangeListener();
            }
        }
    };

    private ITextPicker.ISelectListener mSelectListenerRight = new ITextPicker.ISelectListener() {
        @Override
        public void onSelectItemChange(ITextPicker textPicker, List<?> holder, int selectItem, Object data) {
            attemptInvokeStateChangeListener();
        }
    };

    /**
     * Uses the same depth-by-depth name walk as the department picker, comparing the city field.
     * With target [root, P2, C5] and root.citys [P1, P2], the root matches, P2 matches at index 1
     * so root.selectIndex becomes 1, and P2's own index is set from C5.
     */
    private boolean searchAndMarkTarget(Location location, Location[] selectLocation, int deepth) {
        boolean finded = false;
        if (location != null && selectLocation != null && deepth >= 0 && deepth < selectLocation.length) {
            // A null slot in the target array counts as no match, so a partial selection marks
            // only the levels above it.
            if (selectLocation[deepth] != null && Util.checkStringEquals(location.city, selectLocation[deepth].city)) {
                finded = true;
            }
        }
        if (finded) {
            for (int i = 0; location.citys != null && i < location.citys.size(); i++) {
                if (searchAndMarkTarget(location.citys.get(i), selectLocation, deepth + 1)) {
                    location.selectIndex = i;
                    break;
                }
            }
        }
        return finded;
    }

    private void attemptInvokeStateChangeListener() {
        Location[] newValue = new Location[]{mLocation, (Location) pickerLeft.getSelectItemData(), (Location) pickerRight.getSelectItemData()};
        // All three slots are compared by reference; the first call always posts when
        // mSelectLocation starts null.
        if (mSelectLocation == null || mSelectLocation[0] != newValue[0] || mSelectLocation[1] != newValue[1] || mSelectLocation[2] != newValue[2]) {
            mSelectLocation = newValue;
            // Marking again from the new triple stores the picked indexes in the shared tree, so a
            // later picker built on the same Location opens at this choice.
            searchAndMarkTarget(mLocation, mSelectLocation, 0);
            if (mStateChangeListener != null) {
                mStateChangeListener.onEventPost(mSelectLocation);
            }
        }
    }

    @Override
    public float getShowRatioHei() {
        return 0.45f;
    }

    @Override
    public float getShowRatioWei() {
        return 0.92f;
    }

    @Override
    protected int getResId() {
        return R.layout.pop_select_location_picker;
    }

}
