/*
 * Binds the friend-accept screen's list and empty-state views onto FriendAcceptActivity. It sends
 * the close view's clicks to onClick. unbind clears only the two stored fields.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class FriendAcceptActivity$$ViewBinder<T extends FriendAcceptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list is cast to its declared field type; noContent is stored as a plain View.
    view = finder.findRequiredView(source, R.id.friend_ask_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.friend_ask_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = view;
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The close view's listener stays on the view; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.noContent = null;
  }
}
