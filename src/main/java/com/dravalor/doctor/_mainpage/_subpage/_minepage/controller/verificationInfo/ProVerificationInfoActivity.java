/*
 * Lets a doctor of type PRO_DOCTOR (see UserInfoManager) submit an ID number, a certificate number
 * and up to three photos for verification, and shows the state of each photo slot. onCreate
 * fetches previously submitted photo URLs, and onResume redraws from the cached auth state;
 * updateUI is the one place that maps the form and the three parallel slot arrays to widgets.
 * Picking a photo runs itemClick, then the picker activity, then onActivityResult, which scales
 * the image, marks the slot as uploading and hands it to HttpManager. PngUploadListener then
 * records the returned URL or clears the slot, and submitting requires slots 0 and 1 to be
 * uploaded.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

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

/**
 * 专业认证
 * 
 */
public class ProVerificationInfoActivity extends AbsActivity{

	@Bind(R.id.layout_type_pro)
	LinearLayout layout_type_pro;
	@Bind(R.id.tv_verification_type_pro)
	TextView tv_verification_type_pro;
	@Bind(R.id.type_view_pro)
	View type_view_pro;
	
	@Bind(R.id.auth_base_info_update_bac)
	FrameLayout authBaseInfo;
	@Bind(R.id.common_bar_commit)
	View userVerificationCommit;
	@Bind(R.id.user_verification_doctor_id)
	EditText verificationCertification;
	@Bind(R.id.user_verification_social_id)
	EditText verificationSocial;

	@Bind(R.id.pre_user_base_info)
	TextView proUserBaseInfo;

	@Bind({R.id.user_verification_social_id_image_front_image, R.id.user_verification_social_id_image_bac_image, R.id.user_verification_doctor_id_image_image})
	ImageView[] photoSelect;

	@Bind({R.id.user_verification_social_id_image_front_text, R.id.user_verification_social_id_image_bac_text, R.id.user_verification_doctor_id_image_text})
	TextView[] photoAction;

	@Bind({R.id.user_verification_social_id_image_front_bar, R.id.user_verification_social_id_image_bac_bar, R.id.user_verification_doctor_id_image_bar})
	ProgressBar[] photoUpLoadProgress;

	@Bind({R.id.user_verification_social_id_image_front_icon, R.id.user_verification_social_id_image_bac_icon, R.id.user_verification_doctor_id_image_icon})
	ImageView[] photoMore;

	/**
	 * The three slot arrays share the index of the bound widget arrays. While photoCurrent is set
	 * and photoUploadBackUri is still null, that slot's upload is in progress.
	 */
	String[] photoMine = new String[3]; //收到的图片
	Bitmap[] photoCurrent = new Bitmap[3]; //本地选择的图片

	String[] photoUploadBackUri = new String[3]; //上传后返回的图片地址

