/*
 * Wires one company search-result row to its SearchResultCompanyAdapter.ViewHolder. bind looks up
 * four required views in the row and casts them into the holder's fields. It also routes clicks on
 * the follow view and on the row's main_view to the holder's onClick. unbind clears the four
 * fields again.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.wediget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class SearchResultCompanyAdapter$ViewHolder$$ViewBinder<T extends SearchResultCompanyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id bound here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.company_icon, "field 'companyIcon'");
    target.companyIcon = finder.castView(view, R.id.company_icon, "field 'companyIcon'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.company_location, "field 'companyLocation'");
    target.companyLocation = finder.castView(view, R.id.company_location, "field 'companyLocation'");
    view = finder.findRequiredView(source, R.id.friend_follow, "field 'userFollow' and method 'onClick'");
    target.userFollow = finder.castView(view, R.id.friend_follow, "field 'userFollow'");
    // DebouncingOnClickListener, from ButterKnife, drops clicks that arrive in quick succession,
    // so a fast double tap does not post two follow toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // main_view is bound only for clicks, so no holder field keeps it and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.main_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the holder's field references are dropped; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.companyIcon = null;
    target.companyName = null;
    target.companyLocation = null;
    target.userFollow = null;
  }
}
