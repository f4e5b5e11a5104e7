/*
 * Wires a DeptPicker to its layout. bind fetches the required pop_picker_left and pop_picker_right
 * views into pickerLeft and pickerRight. It also routes clicks on pop_picker_cancel to onClick
 * through a debouncing listener.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.selecter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class DeptPicker$$ViewBinder<T extends DeptPicker> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pop_picker_left, "field 'pickerLeft'");
    target.pickerLeft = finder.castView(view, R.id.pop_picker_left, "field 'pickerLeft'");
    view = finder.findRequiredView(source, R.id.pop_picker_right, "field 'pickerRight'");
    target.pickerRight = finder.castView(view, R.id.pop_picker_right, "field 'pickerRight'");
    view = finder.findRequiredView(source, R.id.pop_picker_cancel, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so doClick reaches
    // onClick once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the two picker fields; the cancel click listener stays on its view.
    target.pickerLeft = null;
    target.pickerRight = null;
  }
}
