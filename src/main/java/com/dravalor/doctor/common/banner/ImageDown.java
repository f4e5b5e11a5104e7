/*
 * Fetches an image by URI through Picasso and reports a bitmap or a failure to a Callback. Each
 * request's Target is kept in a static set from the start of the request until Picasso answers it.
 * It is removed before the callback runs.
 */
package com.dravalor.doctor.common.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

/**
 * 图片下载
 *
 */
public class ImageDown {

    /**
     * Targets whose request has not been answered yet.
     */
    private static final Set<Target> loading = new HashSet<>();

    public static void download(Context context, String uri, final Callback callback) {
        // Picasso keeps only a weak reference to a Target, so it is held in loading until it is
        // answered.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                loading.remove(this);
                callback.success(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                loading.remove(this);
                callback.fail();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) { }

        };
        // Added before into(), since a bitmap already in memory can be delivered during into()
        // itself, and the removal must find the target in the set.
        loading.add(target);
        Picasso.with(context).load(uri).into(target);
    }

    /** 下载回调 */
    public interface Callback {
        void success(Bitmap bitmap);

        void fail();
    }

}
