/*
 * Connects the activity's layout to its fields and its click handler for ButterKnife. bind looks
 * up each view by id in source through the finder, casts it to the field's type and stores it on
 * target. For clickable ids it also attaches a debouncing listener that forwards the tap to
 * target.onClick. unbind clears the same ten fields, so the activity keeps no views after
 * unbinding. Every lookup is required, so the layout must already contain each id before bind
 * runs.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class CompanySonActivity$$ViewBinder<T extends CompanySonActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The quoted text names the field in the error the finder raises when this id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.companyson_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.companyson_scroll_view, "field 'mScrollView'");
    // The shadow is both stored and clickable, so a tap on it reaches onClick, which hides the
    // open picker.
    view = finder.findRequiredView(source, R.id.companyson_main_view_shadow, "field 'mShadow' and method 'onClick'");
    target.mShadow = view;
    // DebouncingOnClickListener ignores taps that arrive right after another one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyson_user_head_image, "field 'userHeader' and method 'onClick'");
    target.userHeader = finder.castView(view, R.id.companyson_user_head_image, "field 'userHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyson_user_head_image_progress, "field 'userHeaderProgressBar'");
    target.userHeaderProgressBar = finder.castView(view, R.id.companyson_user_head_image_progress, "field 'userHeaderProgressBar'");
    view = finder.findRequiredView(source, R.id.companyson_user_verification_social_id, "field 'userName'");
    target.userName = finder.castView(view, R.id.companyson_user_verification_social_id, "field 'userName'");
    view = finder.findRequiredView(source, R.id.companyson_user_more_info, "field 'userInfro'");
    target.userInfro = finder.castView(view, R.id.companyson_user_more_info, "field 'userInfro'");
    view = finder.findRequiredView(source, R.id.companyson_user_company, "field 'userProfessCompany'");
    target.userProfessCompany = finder.castView(view, R.id.companyson_user_company, "field 'userProfessCompany'");
    view = finder.findRequiredView(source, R.id.companyson_user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.companyson_user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.companyson_user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.companyson_user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.companyson_user_profess_work, "field 'userProfessJob'");
    target.userProfessJob = finder.castView(view, R.id.companyson_user_profess_work, "field 'userProfessJob'");
    // The commit, back, sex and address controls get listeners only and are not stored in fields,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.companyson_common_bar_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyson_common_bar_go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyson_select_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyson_select_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned. Listeners stay on the views, but the views are no
    // longer reachable from the target.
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
