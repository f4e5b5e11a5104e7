/*
 * Binds the accept-friend row's seven views into the holder's fields and sends clicks on the head
 * image, the name and the first reply icon to the holder's onClick. bind looks each view up by id
 * in the source through findRequiredView, which fails the bind if the id is missing, then casts it
 * to the field's type and stores it. unbind sets the same seven fields back to null so the holder
 * no longer references the views.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class AcceptFriendSimpleAdapter$ViewHolder$$ViewBinder<T extends AcceptFriendSimpleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onClick'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_content, "field 'userContent'");
    target.userContent = finder.castView(view, R.id.user_content, "field 'userContent'");
    view = finder.findRequiredView(source, R.id.user_hospital_dep, "field 'userDep'");
    target.userDep = finder.castView(view, R.id.user_hospital_dep, "field 'userDep'");
    view = finder.findRequiredView(source, R.id.user_pre_job, "field 'userJob'");
    target.userJob = finder.castView(view, R.id.user_pre_job, "field 'userJob'");
    view = finder.findRequiredView(source, R.id.friend_replay1, "field 'userReplay1' and method 'onClick'");
    target.userReplay1 = finder.castView(view, R.id.friend_replay1, "field 'userReplay1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // friend_replay2 is stored as a field only and gets no click listener, unlike friend_replay1.
    view = finder.findRequiredView(source, R.id.friend_replay2, "field 'userReplay2'");
    target.userReplay2 = finder.castView(view, R.id.friend_replay2, "field 'userReplay2'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.userHead = null;
    target.userName = null;
    target.userContent = null;
    target.userDep = null;
    target.userJob = null;
    target.userReplay1 = null;
    target.userReplay2 = null;
  }
}
