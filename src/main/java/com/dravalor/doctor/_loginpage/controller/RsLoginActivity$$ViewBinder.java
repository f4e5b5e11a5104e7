/*
 * Wires RsLoginActivity to its layout. bind finds and casts the phone and password fields and
 * stores them. It then gives five more views a listener that forwards their clicks to onClick.
 * findRequiredView throws if any of these ids is missing from the layout. unbind clears only the
 * two fields, since the other views are not kept.
 */
package com.dravalor.doctor._loginpage.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class RsLoginActivity$$ViewBinder<T extends RsLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_user_password, "field 'viewUserPassWrod'");
    target.viewUserPassWrod = finder.castView(view, R.id.login_user_password, "field 'viewUserPassWrod'");
    view = finder.findRequiredView(source, R.id.login_user_phone, "field 'viewUserPhone'");
    target.viewUserPhone = finder.castView(view, R.id.login_user_phone, "field 'viewUserPhone'");
    // These five views get click listeners only. The debouncing wrapper drops a tap that arrives
    // before the previous one has been re-enabled, so a double tap on login sends one request.
    view = finder.findRequiredView(source, R.id.main_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_click, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_type_ghost, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.updatapassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay on the views; only the two field references are dropped.
   */
  @Override public void unbind(T target) {
    target.viewUserPassWrod = null;
    target.viewUserPhone = null;
  }
}
