/*
 * Plain holder for one popup-window entry: an image resource id, a display name and its
 * RelativeLayout, each read and written through an unchecked getter and setter.
 */
package com.dravalor.doctor.component.popupwindows;

import android.widget.RelativeLayout;

/**
 * 弹出窗口的一项：图标、名称和对应的布局
 */
public class Entity {
    private int imageid;
    private String name;
    private RelativeLayout relativeLayout;

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public void setRelativeLayout(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }
}
