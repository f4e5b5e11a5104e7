/*
 * Declares a chainable picker contract: each setter returns the picker, selection can be set by
 * index or by item, and a listener receives the picker, list, index and selected data when the
 * selection changes.
 */
package com.dravalor.doctor.component.wediget.picker;

import java.util.List;

public interface ITextPicker {
    ITextPicker setDataList(List<?> list,String fieldName,int propertyId);
    ITextPicker setSelectChangeListener(ISelectListener listener);
    ITextPicker setShowItemNumber(int count);
    ITextPicker setItemSelect(int index);
    ITextPicker setItemSelect(Object item);

    int getSelectItemIndex();

    Object getSelectItemData();


    public interface ISelectListener{
        void onSelectItemChange(ITextPicker textPicker, List<?> dataList, int itemIndex, Object selectedData);
    }
}
