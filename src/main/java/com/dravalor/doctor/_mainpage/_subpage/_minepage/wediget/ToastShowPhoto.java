package com.dravalor.doctor._mainpage._subpage._minepage.wediget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage._subpage._minepage.event.EventForToastShow;
import com.dravalor.doctor.component.pic.CommonSelectPhotoActivity;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

/**
 * Full-screen preview of a photo: an uploaded one (by url) or one picked on this device (by
 * Bitmap). The picked form also offers to pick again for its slot: the picker's answer comes back
 * to the activity's onActivityResult with the slot as request code.
 */
public class ToastShowPhoto {
    View contentView;
    private Activity activity;
    private PopupWindow mPopupWindow;
    private View rootView;
    /**
     * -1 marks the url form, which has no slot and hides the repick button.
     */
    private int mSlot = -1;

    public ToastShowPhoto(Activity activity, String url) {
        this.activity = activity;
        init();
        Picasso.with(activity).load(url).into((ImageView) contentView.findViewById(R.id.show_photo_image));
    }

    public ToastShowPhoto(Activity activity, Bitmap bitmap, int slot) {
        this.activity = activity;
        // Set before init, because init reads it to decide whether repick is shown.
        mSlot = slot;
        init();
        ((ImageView) contentView.findViewById(R.id.show_photo_image)).setImageBitmap(bitmap);
    }

    private void init() {
        // The popup is sized and anchored from this view. It throws when the activity has no
        // content view yet.
        rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView == null) {
            throw new RuntimeException("can not find rootView from mActivity");
        }
        contentView = activity.getLayoutInflater().inflate(R.layout.toast_show_photo, null);
        mPopupWindow = new PopupWindow();
        // A tap on the photo closes the preview.
        contentView.findViewById(R.id.show_photo_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView repick = (TextView) contentView.findViewById(R.id.show_photo_repick);
        if (mSlot < 0) {
            repick.setVisibility(View.GONE);
        } else {
            repick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // 重新选择一张图片
                    Intent intent = new Intent(activity, CommonSelectPhotoActivity.class);
                    // startActivityForResult returns a result only for request codes of 0 or more,
                    // which matches the mSlot < 0 check above.
                    activity.startActivityForResult(intent, mSlot);
                }
            });
        }
    }

    public void show() {
        // Posted before the popup opens.
        EventBus.getDefault().post(new EventForToastShow(this));
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setAnimationStyle(R.style.pop_rotate_anim_style);
        // Sized at show time. A root that has not been laid out yet gives a popup of size 0.
        mPopupWindow.setWidth(rootView.getWidth());
        mPopupWindow.setHeight(rootView.getHeight());
        // PopupWindow needs a background drawable before it will close on an outside touch or the
        // back key.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // shift up by the root height so the popup covers the root view
        mPopupWindow.showAsDropDown(rootView, 0, -rootView.getHeight());
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }
}
