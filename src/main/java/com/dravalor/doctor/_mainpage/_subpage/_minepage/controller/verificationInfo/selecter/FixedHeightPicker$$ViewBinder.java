/*
 * Binds the picker's views for ButterKnife. bind looks up the required left picker, casts it into
 * the target's field and routes clicks on the cancel view to target.onClick through a debouncing
 * listener. unbind clears the field. The string arguments only label the lookup when a required
 * view is missing.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.selecter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class FixedHeightPicker$$ViewBinder<T extends FixedHeightPicker> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pop_picker_left, "field 'pickerLeft'");
    target.pickerLeft = finder.castView(view, R.id.pop_picker_left, "field 'pickerLeft'");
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
    target.pickerLeft = null;
  }
}
