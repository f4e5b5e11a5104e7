/*
 * Binds a RecommendFriendAdapter.ViewHolder to its layout. Six views are found by id and cast into
 * the holder's fields. Three of them, user_head, user_name and friend_recommend_add, also get a
 * click listener that forwards to the holder's onClick. unbind nulls all six fields, but the
 * listeners stay attached to the views.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class RecommendFriendAdapter$ViewHolder$$ViewBinder<T extends RecommendFriendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onClick'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_content, "field 'userContent'");
    target.userContent = finder.castView(view, R.id.user_content, "field 'userContent'");
    // user_hospital_dep goes to userWorkType and user_pre_job to userWorkDetail. These are the
    // same ids as the select adapter's userDept and userWork.
    view = finder.findRequiredView(source, R.id.user_hospital_dep, "field 'userWorkType'");
    target.userWorkType = finder.castView(view, R.id.user_hospital_dep, "field 'userWorkType'");
    view = finder.findRequiredView(source, R.id.user_pre_job, "field 'userWorkDetail'");
    target.userWorkDetail = finder.castView(view, R.id.user_pre_job, "field 'userWorkDetail'");
    // friend_recommend_add is stored as userReplay and is also clickable.
    view = finder.findRequiredView(source, R.id.friend_recommend_add, "field 'userReplay' and method 'onClick'");
    target.userReplay = finder.castView(view, R.id.friend_recommend_add, "field 'userReplay'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userHead = null;
    target.userName = null;
    target.userContent = null;
    target.userWorkType = null;
    target.userWorkDetail = null;
    target.userReplay = null;
  }
}
