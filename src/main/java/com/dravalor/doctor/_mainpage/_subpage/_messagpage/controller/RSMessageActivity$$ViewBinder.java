package com.dravalor.doctor._mainpage._subpage._messagpage.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class RSMessageActivity$$ViewBinder<T extends com.dravalor.doctor._mainpage._subpage._messagpage.controller.RSMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_title, "field 'title'");
    target.title = finder.castView(view, R.id.content_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content_time, "field 'time'");
    target.time = finder.castView(view, R.id.content_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content_body, "field 'body'");
    target.body = finder.castView(view, R.id.content_body, "field 'body'");
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.body = null;
  }
}
