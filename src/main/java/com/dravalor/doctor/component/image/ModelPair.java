/*
 * Holds the small and large image URIs for one gallery page and starts loading both bitmaps
 * through the Universal Image Loader singleton while it is being constructed. Each bitmap field is
 * filled by the loader's completion callback with no notification, so readers such as
 * FullImageItem poll the fields and treat null as still loading. A failed load is logged and a
 * cancelled one ignored, each leaving the field null.
 */
package com.dravalor.doctor.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ModelPair {
    Bitmap bigMap, smallMap;
    String uriSmall, uriBig;
    Context context;

    public ModelPair(String uriSmall, String uriBig, Context context) {
        this.uriSmall = uriSmall;
        this.uriBig = uriBig;
        this.context = context;
        loadImage();
        System.out.println("");
    }

    private void loadImage() {
        // A null URI is skipped, so that field stays null for the page's lifetime.
        if (smallMap == null && uriSmall != null) {
            Log.i("LoadingStart", uriSmall);
            ImageLoader.getInstance().loadImage(uriSmall, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            Log.e("LoadFail",s);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Written with no redraw request; FullImageItem's per-frame updates
                            // pick it up.
                            smallMap = bitmap;
                            Log.d("LoadComplete",s);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    }
            );
        }
        if (bigMap == null && uriBig != null) {
            Log.i("LoadingStart", uriBig);
            ImageLoader.getInstance().loadImage(uriBig, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Log.e("LoadFail", s);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    bigMap = bitmap;
                    Log.d("LoadComplete", s);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }
}
