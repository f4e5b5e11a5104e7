/*
 * Generated view binding for the protocol screen: bind looks up the required webview view in the
 * source and stores it, cast to WebView, in mWebView, and unbind sets that field back to null.
 */
package com.dravalor.doctor._loginpage.controller;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dravalor.doctor.R;

public class RSProtocolActivity$$ViewBinder<T extends RSProtocolActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(view, R.id.webview, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
    }
}
