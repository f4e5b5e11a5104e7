/*
 * Connects the verification screen's layout views to the fields and click handler of
 * MedicineVerificationInfoActivity through ButterKnife's ViewBinder contract. bind looks up each
 * required view by id in the source and stores it in the target's field. It also routes clicks on
 * seven views to the target's single onClick, which tells them apart by view id. The four
 * two-element arrays are built in a fixed order, so index 0 is the ID-front slot and index 1 the
 * doctor-ID slot, matching the indices the activity uses. unbind clears every stored field once
 * the views should no longer be held.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class MedicineVerificationInfoActivity$$ViewBinder<T extends com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.MedicineVerificationInfoActivity> implements ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout lacking any of these ids makes binding fail instead
   * of leaving a null field. The quoted description strings only name the field or method in that
   * failure message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.medicine_auth_base_info_update_bac, "field 'authBaseInfo' and method 'onClick'");
    target.authBaseInfo = (FrameLayout) finder.castView(view, R.id.medicine_auth_base_info_update_bac, "field 'authBaseInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medicine_user_base_info, "field 'medicineUserBaseInfo'");
    target.medicineUserBaseInfo = (TextView) finder.castView(view, R.id.medicine_user_base_info, "field 'medicineUserBaseInfo'");
    view = finder.findRequiredView(source, R.id.medicine_user_verification_social_id, "field 'verificationSocial'");
    target.verificationSocial = (EditText) finder.castView(view, R.id.medicine_user_verification_social_id, "field 'verificationSocial'");
    view = finder.findRequiredView(source, R.id.medicine_common_bar_commit, "field 'userVerificationCommit' and method 'onClick'");
    target.userVerificationCommit = (TextView) finder.castView(view, R.id.medicine_common_bar_commit, "field 'userVerificationCommit'");
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // being dispatched, so a quick double tap on commit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_verification_type, "field 'tv_verification_type'");
    target.tv_verification_type = (TextView) finder.castView(view, R.id.tv_verification_type, "field 'tv_verification_type'");
    view = finder.findRequiredView(source, R.id.type_view, "field 'type_view'");
    // Only visibility is changed on type_view, so it is stored as a plain View without a cast.
    target.type_view = view;
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.layout_type = (LinearLayout) finder.castView(view, R.id.layout_type, "field 'layout_type'");
    // These five views only forward clicks; no field keeps them, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.medicine_auth_base_info_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medicine_layout_person_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medicine_common_bar_go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medicine_user_verification_social_id_image_front, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.medicine_user_verification_doctor_id_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Argument order defines the array index: the ID-front view first, the doctor-ID view second.
    // This must agree with the activity's @Bind array order and its slot numbering.
    target.photoSelect = Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.medicine_user_verification_social_id_image_front_image, "field 'photoSelect'"), 
        (ImageView) finder.findRequiredView(source, R.id.medicine_user_verification_doctor_id_image_image, "field 'photoSelect'")
        );
    target.photoAction = Finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.medicine_user_verification_social_id_image_front_text, "field 'photoAction'"), 
        (TextView) finder.findRequiredView(source, R.id.medicine_user_verification_doctor_id_image_text, "field 'photoAction'")
        );
    target.photoUpLoadProgress = Finder.arrayOf(
        (ProgressBar) finder.findRequiredView(source, R.id.medicine_user_verification_social_id_image_front_bar, "field 'photoUpLoadProgress'"), 
        (ProgressBar) finder.findRequiredView(source, R.id.medicine_user_verification_doctor_id_image_bar, "field 'photoUpLoadProgress'")
        );
    target.photoMore = Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.medicine_user_verification_social_id_image_front_icon, "field 'photoMore'"), 
        (ImageView) finder.findRequiredView(source, R.id.medicine_user_verification_doctor_id_image_icon, "field 'photoMore'")
        );
  }

  /**
   * Nulls each field set in bind so the activity no longer refers to the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.authBaseInfo = null;
    target.medicineUserBaseInfo = null;
    target.verificationSocial = null;
    target.userVerificationCommit = null;
    target.tv_verification_type = null;
    target.type_view = null;
    target.layout_type = null;
    target.photoSelect = null;
    target.photoAction = null;
    target.photoUpLoadProgress = null;
    target.photoMore = null;
  }
}
