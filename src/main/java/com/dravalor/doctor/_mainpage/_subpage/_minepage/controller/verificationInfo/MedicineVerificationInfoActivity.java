/*
 * Lets a doctor view and submit identity verification: an ID number plus two photos, the ID front
 * in slot 0 and a doctor ID in slot 1. The saved record is fetched on create into photoMine and
 * idCardMine. updateUI redraws the whole screen from that data, the cached user and the per-slot
 * arrays, and it runs on resume and after every fetch, upload or successful submit. Tapping a slot
 * previews an existing image or opens the picker; onActivityResult scales the picked image, stores
 * it in photoCurrent and uploads it, and PngUploadListener records the returned URL in
 * photoUploadBackUri. Submit validates the input and sends each slot's new URL or stored URL.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.UploadImageModel;
import com.dravalor.doctor._mainpage._subpage._minepage.wediget.ToastShowPhoto;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.component.adapter.AbsActivity;
import com.dravalor.doctor.component.client.DoctorType;
import com.dravalor.doctor.component.client.IAuthInfoUpdateCallBack;
import com.dravalor.doctor.component.client.IGetAuthEntireInfoCallBack;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IProgressCallBack;
import com.dravalor.doctor.component.pic.CommonSelectPhotoActivity;
import com.dravalor.doctor.component.wediget.toast.CircleDarkProgress;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class MedicineVerificationInfoActivity extends AbsActivity {
    @Bind(R.id.medicine_common_bar_commit)
    TextView userVerificationCommit;//提交按钮
    @Bind(R.id.medicine_auth_base_info_update_bac)
    FrameLayout authBaseInfo;
    @Bind(R.id.medicine_user_base_info)
    TextView medicineUserBaseInfo;
    @Bind({R.id.medicine_user_verification_social_id_image_front_text, R.id.medicine_user_verification_doctor_id_image_text})
    TextView[] photoAction;//图片状态
    @Bind({R.id.medicine_user_verification_social_id_image_front_icon, R.id.medicine_user_verification_doctor_id_image_icon})
    ImageView[] photoMore;//图片是否提示更改
    @Bind({R.id.medicine_user_verification_social_id_image_front_image, R.id.medicine_user_verification_doctor_id_image_image})
    ImageView[] photoSelect;//图片状态
    @Bind({R.id.medicine_user_verification_social_id_image_front_bar, R.id.medicine_user_verification_doctor_id_image_bar})
    ProgressBar[] photoUpLoadProgress;//图片上传进度条
    @Bind(R.id.medicine_user_verification_social_id)
    EditText verificationSocial;
    /**
     * The three arrays below share slot numbering: index 0 is the ID-front photo and index 1 the
     * doctor-ID photo.
     */
    String[] photoMine = new String[2];//界面显示用的图片地址,为个人信息中获得的地址
    Bitmap[] photoCurrent = new Bitmap[2];//选择后缩放的图片,为null表示未选择图片
    /**
     * Set only when an upload for the slot succeeds; reset to null when a new photo is picked or
     * the upload result has no URL.
     */
    String[] photoUploadBackUri = new String[2];//上传图片成功返回的uri
    ToastShowPhoto showPhotoWindow;//图片预览窗口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_verification);
        // The fetch is asynchronous: onResume first draws the empty state, and updateUI runs again
        // from the callback once the stored URLs and ID number arrive.
        postGetVerificationInfo();
    }

    private void postGetVerificationInfo() {
        RSAuthManager.getDefault().getAuthVerificationInfo(new IGetAuthEntireInfoCallBack() {
            @Override
            public void fetch(User user) {
                // A null user leaves the screen as it was drawn. Empty URLs are skipped, so that
                // slot keeps null and shows the upload prompt.
                if (user != null) {
                    idCardMine = user.idCard;
                    if (Util.checkStringUnNull(user.frontUrl)) {
                        photoMine[0] = user.frontUrl;
                    }
                    if (Util.checkStringUnNull(user.workpapersphotoUrl)) {
                        photoMine[1] = user.workpapersphotoUrl;
                    }
                    updateUI();
                }
            }
        });
    }
    
    private void updateUI() {
    	
    	// The type row and its divider are hidden together when no doctor type is known.
    	DoctorType type = RSAuthManager.getDefault().getDoctorType();
    	if(type == null) {
    		layout_type.setVisibility(View.GONE);
    		type_view.setVisibility(View.GONE);
    	} else {
    		layout_type.setVisibility(View.VISIBLE);
    		type_view.setVisibility(View.VISIBLE);
    		tv_verification_type.setText(type.info());
    	}
    	
    	User user = GlobalCfg.getUsr();
    	// The base-info entry stays visible when no user is cached or the status is "0"; the same
    	// condition later turns the base-info label red.
    	if(user == null || "0".equals(user.status)) {
    		authBaseInfo.setVisibility(View.VISIBLE);
    	} else {
    		authBaseInfo.setVisibility(View.GONE);
    	}
    	
    	
        // The fetched ID number is filled in only when the field is empty, so refreshes from
        // onResume do not overwrite what the user typed.
        if (!Util.checkStringUnNull(verificationSocial.getText().toString())) {
            verificationSocial.setText(idCardMine);
        }
        // Status "2" or "3" hides the commit button, so submission cannot be started in those
        // states.
        if (user != null && ("2".equals(user.status) || "3".equals(user.status))) {
            userVerificationCommit.setVisibility(View.GONE);
        } else {
            userVerificationCommit.setVisibility(View.VISIBLE);
        }
        if (user != null && !"0".equals(user.status)) {
            medicineUserBaseInfo.setText("已完善");
            medicineUserBaseInfo.setBackgroundResource(R.drawable.user_verification_rect_green);
        } else {
            medicineUserBaseInfo.setText("未填写");
            medicineUserBaseInfo.setBackgroundResource(R.drawable.user_verification_rect_red);
        }
        // Each slot is drawn from three states in priority order: a freshly picked bitmap, else a
        // stored profile URL, else nothing, which shows the upload prompt. For example,
        // photoCurrent set while photoUploadBackUri is still null shows the progress bar and hides
        // the more icon.
        for (int i = 0; i < 2; i++) {
            if (photoCurrent[i] == null) {
                if (photoMine[i] != null) {
                    photoSelect[i].setImageResource(R.drawable.user_verification_select);
                    photoAction[i].setText("浏览");
                    photoAction[i].setTextColor(0xAB22FF00);
                    photoUpLoadProgress[i].setVisibility(View.GONE);
                    photoMore[i].setVisibility(View.VISIBLE);
                }
                else {
                    photoSelect[i].setImageResource(R.drawable.user_verification_unselect);
                    photoAction[i].setText("上传");
                    photoAction[i].setTextColor(0xff000000);
                    photoUpLoadProgress[i].setVisibility(View.GONE);
                    photoMore[i].setVisibility(View.VISIBLE);
                }
            }
            else {
                photoSelect[i].setImageResource(R.drawable.user_verification_select);
                photoAction[i].setText("浏览");
                photoAction[i].setTextColor(0xAB22FF00);
                if (photoUploadBackUri[i] == null) {
                    photoUpLoadProgress[i].setVisibility(View.VISIBLE);
                    photoMore[i].setVisibility(View.GONE);
                }
                else {
                    photoUpLoadProgress[i].setVisibility(View.GONE);
                    photoMore[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: empty ID, bad length,
     * missing ID-front photo, then missing doctor-ID photo.
     */
    private void clickToPostUserVerificationInfo() {
        String socialId = verificationSocial.getText().toString();
        if (!Util.checkStringUnNull(socialId)) {
            Toast.makeText(this, R.string.user_verification_inputhit, Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepts 16 to 18 characters: a 15-character entry is rejected, and an 18-character one
        // passes.
        if(socialId.length() < 16 || socialId.length() > 18) {
        	
        	Toast.makeText(this, R.string.user_verification_inputwronghit, Toast.LENGTH_SHORT).show();
            return;
        }
        // A slot is satisfied by either a new upload URL or the URL already stored in the profile.
        if (!Util.checkStringUnNull(photoUploadBackUri[0]) && !Util.checkStringUnNull(photoMine[0])) {
            Toast.makeText(this, R.string.user_verification_idpichit, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Util.checkStringUnNull(photoUploadBackUri[1]) && !Util.checkStringUnNull(photoMine[1])) {
            Toast.makeText(this, R.string.user_verification_workpichit, Toast.LENGTH_SHORT).show();
            return;
        }
        final CircleDarkProgress upLoadToast = new CircleDarkProgress(this);
        upLoadToast.showProgress();
        // For each slot the newly uploaded URL wins over the stored one, matching the checks
        // above.
        RSAuthManager.getDefault().setAuthMedicineVerificationInfo(socialId, Util.checkStringUnNull(photoUploadBackUri[0]) ? photoUploadBackUri[0] : photoMine[0], Util.checkStringUnNull(photoUploadBackUri[1]) ? photoUploadBackUri[1] : photoMine[1], new IAuthInfoUpdateCallBack() {
            @Override
            public void isCommit(final boolean type) {
                // The result is handled 400 ms later through the global handler. That step
                // dismisses the progress dialog and refreshes the screen on success; failure only
                // shows a toast.
                RSApplication.globeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        upLoadToast.cancel();
                        if (type) {
                            Toast.makeText(MedicineVerificationInfoActivity.this, R.string.user_verification_medicineok, Toast.LENGTH_SHORT).show();
                            updateUI();
                        }
                        else {
                            Toast.makeText(MedicineVerificationInfoActivity.this, R.string.user_verification_medicinefail, Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 400);
            }
        });
    }

    /**
     * One handler for all bound clicks, dispatched by view id; both base-info views open the same
     * editing screen.
     */
    @OnClick({R.id.medicine_common_bar_go_back, R.id.medicine_common_bar_commit, R.id.medicine_layout_person_info, R.id.medicine_auth_base_info_update, R.id.medicine_user_verification_social_id_image_front
            , R.id.medicine_user_verification_doctor_id_image, R.id.medicine_auth_base_info_update_bac})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.medicine_common_bar_go_back:
                // Same result code as the back key in onKeyDown, so both exits look alike to the
                // caller.
                setResult(-2);
                finish();
                break;
            case R.id.medicine_common_bar_commit:
                clickToPostUserVerificationInfo();
                break;
            case R.id.medicine_layout_person_info:
            case R.id.medicine_auth_base_info_update:
                startActivity(new Intent(this, MedicineBaseInfoActivity.class));
                break;
            case R.id.medicine_user_verification_social_id_image_front:
                itemClick(0);
                break;
            case R.id.medicine_user_verification_doctor_id_image:
                itemClick(1);
                break;
        }
    }

    /**
     * Receives progress and the result for one photo upload. imageIndex is the slot the upload was
     * started for, so uploads for the two slots each update their own bar and URL.
     */
    private class PngUploadListener implements IProgressCallBack<UploadImageModel> {
        int imageIndex;

        public PngUploadListener(int index) {
            super();
            imageIndex = index;
        }

        @Override
        public void finishProgress(final float progess) {
            // Progress is treated as a fraction: 0.42 sets the bar to 42.
            photoUpLoadProgress[imageIndex].setProgress((int) (100 * progess));
        }

        @Override
        public void successful(final UploadImageModel model, String jsonResult) {
            System.out.println(jsonResult);
            // A missing model or an empty URL counts as failure. The slot is cleared entirely, so
            // updateUI shows the stored photo or the upload prompt again instead of a lingering
            // progress bar.
            if (model == null || !Util.checkStringUnNull(model.successPicUrl)) {
                photoUploadBackUri[imageIndex] = null;
                photoCurrent[imageIndex] = null;
                Toast.makeText(MedicineVerificationInfoActivity.this, R.string.upload_fail_text, Toast.LENGTH_SHORT).show();
            }
            else {
                photoUploadBackUri[imageIndex] = model.successPicUrl;
            }
            updateUI();
        }

        @Override
        public boolean fail(final UploadImageModel model, String jsonResult) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri originalUri = null;
        // A cancelled picker or a result without a URI ends here with nothing changed.
        if (data == null) originalUri = null;
        else originalUri = data.getData(); // 获得图片的uri
        if (originalUri != null) {
            // 将图像内容解析成Bitmap
            Bitmap bitmap;
            try {
                ContentResolver cr = this.getContentResolver();
                bitmap = BitmapFactory.decodeStream(cr.openInputStream(originalUri));
                // An undecodable stream or a URI that cannot be opened leaves the slot untouched.
                if (bitmap == null) return;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            final int picW = 600;
            final int picH = 600;
            int upLoadW = picW;
            int upLoadH = picH;
            // Width is fixed at 600 and height follows the aspect ratio: a 1200x800 image gives
            // scale 1.5 and uploads as 600x400, and an 800x1200 image gives 600x900.
            float scale = 1.0f * bitmap.getWidth() / bitmap.getHeight();
            if (scale > 0) upLoadH = (int) (upLoadH / scale);
            else upLoadW = (int) (upLoadW / scale);
            final User user = GlobalCfg.getUsr();
            // Without a cached user the picked image is dropped, since the file name and the
            // request both need the phone number.
            if (user != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, upLoadW, upLoadH, false);
                String fileName = null;
                switch (requestCode) {
                    case 0:
                        fileName = user.phoneNumber + "_frontUrl_" + System.currentTimeMillis() + ".png";
                        break;
                    case 1:
                        fileName = user.phoneNumber + "_certificateUrl_" + System.currentTimeMillis() + ".png";
                        break;
                }
                // Storing the bitmap and clearing the old URL before the upload starts makes
                // updateUI show the progress bar. Until the new upload returns, submit falls back
                // to the stored profile URL, if any.
                photoCurrent[requestCode] = bitmap;
                photoUploadBackUri[requestCode] = null;
                updateUI();
                Map<String, String> heads = new HashMap<String, String>();
                Map<String, String> paras = new HashMap<String, String>();
                // The token goes in a header, and the phone number plus file name go as form
                // parameters; the same file name is also passed as the uploaded file's name.
                heads.put("token", GlobalCfg.getToken_Key());
                paras.put("phoneNumber", user.phoneNumber);
                paras.put("fileName", fileName);
                HttpManager.getDefault().uploadFile(paras, heads, fileName, bitmap, new PngUploadListener(requestCode), UploadImageModel.class);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a preview is open, the key only closes it and is consumed.
        if (showPhotoWindow != null && showPhotoWindow.isShowing()) {
            showPhotoWindow.dismiss();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-2);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Bind(R.id.tv_verification_type)
    TextView tv_verification_type;
    @Bind(R.id.type_view)
    View type_view;
    @Bind(R.id.layout_type)
    LinearLayout layout_type;
    
    /**
     * ID number from the fetched profile, used to prefill the empty ID field.
     */
    String idCardMine;

    /**
     * Decides what tapping a photo slot does. A picked bitmap or a stored URL opens a preview;
     * otherwise the photo picker starts with the slot index as request code, which
     * onActivityResult reads back.
     */
    private void itemClick(int index) {
        if (photoCurrent[index] == null) {
            if (photoMine[index] != null) {
                showPhotoWindow = new ToastShowPhoto(this, photoMine[index]);
                showPhotoWindow.show();
            }
            else {
                Intent intent = new Intent(this, CommonSelectPhotoActivity.class);
                startActivityForResult(intent, index);
            }
        }
        else {
            showPhotoWindow = new ToastShowPhoto(this, photoCurrent[index], index);
            showPhotoWindow.show();
        }
    }

}
