/*
 * Binds one FriendsListView row into its ViewHolder: the letter header, the delete view, the
 * sliding content view, the head image, the name and two text lines. Each view is found by id
 * inside source and stored in its holder field. The delete view and the target_item content view
 * also get debouncing listeners that forward to the holder's onClick. unbind nulls all seven
 * fields.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.wediget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class FriendsListView$ViewHolder$$ViewBinder<T extends FriendsListView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_letter_fixed, "field 'letterFixed'");
    target.letterFixed = finder.castView(view, R.id.show_letter_fixed, "field 'letterFixed'");
    // The delete view and target_item both end up in the same onClick, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.delete_item, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete_item, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.target_item, "field 'animationView' and method 'onClick'");
    // animationView is declared as a plain View, so it is stored without castView. FriendsListView
    // slides this view sideways by up to the delete view's width.
    target.animationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    // user_content goes into userHospital and user_hospital_dep into userWork, matching the
    // holder's @Bind ids.
    view = finder.findRequiredView(source, R.id.user_content, "field 'userHospital'");
    target.userHospital = finder.castView(view, R.id.user_content, "field 'userHospital'");
    view = finder.findRequiredView(source, R.id.user_hospital_dep, "field 'userWork'");
    target.userWork = finder.castView(view, R.id.user_hospital_dep, "field 'userWork'");
  }

  /**
   * Clears the same seven fields that bind set.
   */
  @Override public void unbind(T target) {
    target.letterFixed = null;
    target.delete = null;
    target.animationView = null;
    target.userHead = null;
    target.userName = null;
    target.userHospital = null;
    target.userWork = null;
  }
}
