/*
 * Looks up user_head as a required view, casts it and stores it in a
 * GroupChatCheckSimpleAdapter.TypeViewHolder2 on bind, then nulls that single field on unbind.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dravalor.doctor.R;

public class GroupChatCheckSimpleAdapter$TypeViewHolder2$$ViewBinder<T extends GroupChatCheckSimpleAdapter.TypeViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    // The castView result matches the field's ImageView type.
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
  }

  @Override public void unbind(T target) {
    target.userHead = null;
  }
}
