/*
 * Maps each Firmlist entry to its realName and headUrl for PersonGridAdapter, which builds and
 * recycles the avatar-and-name cells.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.service;

import android.content.Context;

import com.dravalor.doctor._mainpage._subpage._subcribepage.model.RadFirmMode;

import java.util.List;

/**
 * Grid of recommended enterprises: avatar and name, one cell per list entry.
 */
public class FirmAdapter extends PersonGridAdapter<RadFirmMode.Firmlist> {
    public FirmAdapter(Context context, List<RadFirmMode.Firmlist> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(RadFirmMode.Firmlist item) {
        return item.realName;
    }

    @Override
    protected String headOf(RadFirmMode.Firmlist item) {
        // There is no fallback here: a null headUrl is passed to PicassoLoadImage.hasewifi as it
        // is.
        return item.headUrl;
    }
}
