/*
 * Wires FriendSearchActivity to the same search-and-list layout through ButterKnife. bind looks up
 * four required views and casts each into the target's title, list, search box and empty-result
 * image fields. It also sends clicks on the search button and the finish view to target.onClick
 * through debouncing listeners. unbind clears only the four field references and leaves the
 * listeners on their views.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravalor.doctor.R;

public class FriendSearchActivity$$ViewBinder<T extends FriendSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the view is missing, and castView
    // does the same on a wrong type.
    view = finder.findRequiredView(source, R.id.bar_title, "field 'barTitle'");
    target.barTitle = finder.castView(view, R.id.bar_title, "field 'barTitle'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_to_refresh_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.user_search_info, "field 'editText'");
    target.editText = finder.castView(view, R.id.user_search_info, "field 'editText'");
    view = finder.findRequiredView(source, R.id.list_cotianer_no_info, "field 'nottoseek'");
    target.nottoseek = finder.castView(view, R.id.list_cotianer_no_info, "field 'nottoseek'");
    view = finder.findRequiredView(source, R.id.user_search, "method 'onClick'");
    // Both ids go to the single onClick method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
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

  @Override
  public void unbind(T target) {
    target.barTitle = null;
    target.listView = null;
    target.editText = null;
    target.nottoseek = null;
  }
}
