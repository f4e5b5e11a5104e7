/*
 * Binds the search row's five views into the holder's fields and sends clicks on friend_add and
 * main_view to the holder's onClick. Each lookup uses findRequiredView, so a missing id fails the
 * bind. The two clickable views are not stored in fields; they only get debounced listeners.
 * unbind nulls the five fields and leaves the listeners on the views.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class FriendSearchAdapter$ViewHolder$$ViewBinder<T extends FriendSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    // Ids and field names do not line up: user_content fills userHospital and user_hospital_dep
    // fills userWorkType.
    view = finder.findRequiredView(source, R.id.user_content, "field 'userHospital'");
    target.userHospital = finder.castView(view, R.id.user_content, "field 'userHospital'");
    view = finder.findRequiredView(source, R.id.user_hospital_dep, "field 'userWorkType'");
    target.userWorkType = finder.castView(view, R.id.user_hospital_dep, "field 'userWorkType'");
    view = finder.findRequiredView(source, R.id.user_pre_job, "field 'userWokeDetail'");
    target.userWokeDetail = finder.castView(view, R.id.user_pre_job, "field 'userWokeDetail'");
    view = finder.findRequiredView(source, R.id.friend_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.userHead = null;
    target.userName = null;
    target.userHospital = null;
    target.userWorkType = null;
    target.userWokeDetail = null;
  }
}
