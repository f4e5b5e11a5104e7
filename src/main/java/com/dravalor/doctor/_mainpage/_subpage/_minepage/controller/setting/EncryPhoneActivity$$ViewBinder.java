/*
 * Looks up the progress bar and the verification-code text view of an EncryPhoneActivity by
 * resource id and stores them in its package-visible fields, which is why those two fields cannot
 * be private; unbind sets both back to null.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravalor.doctor.R;

public class EncryPhoneActivity$$ViewBinder<T extends EncryPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent from source, so
   * the layout set before binding must contain both views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_reset_send_verification_code, "field 'progress_reset_send_verification_code'");
    target.progress_reset_send_verification_code = finder.castView(view, R.id.progress_reset_send_verification_code, "field 'progress_reset_send_verification_code'");
    view = finder.findRequiredView(source, R.id.tv_verification_code, "field 'tv_verification_code'");
    target.tv_verification_code = finder.castView(view, R.id.tv_verification_code, "field 'tv_verification_code'");
  }

  @Override public void unbind(T target) {
    target.progress_reset_send_verification_code = null;
    target.tv_verification_code = null;
  }
}
