/*
 * Connects GroupChatSelectActivity to its layout: bind looks up eleven views by resource id,
 * stores them in the activity's package-visible fields, and attaches click handlers to three
 * views. All three handlers forward to the activity's single onClick, which dispatches on the view
 * id. unbind clears the same eleven fields, so the activity stops holding those views once it is
 * unbound.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._concocyspage.wediget.SideBar;

public class GroupChatSelectActivity$$ViewBinder<T extends GroupChatSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails with an error naming the field or
   * method in the description string if the id is not present in source. castView then converts it
   * to the field's declared type. The order of lookups has no effect on the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.noContent = view;
    view = finder.findRequiredView(source, R.id.receive_obj, "field 'dragReceive'");
    target.dragReceive = finder.castView(view, R.id.receive_obj, "field 'dragReceive'");
    view = finder.findRequiredView(source, R.id.drag_copy, "field 'dragCopy'");
    target.dragCopy = finder.castView(view, R.id.drag_copy, "field 'dragCopy'");
    view = finder.findRequiredView(source, R.id.drag_copy_image, "field 'dragCopyImage'");
    target.dragCopyImage = finder.castView(view, R.id.drag_copy_image, "field 'dragCopyImage'");
    view = finder.findRequiredView(source, R.id.grid_view_father, "field 'gridViewFather'");
    target.gridViewFather = finder.castView(view, R.id.grid_view_father, "field 'gridViewFather'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.show_letter, "field 'letterShow'");
    target.letterShow = finder.castView(view, R.id.show_letter, "field 'letterShow'");
    view = finder.findRequiredView(source, R.id.user_search_info, "field 'editText'");
    target.editText = finder.castView(view, R.id.user_search_info, "field 'editText'");
    // This view is both stored in a field and given a click handler, which is why its description
    // names a field and a method.
    view = finder.findRequiredView(source, R.id.create_team_chat, "field 'createGroupChat' and method 'onClick'");
    target.createGroupChat = finder.castView(view, R.id.create_team_chat, "field 'createGroupChat'");
    // DebouncingOnClickListener drops a click that comes right after another accepted click, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.grout_chat_select_contain, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grout_chat_select_contain, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.friend_all, "field 'mSelectFriends'");
    target.mSelectFriends = finder.castView(view, R.id.friend_all, "field 'mSelectFriends'");
    // The back control and the search button are never stored in fields; only their listeners keep
    // them reachable from the activity.
    view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are set to null here. The click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.noContent = null;
    target.dragReceive = null;
    target.dragCopy = null;
    target.dragCopyImage = null;
    target.gridViewFather = null;
    target.sideBar = null;
    target.letterShow = null;
    target.editText = null;
    target.createGroupChat = null;
    target.gridView = null;
    target.mSelectFriends = null;
  }
}
