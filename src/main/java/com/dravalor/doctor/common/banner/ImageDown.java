package com.dravalor.doctor.common.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 图片下载
 *
 */
public class ImageDown {

    public static void download(Context context, String uri, final Callback callback) {
        // The Target is an anonymous object that nothing else references, so it may be garbage
        // collected before the load finishes, in which case neither callback fires.
        Picasso.with(context).load(uri).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Callbacks arrive on the main thread, so the callback may change views directly.
                callback.success(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                callback.fail();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) { }

        });
    }

    /** 下载回调 */
    public interface Callback {
        void success(Bitmap bitmap);

        void fail();
    }

}
