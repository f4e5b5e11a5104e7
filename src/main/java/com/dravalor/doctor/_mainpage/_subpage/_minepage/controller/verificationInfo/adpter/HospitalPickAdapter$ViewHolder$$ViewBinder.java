/*
 * Binds a HospitalPickAdapter.ViewHolder to its row view. bind looks up the required
 * pop_picker_item view in source and stores it as showInfo. unbind clears that field so the holder
 * lets go of the view.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.adpter;

import android.view.View;

import butterknife.ButterKnife;

import com.dravalor.doctor.R;

public class HospitalPickAdapter$ViewHolder$$ViewBinder<T extends HospitalPickAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pop_picker_item, "field 'showInfo'");
    target.showInfo = finder.castView(view, R.id.pop_picker_item, "field 'showInfo'");
  }

  @Override
  public void unbind(T target) {
    target.showInfo = null;
  }
}
