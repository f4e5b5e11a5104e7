/*
 * Binds the friend-request screen's views and clicks onto an AskFriendSendMessageActivity. bind
 * looks up each required view in the source, stores it in the target's fields, and routes three
 * clicks to target.onClick. unbind clears only the stored view fields and leaves the click
 * listeners on the views.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class AskFriendSendMessageActivity$$ViewBinder<T extends AskFriendSendMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The verification switch is both stored as switchButton and wired to onClick, so the activity
    // can recolour it when it handles its own click.
    view = finder.findRequiredView(source, R.id.verification_switch, "field 'switchButton' and method 'onClick'");
    target.switchButton = finder.castView(view, R.id.verification_switch, "field 'switchButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verification_icon, "field 'switchIcon'");
    target.switchIcon = view;
    view = finder.findRequiredView(source, R.id.verification_content, "field 'verificationContent'");
    target.verificationContent = finder.castView(view, R.id.verification_content, "field 'verificationContent'");
    // The submit and close views are not stored; they only forward clicks, and onClick tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.bar_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.switchButton = null;
    target.switchIcon = null;
    target.verificationContent = null;
  }
}
