/*
 * Public fields for a share's title, link and text, with no logic.
 */
package com.dravalor.doctor.component.webview.model;

/**
 * 网页传来的分享内容
 */
public class JS2NativeShareModel {
    public String shareTitle;
    public String shareUrl;
    public String shareContent;
}
