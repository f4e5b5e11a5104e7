/*
 * Wires ProVerificationInfoActivity's annotated view fields and its one onClick handler to views
 * found in the given source, and clears those fields again on unbind. bind looks up every id as
 * required, so each view must already be in the inflated layout when it runs. Eight clickable
 * views all forward to target.onClick, which tells them apart by view id. The four three-element
 * arrays are built in a fixed order, which the activity treats as photo slots 0, 1 and 2.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class ProVerificationInfoActivity$$ViewBinder<T extends com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.ProVerificationInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the target's fields in one pass. The third argument of each lookup is only the
   * description ButterKnife puts in its error when the id is missing from source. castView casts
   * to the declared field type, so a view of the wrong class fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id is both stored as authBaseInfo and made clickable, so one lookup serves the field
    // and the listener.
    view = (View) finder.findRequiredView(source, R.id.auth_base_info_update_bac, "field 'authBaseInfo' and method 'onClick'");
    target.authBaseInfo = finder.castView(view, R.id.auth_base_info_update_bac, "field 'authBaseInfo'");
    // DebouncingOnClickListener drops a repeat click that arrives before its shared reset runs, so
    // a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.common_bar_commit, "field 'userVerificationCommit' and method 'onClick'");
    // Stored without castView because the field is declared as a plain View.
    target.userVerificationCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pre_user_base_info, "field 'proUserBaseInfo'");
    target.proUserBaseInfo = finder.castView(view, R.id.pre_user_base_info, "field 'proUserBaseInfo'");
    view = (View) finder.findRequiredView(source, R.id.user_verification_doctor_id, "field 'verificationCertification'");
    target.verificationCertification = finder.castView(view, R.id.user_verification_doctor_id, "field 'verificationCertification'");
    view = (View) finder.findRequiredView(source, R.id.user_verification_social_id, "field 'verificationSocial'");
    target.verificationSocial = finder.castView(view, R.id.user_verification_social_id, "field 'verificationSocial'");
    view = (View) finder.findRequiredView(source, R.id.layout_type_pro, "field 'layout_type_pro'");
    target.layout_type_pro = finder.castView(view, R.id.layout_type_pro, "field 'layout_type_pro'");
    view = (View) finder.findRequiredView(source, R.id.tv_verification_type_pro, "field 'tv_verification_type_pro'");
    target.tv_verification_type_pro = finder.castView(view, R.id.tv_verification_type_pro, "field 'tv_verification_type_pro'");
    view = (View) finder.findRequiredView(source, R.id.type_view_pro, "field 'type_view_pro'");
    target.type_view_pro = view;
    // From here to the arrays, views are looked up only to attach listeners; the activity keeps no
    // field for them.
    view = (View) finder.findRequiredView(source, R.id.auth_base_info_update, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_person_base_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.common_bar_go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_verification_social_id_image_front, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_verification_social_id_image_bac, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_verification_doctor_id_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Element order sets the slot index: 0 comes from the _front_ ids, 1 from the _bac_ ids and 2
    // from the doctor_id ids. All four arrays use this order, and so do the activity's slot arrays
    // and itemClick.
    target.photoSelect = ButterKnife.Finder.arrayOf((ImageView) finder.findRequiredView(source, R.id.user_verification_social_id_image_front_image, "field 'photoSelect'"), (ImageView) finder.findRequiredView(source, R.id.user_verification_social_id_image_bac_image, "field 'photoSelect'"), (ImageView) finder.findRequiredView(source, R.id.user_verification_doctor_id_image_image, "field 'photoSelect'"));
    target.photoAction = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.user_verification_social_id_image_front_text, "field 'photoAction'"), (TextView) finder.findRequiredView(source, R.id.user_verification_social_id_image_bac_text, "field 'photoAction'"), (TextView) finder.findRequiredView(source, R.id.user_verification_doctor_id_image_text, "field 'photoAction'"));
    target.photoUpLoadProgress = ButterKnife.Finder.arrayOf((ProgressBar) finder.findRequiredView(source, R.id.user_verification_social_id_image_front_bar, "field 'photoUpLoadProgress'"), (ProgressBar) finder.findRequiredView(source, R.id.user_verification_social_id_image_bac_bar, "field 'photoUpLoadProgress'"), (ProgressBar) finder.findRequiredView(source, R.id.user_verification_doctor_id_image_bar, "field 'photoUpLoadProgress'"));
    target.photoMore = ButterKnife.Finder.arrayOf((ImageView) finder.findRequiredView(source, R.id.user_verification_social_id_image_front_icon, "field 'photoMore'"), (ImageView) finder.findRequiredView(source, R.id.user_verification_social_id_image_bac_icon, "field 'photoMore'"), (ImageView) finder.findRequiredView(source, R.id.user_verification_doctor_id_image_icon, "field 'photoMore'"));
  }

  /**
   * Drops the field references so the activity no longer holds the views. The click listeners set
   * in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.authBaseInfo = null;
    target.userVerificationCommit = null;
    target.proUserBaseInfo = null;
    target.verificationCertification = null;
    target.verificationSocial = null;
    target.layout_type_pro = null;
    target.tv_verification_type_pro = null;
    target.type_view_pro = null;
    target.photoSelect = null;
    target.photoAction = null;
    target.photoUpLoadProgress = null;
    target.photoMore = null;
  }
}