	ToastShowPhoto showPhotoWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_verification);
		postGetVerificationInfo();
	}

	@Override
	protected void onResume() {
		System.out.println("............................................");
		super.onResume();
		updateUI();
	}

	private void postGetVerificationInfo(){
		RSAuthManager.getDefault().getAuthVerificationInfo(new IGetAuthEntireInfoCallBack() {

			@Override
			public void fetch(User entireUserModel) {
				// Only non-empty URLs are copied, so a blank value never overwrites a slot. Slot 1
				// takes certificateUrl and slot 2 takes handUrl.
				if(entireUserModel != null){
					if(Util.checkStringUnNull(entireUserModel.frontUrl)){
						photoMine[0] = entireUserModel.frontUrl;
					}
					if(Util.checkStringUnNull(entireUserModel.certificateUrl)){
						photoMine[1] = entireUserModel.certificateUrl;
					}
					if(Util.checkStringUnNull(entireUserModel.handUrl)){
						photoMine[2] = entireUserModel.handUrl;
					}

					updateUI();
				}
			}
		});
	}

	/**
	 * Redraws from RSAuthManager's cached auth and doctor type plus the slot arrays. Its only
	 * write is filling empty number fields, so it can run after every change.
	 */
	private void updateUI(){
		User authState = RSAuthManager.getDefault().getAuth();
		DoctorType doctorType = RSAuthManager.getDefault().getDoctorType();
		if(doctorType == null){
			layout_type_pro.setVisibility(View.GONE);
			type_view_pro.setVisibility(View.GONE);
		}else{
			layout_type_pro.setVisibility(View.VISIBLE);
			type_view_pro.setVisibility(View.VISIBLE);
			tv_verification_type_pro.setText(doctorType.info());
		}
		
		// A missing auth or status "0" shows the update entry here and the red "未填写" badge below.
		if(authState == null || "0".equals(authState.status)){
			authBaseInfo.setVisibility(View.VISIBLE);
		}else{
			authBaseInfo.setVisibility(View.GONE);
		}
		 
		// Numbers are copied only into empty fields, so text the user typed survives the redraws
		// in onResume and after uploads.
		if(authState != null && !Util.checkStringUnNull(verificationSocial.getText().toString())){
			verificationSocial.setText(authState.idCard);
		}
		if(authState != null && !Util.checkStringUnNull(verificationCertification.getText().toString())){
			verificationCertification.setText(authState.certificateNo);
		}

		
		if(authState == null || "0".equals(authState.status)){
			proUserBaseInfo.setText("未填写");
			proUserBaseInfo.setBackgroundResource(R.drawable.user_verification_rect_red);
		}else{
			proUserBaseInfo.setText("已完善");
			proUserBaseInfo.setBackgroundResource(R.drawable.user_verification_rect_green);
		}

		// Statuses "2" and "3" hide submit; any other status, or no auth, leaves it visible.
		if(authState != null && "2".equals(authState.status)){
			userVerificationCommit.setVisibility(View.GONE);
		}else if(authState != null && "3".equals(authState.status)){
			userVerificationCommit.setVisibility(View.GONE);
		}else{
			userVerificationCommit.setVisibility(View.VISIBLE);
		}

		// A local bitmap wins over a server URL. A local bitmap without a returned URL shows the
		// progress bar, and one with a URL shows the icon. With no local bitmap, the slot reads
		// "浏览" if the server has a URL and "上传" otherwise.
		for(int i = 0; i < 3; i++){
			if(photoCurrent[i] == null){
				if(photoMine[i] != null){
					photoSelect[i].setImageResource(R.drawable.user_verification_select);
					photoAction[i].setText("浏览");
					photoAction[i].setTextColor(0xab22ff00);
					photoUpLoadProgress[i].setVisibility(View.GONE);
					photoMore[i].setVisibility(View.VISIBLE);
				}else{
					photoSelect[i].setImageResource(R.drawable.user_verification_unselect);
					photoAction[i].setText("上传");
					photoAction[i].setTextColor(0xff000000);
					photoUpLoadProgress[i].setVisibility(View.GONE);
					photoMore[i].setVisibility(View.VISIBLE);
				}
			}else{
				photoSelect[i].setImageResource(R.drawable.user_verification_select);
				photoAction[i].setText("浏览");
				photoAction[i].setTextColor(0xab22ff00);
				if(photoUploadBackUri[i] == null){
					photoUpLoadProgress[i].setVisibility(View.VISIBLE);
					photoMore[i].setVisibility(View.GONE);
				}else{
					photoUpLoadProgress[i].setVisibility(View.GONE);
					photoMore[i].setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Stops at the first failed check with a toast: the ID number must be present and exactly 18
	 * characters, the certificate number present, and slots 0 and 1 uploaded. Slot 2 is optional,
	 * and its URL is passed even when it is null.
	 */
	private void clickToPostUserVerificationInfo(){

		String social = verificationSocial.getText().toString();
		if(!Util.checkStringUnNull(social)){
			Toast.makeText(ProVerificationInfoActivity.this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
			return;
		}else if(social.length() != 18){
			Toast.makeText(ProVerificationInfoActivity.this, "身份证号码错误,请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}

		final String certification = verificationCertification.getText().toString();
		if(!Util.checkStringUnNull(certification)){
			Toast.makeText(ProVerificationInfoActivity.this, "请输入医生资格证号码", Toast.LENGTH_SHORT).show();
			return;
		}

		if(photoUploadBackUri[0] == null){
			Toast.makeText(ProVerificationInfoActivity.this, "身份证照片还未上传", Toast.LENGTH_SHORT).show();
			return;
		}

		if(photoUploadBackUri[1] == null){
			Toast.makeText(ProVerificationInfoActivity.this, "医生资格证照片还未上传", Toast.LENGTH_SHORT).show();
			return;
		}


		final CircleDarkProgress upLoadToast = new CircleDarkProgress(ProVerificationInfoActivity.this);
		upLoadToast.showProgress();

		RSAuthManager.getDefault().setAuthVerificationInfo(social, certification, photoUploadBackUri[0], photoUploadBackUri[1], photoUploadBackUri[2], new IAuthInfoUpdateCallBack() {
			@Override
			public void isCommit(final boolean commit) {
				// The dialog closes 400 ms after the result, through the app's global handler. On
				// success updateUI runs, so submit hides if the cached status is now "2" or "3".
				RSApplication.globeHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						upLoadToast.cancel();
						if(commit){
							Toast.makeText(ProVerificationInfoActivity.this, "上传成功, 验证中", Toast.LENGTH_SHORT).show();
							updateUI();
						}else{
							Toast.makeText(ProVerificationInfoActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
						}
					}
				}, 400L);
			}
		});
	}

	@OnClick({R.id.common_bar_go_back, R.id.common_bar_commit, R.id.layout_person_base_info, R.id.auth_base_info_update, R.id.auth_base_info_update_bac, R.id.user_verification_social_id_image_front, R.id.user_verification_social_id_image_bac, R.id.user_verification_doctor_id_image})
	void onClick(View view){
		switch(view.getId()){
		case R.id.common_bar_go_back: setResult(-2);finish();break;
		case R.id.common_bar_commit:
			clickToPostUserVerificationInfo();
			break;
		// Both entries open ProBaseInfoActivity; returning fires onResume, which redraws with the
		// updated auth.
		case R.id.layout_person_base_info:
		case R.id.auth_base_info_update:
			startActivity(new Intent(this, ProBaseInfoActivity.class));
			break;

		case R.id.user_verification_social_id_image_front:
			itemClick(0);
			break;
		case R.id.user_verification_social_id_image_bac:
			itemClick(1);
			break;
		case R.id.user_verification_doctor_id_image:
			itemClick(2);
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(".............................................." + requestCode);
		User userModel = RSAuthManager.getDefault().getAuth();

		Uri originalUri = null;
		if(data == null){
			originalUri = null;
		}else{
			originalUri = data.getData();        //获得图片的uri
		}

		if(originalUri == null)	return;
		if(userModel == null) return;

		Bitmap originalBitmap = null;
		// 将原始图片按较长边为600的比例缩放
		try {
			originalBitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(originalUri));
			if (originalBitmap == null) {
				return;
			}
			int max = 600;
			float rate = 1.0f * originalBitmap.getWidth()
					/ originalBitmap.getHeight();
			int w = max;
			int h = max;

			// Width is fixed at 600 and height follows the aspect ratio. For example, 1200×800
			// gives rate 1.5 and a 600×400 result, while 800×1200 gives rate about 0.667 and
			// 600×900.
			if(rate > 0){
				h = (int)(max / (rate));
			}else{
				w = (int)(max / (rate));
			}

			originalBitmap = Bitmap.createScaledBitmap(originalBitmap, w,
					h, false);

			String fileName = null;

			switch(requestCode){
			case 0:
				fileName = userModel.phoneNumber + "_frontUrl_" + System.currentTimeMillis() + ".png";
				break;
			case 1:
				fileName = userModel.phoneNumber + "_handUrl_" + System.currentTimeMillis() + ".png";
				break;
			case 2:
				fileName = userModel.phoneNumber + "_certificateUrl_" + System.currentTimeMillis() + ".png";
				break;
			}

			// Setting the bitmap and clearing the URL before redrawing shows the slot as
			// uploading, so submit rejects slot 0 or 1 until the new upload succeeds.
			photoCurrent[requestCode] = originalBitmap;
			photoUploadBackUri[requestCode] = null;
			updateUI();

			Map<String, String> headMap = new HashMap<String, String>();
			Map<String, String> parmerMap = new HashMap<String, String>();
			headMap.put("token", GlobalCfg.getToken_Key());
			parmerMap.put("phoneNumber", userModel.phoneNumber);
			parmerMap.put("fileName", fileName);
			// The token goes in a header, and the phone number and file name go as parameters. The
			// listener is given the slot index so its callbacks update the right slot.
			HttpManager.getDefault().uploadFile(parmerMap, headMap, fileName, originalBitmap, new PngUploadListener(requestCode), UploadImageModel.class);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the viewer is open, any key press only closes it and is consumed.
		if(showPhotoWindow != null && showPhotoWindow.isShowing()){
			showPhotoWindow.dismiss();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(-2);finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * A picked bitmap opens the viewer first; otherwise a server URL opens it. Only a slot with
	 * neither starts the picker.
	 */
	private void itemClick(final int pos){
		if(photoCurrent[pos] == null){
			if(photoMine[pos] != null){
				showPhotoWindow = new ToastShowPhoto(ProVerificationInfoActivity.this, photoMine[pos]);
				postRunnableAfterCloseMethods(new Runnable() {
					@Override
					public void run() {
						showPhotoWindow.show();
					}
				}, 0);
			}else{
				// 选择一张图片
				Intent intent = new Intent(ProVerificationInfoActivity.this, CommonSelectPhotoActivity.class);
				startActivityForResult(intent, pos);
			}
		}else {
			showPhotoWindow = new ToastShowPhoto(ProVerificationInfoActivity.this, photoCurrent[pos], pos);
			postRunnableAfterCloseMethods(new Runnable() {
				@Override
				public void run() {
					showPhotoWindow.show();
				}
			}, 0);
		}
	}

	/**
	 * Callbacks for one slot. A failure, or a reply with an empty successPicUrl, clears both the
	 * bitmap and the URL, so the slot falls back to its server or empty state.
	 */
	private class PngUploadListener implements IProgressCallBack<UploadImageModel>{

		int imageIndex;
		public PngUploadListener(int i) {
			imageIndex = i;
		}

		@Override
		public boolean fail(UploadImageModel data, String json) {
			photoUploadBackUri[imageIndex] = null;
			photoCurrent[imageIndex] = null;
			Toast.makeText(ProVerificationInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
			updateUI();
			return false;
		}

		@Override
		public void finishProgress(float progress) {
			// Turns the fraction into a percentage: for example, 0.42 is set as 42.
			photoUpLoadProgress[imageIndex].setProgress((int)(100* progress));
		}

		@Override
		public void successful(UploadImageModel data, String json) {
			System.out.println(json);
			if(data != null && Util.checkStringUnNull(data.successPicUrl)){
				photoUploadBackUri[imageIndex] = data.successPicUrl;
			}else{
				photoUploadBackUri[imageIndex] = null;
				photoCurrent[imageIndex] = null;
				Toast.makeText(ProVerificationInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
			}
			updateUI();
		}
	}
}
