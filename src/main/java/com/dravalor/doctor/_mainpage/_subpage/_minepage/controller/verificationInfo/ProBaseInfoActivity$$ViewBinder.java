/*
 * Connects the views of the profile-editing layout to ProBaseInfoActivity. bind looks up each view
 * by id in the source and casts it into the matching target field. For clickable ids it installs a
 * debouncing listener that forwards to target.onClick, which then switches on the view id. unbind
 * resets the same twelve fields to null. Every lookup uses findRequiredView, so a layout lacking
 * any of these ids makes bind fail instead of leaving a field null.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class ProBaseInfoActivity$$ViewBinder<T extends ProBaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each lookup is the description ButterKnife puts in its error when the id
   * is missing. One local view variable is reused for every lookup, and each listener captures the
   * final target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    // main_view_shadow is both stored and clickable; the activity handles a click on it by hiding
    // the currently open picker.
    view = finder.findRequiredView(source, R.id.main_view_shadow, "field 'mShadow' and method 'onClick'");
    target.mShadow = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_head_image, "field 'userHeader' and method 'onClick'");
    target.userHeader = finder.castView(view, R.id.user_head_image, "field 'userHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_head_image_progress, "field 'userHeaderProgressBar'");
    target.userHeaderProgressBar = finder.castView(view, R.id.user_head_image_progress, "field 'userHeaderProgressBar'");
    view = finder.findRequiredView(source, R.id.user_verification_social_id, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_verification_social_id, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_more_info, "field 'userGoodAt'");
    target.userGoodAt = finder.castView(view, R.id.user_more_info, "field 'userGoodAt'");
    view = finder.findRequiredView(source, R.id.user_belong_hospital, "field 'userHospital'");
    target.userHospital = finder.castView(view, R.id.user_belong_hospital, "field 'userHospital'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.user_service, "field 'userHospitalDept'");
    target.userHospitalDept = finder.castView(view, R.id.user_service, "field 'userHospitalDept'");
    view = finder.findRequiredView(source, R.id.user_profess_work, "field 'userProfessJob'");
    target.userProfessJob = finder.castView(view, R.id.user_profess_work, "field 'userProfessJob'");
    view = finder.findRequiredView(source, R.id.pro_user_intrduce, "field 'pro_user_intrduce'");
    target.pro_user_intrduce = finder.castView(view, R.id.pro_user_intrduce, "field 'pro_user_intrduce'");
    // The six ids from here on get only a click listener and no field, so the activity keeps no
    // reference to those views.
    view = finder.findRequiredView(source, R.id.common_bar_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_bar_go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_dept, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_profess_work, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets back to null exactly the fields that bind assigned; the click listeners stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mShadow = null;
    target.userHeader = null;
    target.userHeaderProgressBar = null;
    target.userName = null;
    target.userGoodAt = null;
    target.userHospital = null;
    target.userSex = null;
    target.userAddress = null;
    target.userHospitalDept = null;
    target.userProfessJob = null;
    target.pro_user_intrduce = null;
  }
}
