/*
 * Supplies a doctor's realName and avatar address to PersonGridAdapter, which builds and recycles
 * the cells.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;

import com.dravalor.doctor._mainpage._subpage._subcribepage.model.Findmode;

import java.util.List;

/**
 * Grid of recommended doctors: avatar and name, one cell per list entry.
 */
public class FindGridviewadapter extends PersonGridAdapter<Findmode.Mypay> {
    public FindGridviewadapter(Context context, List<Findmode.Mypay> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(Findmode.Mypay item) {
        return item.realName;
    }

    @Override
    protected String headOf(Findmode.Mypay item) {
        // Only a null headPicPathSlt falls back to headPicPath; an empty one is still used.
        return item.headPicPathSlt != null ? item.headPicPathSlt : item.headPicPath;
    }
}
