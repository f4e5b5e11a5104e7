/*
 * Wires a GroupChatSelectSimpleAdapter.ViewHolder to its layout. bind looks up seven required
 * views by id, casts each to the type of its field and stores it. It then attaches a click
 * listener on main_view that forwards to the holder's onClick. unbind nulls the seven fields but
 * does not remove the listener from main_view.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class GroupChatSelectSimpleAdapter$ViewHolder$$ViewBinder<T extends GroupChatSelectSimpleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    // Field names differ from ids: user_hospital_dep fills userDept, user_pre_job fills userWork
    // and user_content fills userBelongHospital.
    view = finder.findRequiredView(source, R.id.user_hospital_dep, "field 'userDept'");
    target.userDept = finder.castView(view, R.id.user_hospital_dep, "field 'userDept'");
    view = finder.findRequiredView(source, R.id.user_pre_job, "field 'userWork'");
    target.userWork = finder.castView(view, R.id.user_pre_job, "field 'userWork'");
    view = finder.findRequiredView(source, R.id.user_content, "field 'userBelongHospital'");
    target.userBelongHospital = finder.castView(view, R.id.user_content, "field 'userBelongHospital'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_select, "field 'userSelect'");
    target.userSelect = finder.castView(view, R.id.user_select, "field 'userSelect'");
    view = finder.findRequiredView(source, R.id.show_letter_fixed, "field 'barLetter'");
    target.barLetter = finder.castView(view, R.id.show_letter_fixed, "field 'barLetter'");
    // main_view is looked up only to attach the listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.main_view, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userHead = null;
    target.userDept = null;
    target.userWork = null;
    target.userBelongHospital = null;
    target.userName = null;
    target.userSelect = null;
    target.barLetter = null;
  }
}
