/*
 * Lets the user take a photo or pick one from the image gallery and returns the chosen image's Uri
 * to the caller. onCreate builds a column of three buttons in code. The camera path first inserts
 * an empty MediaStore row and passes its Uri as the capture output, while the album path asks a
 * picker activity for an image. Both paths end in onActivityResult, which returns RESULT_OK with
 * the Uri as the Intent data and finishes. The camera Uri is kept in the saved state so it
 * survives the activity being recreated while the camera app is in front.
 */
package com.dravalor.doctor.component.pic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 选择图片：拍照或从相册选一张，以RESULT_OK返回，图片的Uri放在Intent的data里；取消时返回RESULT_CANCELED。
 */
public class CommonSelectPhotoActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final String KEY_CAMERA_URI = "cameraUri";
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera Uri after recreation; without it, a camera result arriving in a
        // fresh instance would find cameraUri null and the screen would stay open.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        }));
        root.addView(button("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        }));
        root.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void takePhoto() {
        // The empty ContentValues row gives the camera a place to write. Its content Uri, not
        // anything in the camera's result Intent, is what gets returned on success.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera or picker result returns here and leaves this screen open,
        // so the user can choose again.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A camera result uses the Uri prepared in takePhoto, and an album result uses the
        // picker's data. When either is null, nothing is returned and the activity stays open.
        Uri uri = requestCode == REQUEST_CAMERA ? cameraUri : (data == null ? null : data.getData());
        if (uri != null) {
            setResult(RESULT_OK, new Intent().setData(uri));
            finish();
        }
    }
}
