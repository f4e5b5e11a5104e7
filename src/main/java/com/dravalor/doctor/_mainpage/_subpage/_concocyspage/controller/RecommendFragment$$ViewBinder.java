/*
 * Binds a RecommendFragment to its inflated layout through ButterKnife. bind looks up three
 * required views and stores them in the fragment's list, panel and image fields. It then gives
 * four more views a debouncing click listener, and each of those listeners forwards to the
 * fragment's single onClick. unbind clears only the three stored fields and leaves the listeners
 * on the views. The fields stay null until bind has run, so the fragment must bind before it uses
 * them.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from source, and the quoted description
        // names the field in that error, so a layout without this id fails at bind time.
        view = finder.findRequiredView(source, R.id.friend_ListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.friend_ListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.nowifi, "field 'relativeLayout'");
        target.relativeLayout = finder.castView(view, R.id.nowifi, "field 'relativeLayout'");
        view = finder.findRequiredView(source, R.id.notwifiimage, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.notwifiimage, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.click_city, "method 'onClick'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been dispatched, which keeps a double tap from opening two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_type, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_hospital, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_company, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the view fields are cleared here. The click listeners stay attached to views the
     * fragment no longer references.
     */
    @Override public void unbind(T target) {
        target.mListView = null;
        target.relativeLayout = null;
        target.imageView = null;
    }
}
