/*
 * Connects a doctor search-result row to SearchResultDoctorAdapter.ViewHolder. bind finds six
 * required views in source and casts each into its holder field. It sends clicks from the follow
 * view and from main_view to the holder's onClick, and unbind clears the six fields. Field and id
 * names differ: user_content fills userHospital, user_hospital_dep fills userWorkType and
 * user_pre_job fills userWokeDetail, so layout edits must keep these pairings.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.wediget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class SearchResultDoctorAdapter$ViewHolder$$ViewBinder<T extends SearchResultDoctorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is absent, so the row layout must
    // contain every one of them.
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_content, "field 'userHospital'");
    target.userHospital = finder.castView(view, R.id.user_content, "field 'userHospital'");
    view = finder.findRequiredView(source, R.id.user_hospital_dep, "field 'userWorkType'");
    target.userWorkType = finder.castView(view, R.id.user_hospital_dep, "field 'userWorkType'");
    view = finder.findRequiredView(source, R.id.user_pre_job, "field 'userWokeDetail'");
    target.userWokeDetail = finder.castView(view, R.id.user_pre_job, "field 'userWokeDetail'");
    view = finder.findRequiredView(source, R.id.friend_follow, "field 'userFollow' and method 'onClick'");
    target.userFollow = finder.castView(view, R.id.friend_follow, "field 'userFollow'");
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, which keeps
    // one tap from posting several follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // main_view is bound only as a click target and is kept in no field.
    view = finder.findRequiredView(source, R.id.main_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners stay on the views; only the holder's six references are cleared.
   */
  @Override public void unbind(T target) {
    target.userHead = null;
    target.userName = null;
    target.userHospital = null;
    target.userWorkType = null;
    target.userWokeDetail = null;
    target.userFollow = null;
  }
}
