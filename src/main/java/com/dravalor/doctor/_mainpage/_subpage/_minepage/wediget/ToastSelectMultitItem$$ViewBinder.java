/*
 * Binds the four list views with ids select_1 to select_4 from a source view into the target's
 * itemList array, and sets that array back to null on unbind.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.wediget;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravalor.doctor.R;

public class ToastSelectMultitItem$$ViewBinder<T extends ToastSelectMultitItem> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The array follows the order of the ids, so itemList[0] is select_1; each lookup passes
        // the field name for ButterKnife's error when a required view is absent.
        target.itemList = ButterKnife.Finder.arrayOf((ListView)finder.findRequiredView(source, R.id.select_1, "field 'itemList'"), (ListView)finder.findRequiredView(source, R.id.select_2, "field 'itemList'"), (ListView)finder.findRequiredView(source, R.id.select_3, "field 'itemList'"), (ListView)finder.findRequiredView(source, R.id.select_4, "field 'itemList'"));


    }

    @Override
    public void unbind(T target) {

        target.itemList =  null;


    }

}
