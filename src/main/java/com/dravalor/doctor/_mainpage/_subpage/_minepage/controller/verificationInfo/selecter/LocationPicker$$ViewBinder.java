/*
 * Wires a LocationPicker to its layout. bind stores the required pop_picker_left view as
 * pickerLeft and the pop_picker_center view as pickerRight. It sends clicks on pop_picker_cancel
 * to onClick through a debouncing listener.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.selecter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class LocationPicker$$ViewBinder<T extends LocationPicker> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pop_picker_left, "field 'pickerLeft'");
    target.pickerLeft = finder.castView(view, R.id.pop_picker_left, "field 'pickerLeft'");
    view = finder.findRequiredView(source, R.id.pop_picker_center, "field 'pickerRight'");
    target.pickerRight = finder.castView(view, R.id.pop_picker_center, "field 'pickerRight'");
    view = finder.findRequiredView(source, R.id.pop_picker_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears both picker fields but leaves the cancel click listener in place.
    target.pickerLeft = null;
    target.pickerRight = null;
  }
}
