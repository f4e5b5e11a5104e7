/*
 * Binds a GroupChatCheckAdapter.ViewHolder to its layout: bind looks up both ids as required views
 * and stores them in the holder, and unbind clears the same two fields.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dravalor.doctor.R;

public class GroupChatCheckAdapter$ViewHolder$$ViewBinder<T extends GroupChatCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The check_drag_mian view goes into a plain View field, so no cast is needed, while user_head
    // is cast to the ImageView type of its field.
    view = finder.findRequiredView(source, R.id.check_drag_mian, "field 'dragMain'");
    target.dragMain = view;
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
  }

  @Override public void unbind(T target) {
    target.dragMain = null;
    target.userHead = null;
  }
}
