/*
 * Attaches MedicineBaseInfoActivity's layout views to the activity's fields and routes their
 * clicks to its single onClick handler, using ButterKnife. bind resolves each required view by id
 * from source, casts it to the field's declared type and assigns it. Six views get a listener that
 * forwards to target.onClick, and two of those also fill fields. unbind clears the twelve view
 * fields, so the activity must not read them after unbinding.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class MedicineBaseInfoActivity$$ViewBinder<T extends MedicineBaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order matches the activity's field list. Each quoted description names the field or method
   * that needs the id, and ButterKnife uses it in the error it raises when the view is not in the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.medicine_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.medicine_scroll_view, "field 'mScrollView'");
    // The shadow is both stored and clickable: the activity uses a click on it to hide whichever
    // picker is open.
    view = finder.findRequiredView(source, R.id.medicine_main_view_shadow, "field 'mShadow' and method 'onClick'");
    target.mShadow = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a double
    // tap on commit does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head image is also a click target, which starts photo selection in the activity.
    view = finder.findRequiredView(source, R.id.medicine_user_head_image, "field 'userHeader' and method 'onClick'");
    target.userHeader = finder.castView(view, R.id.medicine_user_head_image, "field 'userHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medicine_user_head_image_progress, "field 'userHeaderProgressBar'");
    target.userHeaderProgressBar = finder.castView(view, R.id.medicine_user_head_image_progress, "field 'userHeaderProgressBar'");
    view = finder.findRequiredView(source, R.id.medicine_user_verification_social_id, "field 'userName'");
    target.userName = finder.castView(view, R.id.medicine_user_verification_social_id, "field 'userName'");
    view = finder.findRequiredView(source, R.id.medicine_user_belong_hospital, "field 'userHospital'");
    target.userHospital = finder.castView(view, R.id.medicine_user_belong_hospital, "field 'userHospital'");
    view = finder.findRequiredView(source, R.id.medicine_user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.medicine_user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.medicine_user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.medicine_user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.medicine_user_dept, "field 'userHospitalDept'");
    target.userHospitalDept = finder.castView(view, R.id.medicine_user_dept, "field 'userHospitalDept'");
    view = finder.findRequiredView(source, R.id.medicine_user_profess_work, "field 'userProfessJob'");
    target.userProfessJob = finder.castView(view, R.id.medicine_user_profess_work, "field 'userProfessJob'");
    view = finder.findRequiredView(source, R.id.medicine_user_address_post, "field 'userAddressPost'");
    target.userAddressPost = finder.castView(view, R.id.medicine_user_address_post, "field 'userAddressPost'");
    view = finder.findRequiredView(source, R.id.medicine_user_intrduce, "field 'userIntrduce'");
    target.userIntrduce = finder.castView(view, R.id.medicine_user_intrduce, "field 'userIntrduce'");
    // The four views from here on are only click targets and have no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.medicine_common_bar_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medicine_common_bar_go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medicine_select_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medicine_select_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mShadow = null;
    target.userHeader = null;
    target.userHeaderProgressBar = null;
    target.userName = null;
    target.userHospital = null;
    target.userSex = null;
    target.userAddress = null;
    target.userHospitalDept = null;
    target.userProfessJob = null;
    target.userAddressPost = null;
    target.userIntrduce = null;
  }
}
