/*
 * Connects the views of one subscription list row to the fields of SubscriptionAdapter.ViewHolder
 * and sends their clicks to the holder's onCLick method. bind looks up each id in the source
 * through the ButterKnife finder, casts it to the field's type and stores it, and puts a click
 * listener on each view that triggers onCLick. The text passed with each id names the field or
 * method it serves, and the finder uses it in the error it raises when a required view is missing
 * from the layout. unbind clears every field that bind set.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;
import com.dravalor.doctor.component.wediget.RoundImageView;

/**
 * Generic over subclasses of the holder, so a subclass can reuse this binder and keep its own
 * type.
 */
public class SubscriptionAdapter$ViewHolder$$ViewBinder<T extends SubscriptionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, because several ids need both a field
        // assignment and a click listener on the same view.
        View view;
        view = finder.findRequiredView(source, R.id.person_names, "field 'person_name'");
        target.person_name = finder.<TextView>castView(view, R.id.person_names, "field 'person_name'");
        view = finder.findRequiredView(source, R.id.person_works, "field 'person_workers'");
        target.person_workers = finder.<TextView>castView(view, R.id.person_works, "field 'person_workers'");
        view = finder.findRequiredView(source, R.id.person_adds, "field 'person_adds'");
        target.person_adds = finder.<TextView>castView(view, R.id.person_adds, "field 'person_adds'");
        view = finder.findRequiredView(source, R.id.person_detial, "field 'person_Detial'");
        target.person_Detial = finder.<TextView>castView(view, R.id.person_detial, "field 'person_Detial'");
        view = finder.findRequiredView(source, R.id.person_times, "field 'person_times'");
        target.person_times = finder.<TextView>castView(view, R.id.person_times, "field 'person_times'");
        view = finder.findRequiredView(source, R.id.person_look, "field 'person_look'");
        target.person_look = finder.<TextView>castView(view, R.id.person_look, "field 'person_look'");
        view = finder.findRequiredView(source, R.id.person_message, "field 'person_mesage'");
        target.person_mesage = finder.<TextView>castView(view, R.id.person_message, "field 'person_mesage'");
        view = finder.findRequiredView(source, R.id.person_love, "field 'person_love'");
        target.person_love = finder.<TextView>castView(view, R.id.person_love, "field 'person_love'");
        view = finder.findRequiredView(source, R.id.gridviews, "field 'contentShow'");
        target.contentShow = finder.<LinearLayout>castView(view, R.id.gridviews, "field 'contentShow'");
        // The avatar is both a stored field and a click target, so the single view found here gets
        // both the field and the listener.
        view = finder.findRequiredView(source, R.id.person_image, "field 'person_image' and method 'onCLick'");
        target.person_image = finder.<RoundImageView>castView(view, R.id.person_image, "field 'person_image'");
        // ButterKnife's debouncing listener ignores further clicks until its posted re-enable
        // runs, so a rapid double tap on any bound view produces only one onCLick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.subscription_user_like, "field 'userLike'");
        target.userLike = finder.<ImageView>castView(view, R.id.subscription_user_like, "field 'userLike'");
        view = finder.findRequiredView(source, R.id.up_image, "field 'up_image' and method 'onCLick'");
        target.up_image = finder.<ImageView>castView(view, R.id.up_image, "field 'up_image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.piclog, "field 'piclog'");
        target.piclog = finder.<ImageView>castView(view, R.id.piclog, "field 'piclog'");
        // The second item, the third item and the main view get only a click listener; the holder
        // keeps no field for them.
        view = finder.findRequiredView(source, R.id.second_item, "method 'onCLick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.third_item, "method 'onCLick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_view, "method 'onCLick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        // The three thumbnail views get listeners here and are looked up again at the end to fill
        // the array field.
        view = finder.findRequiredView(source, R.id.image_detail_1, "method 'onCLick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_detail_2, "method 'onCLick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_detail_3, "method 'onCLick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLick(p0);
            }
        });
        // Array order is index 0, 1, 2 for image_detail_1, 2 and 3, and loadData and onCLick rely
        // on it: slot i shows thumbnail i.
        target.personImageContent = ButterKnife.Finder.arrayOf(new ImageView[]{
                finder.<ImageView>findRequiredView(source, R.id.image_detail_1, "field 'personImageContent'"),
                finder.<ImageView>findRequiredView(source, R.id.image_detail_2, "field 'personImageContent'"),
                finder.<ImageView>findRequiredView(source, R.id.image_detail_3, "field 'personImageContent'")
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views. After this call, any
     * holder code that reads these fields would find them null.
     */
    @Override
    public void unbind(T target) {
        target.person_name = null;
        target.person_workers = null;
        target.person_adds = null;
        target.person_Detial = null;
        target.person_times = null;
        target.person_look = null;
        target.person_mesage = null;
        target.person_love = null;
        target.contentShow = null;
        target.person_image = null;
        target.userLike = null;
        target.up_image = null;
        target.piclog = null;
        target.personImageContent = null;
    }
}
