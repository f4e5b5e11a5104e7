/*
 * Connects the activity's view fields and its click handling to the inflated layout. bind looks up
 * each required view in source by resource id, casts it to the field's type where needed, and
 * stores it on target. Six of the views also get a debouncing click listener that forwards to
 * target.onClick, so one switch in the activity handles every tap. unbind clears the ten view
 * fields that bind assigns.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class OtherBaseInfoActivity$$ViewBinder<T extends OtherBaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method, which ButterKnife uses in its
   * error when the id is missing from the layout. castView takes the same id and description to
   * report a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.other_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.other_scroll_view, "field 'mScrollView'");
    // mShadow is stored as a plain View, so no cast is needed. The same lookup also gets the click
    // listener that lets a tap on the shade close the open picker.
    view = finder.findRequiredView(source, R.id.other_main_view_shadow, "field 'mShadow' and method 'onClick'");
    target.mShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_user_head_image, "field 'userHeader' and method 'onClick'");
    target.userHeader = finder.castView(view, R.id.other_user_head_image, "field 'userHeader'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a quick double tap on the head image opens the photo chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_user_head_image_progress, "field 'userHeaderProgressBar'");
    target.userHeaderProgressBar = finder.castView(view, R.id.other_user_head_image_progress, "field 'userHeaderProgressBar'");
    view = finder.findRequiredView(source, R.id.other_user_verification_social_id, "field 'userName'");
    target.userName = finder.castView(view, R.id.other_user_verification_social_id, "field 'userName'");
    view = finder.findRequiredView(source, R.id.other_user_more_info, "field 'userInfro'");
    target.userInfro = finder.castView(view, R.id.other_user_more_info, "field 'userInfro'");
    view = finder.findRequiredView(source, R.id.other_user_company, "field 'userProfessCompany'");
    target.userProfessCompany = finder.castView(view, R.id.other_user_company, "field 'userProfessCompany'");
    view = finder.findRequiredView(source, R.id.other_user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.other_user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.other_user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.other_user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.other_user_profess_work, "field 'userProfessJob'");
    target.userProfessJob = finder.castView(view, R.id.other_user_profess_work, "field 'userProfessJob'");
    // The commit, back, sex and address views have no field on the activity. They are looked up
    // only to attach the listener.
    view = finder.findRequiredView(source, R.id.other_common_bar_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_common_bar_go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_select_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_select_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mShadow = null;
    target.userHeader = null;
    target.userHeaderProgressBar = null;
    target.userName = null;
    target.userInfro = null;
    target.userProfessCompany = null;
    target.userSex = null;
    target.userAddress = null;
    target.userProfessJob = null;
  }
}
