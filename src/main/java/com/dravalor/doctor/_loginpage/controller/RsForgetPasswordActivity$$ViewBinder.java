/*
 * Wires RsForgetPasswordActivity to its layout. bind finds each required view in source, casts it
 * to the type of the matching field and stores it. It also attaches a listener to four views that
 * forwards their clicks to the activity's onClick. findRequiredView throws when an id is missing
 * from the inflated layout, so the layout must contain every id named here. unbind clears the nine
 * view fields but leaves the listeners on the views.
 */
package com.dravalor.doctor._loginpage.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class RsForgetPasswordActivity$$ViewBinder<T extends RsForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.send_verification_code, "field 'viewSendVerificationCode' and method 'onClick'");
    target.viewSendVerificationCode = finder.castView(view, R.id.send_verification_code, "field 'viewSendVerificationCode'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // re-enabled, so a quick double tap sends one verification request and starts one countdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset_send_verification_code_progress, "field 'viewResetSendProgress'");
    // The progress field is typed as a plain View, so it is stored without a cast.
    target.viewResetSendProgress = view;
    view = finder.findRequiredView(source, R.id.reset_send_verification_code_time, "field 'viewResetSendNumber'");
    target.viewResetSendNumber = finder.castView(view, R.id.reset_send_verification_code_time, "field 'viewResetSendNumber'");
    view = finder.findRequiredView(source, R.id.user_password_show, "field 'viewShowPassWord'");
    target.viewShowPassWord = finder.castView(view, R.id.user_password_show, "field 'viewShowPassWord'");
    view = finder.findRequiredView(source, R.id.activity_finish, "field 'imageleft' and method 'onClick'");
    target.imageleft = finder.castView(view, R.id.activity_finish, "field 'imageleft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_password, "field 'viewUserPassword'");
    target.viewUserPassword = finder.castView(view, R.id.user_password, "field 'viewUserPassword'");
    view = finder.findRequiredView(source, R.id.user_verification_code, "field 'viewUserVerificationCode'");
    target.viewUserVerificationCode = finder.castView(view, R.id.user_verification_code, "field 'viewUserVerificationCode'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'viewUserName'");
    target.viewUserName = finder.castView(view, R.id.user_phone, "field 'viewUserName'");
    view = finder.findRequiredView(source, R.id.social_title, "field 'findPassWord'");
    target.findPassWord = finder.castView(view, R.id.social_title, "field 'findPassWord'");
    // main_view and click_to_register get a listener but no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.main_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click_to_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay on the views.
    target.viewSendVerificationCode = null;
    target.viewResetSendProgress = null;
    target.viewResetSendNumber = null;
    target.viewShowPassWord = null;
    target.imageleft = null;
    target.viewUserPassword = null;
    target.viewUserVerificationCode = null;
    target.viewUserName = null;
    target.findPassWord = null;
  }
}
