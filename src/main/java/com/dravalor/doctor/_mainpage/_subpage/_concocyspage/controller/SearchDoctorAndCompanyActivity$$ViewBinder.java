/*
 * Binds a SearchDoctorAndCompanyActivity to its layout through ButterKnife. bind stores four
 * required views in the activity's fields. Two of those views, the company and doctor tabs, also
 * get a click listener. Two more views, the finish and search buttons, get click listeners only.
 * Every listener forwards to the activity's single onClick, which switches on the view id. unbind
 * clears the four fields and leaves the listeners on the views. Until bind runs, those fields are
 * null, and the activity's init and updateUI dereference them.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravalor.doctor.R;

public class SearchDoctorAndCompanyActivity$$ViewBinder<T extends SearchDoctorAndCompanyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_list, "field 'mainList'");
        target.mainList = finder.castView(view, R.id.main_list, "field 'mainList'");
        // The same view is looked up once and used both for the field and for the listener, so its
        // description names both uses.
        view = finder.findRequiredView(source, R.id.type_company, "field 'typeCompany' and method 'onClick'");
        target.typeCompany = finder.castView(view, R.id.type_company, "field 'typeCompany'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.type_doctor, "field 'typeDoctor' and method 'onClick'");
        target.typeDoctor = finder.castView(view, R.id.type_doctor, "field 'typeDoctor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The text in this box is read by both request builders and overrides the default search
        // word.
        view = finder.findRequiredView(source, R.id.user_search_info, "field 'searchInfo'");
        target.searchInfo = finder.castView(view, R.id.user_search_info, "field 'searchInfo'");
        // Views that are only clicked are not kept in fields, so unbind has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.activity_finish, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_search, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the four fields set in bind.
     */
    @Override public void unbind(T target) {
        target.mainList = null;
        target.typeCompany = null;
        target.typeDoctor = null;
        target.searchInfo = null;
    }
}
