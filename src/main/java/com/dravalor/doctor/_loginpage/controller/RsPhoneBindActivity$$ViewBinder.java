/*
 * Connects the phone-binding screen's views to the activity's fields and routes its clicks. bind
 * finds each required view by id in source, casts it to the field's type and stores it on target.
 * The send-code button and the bind button both forward their clicks to target.onClick, so that
 * method tells them apart by view id. unbind sets the six view fields back to null, and bind must
 * run before the activity reads any of them.
 */
package com.dravalor.doctor._loginpage.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

/**
 * ButterKnife 辅助类
 */
public class RsPhoneBindActivity$$ViewBinder<T extends RsPhoneBindActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * For each view, the quoted text names the field or method that needs it, and ButterKnife uses
     * it in the error it raises when no view with that id exists in source.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.previous_user_account, "field 'previousAccount'");
        target.previousAccount = finder.castView(view, R.id.previous_user_account, "field 'previousAccount'");
        view = (View) finder.findRequiredView(source, R.id.send_verification_code, "field 'viewSendVerificationCode' and method 'onClick'");
        target.viewSendVerificationCode = finder.castView(view, R.id.send_verification_code, "field 'viewSendVerificationCode'");
        // The debouncing listener drops a click that follows another one too closely, so a quick
        // double tap on send reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
        
        view = (View) finder.findRequiredView(source, R.id.reset_send_verification_code_progress, "field 'viewResetSendProgress'");
        // No cast is needed because the field is declared as a plain View.
        target.viewResetSendProgress = view;
        view = (View) finder.findRequiredView(source, R.id.reset_send_verification_code_time, "field 'viewResetSendNumber'");
        target.viewResetSendNumber = finder.castView(view, R.id.reset_send_verification_code_time, "field 'viewResetSendNumber'");
        view = (View) finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
        target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
        view = (View) finder.findRequiredView(source, R.id.user_verification_code, "field 'userVerificationCode'");
        target.userVerificationCode = finder.castView(view, R.id.user_verification_code, "field 'userVerificationCode'");
        // The bind button has no field on the activity; only its click listener is attached.
        view = (View) finder.findRequiredView(source, R.id.bind_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.onClick(view);
          }
        });
    }

    /**
     * Only the field references are cleared; the click listeners attached in bind stay on the
     * views.
     */
    @Override public void unbind(T target) {
        target.previousAccount = null;
        target.viewSendVerificationCode = null;
        target.viewResetSendProgress = null;
        target.viewResetSendNumber = null;
        target.userPhone = null;
        target.userVerificationCode = null;
    }
}
