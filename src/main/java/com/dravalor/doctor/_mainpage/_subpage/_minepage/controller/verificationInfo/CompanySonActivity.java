/*
 * Shows and edits a user's verification profile (name, sex, location, job title, company,
 * introduction and avatar) and submits it. onCreate starts an async fetch of the stored profile,
 * requests a department list and a city tree, and fills the form. updateUI runs again whenever a
 * source changes, and it fills text fields from the profile only while they are empty. Sex and
 * location come from pickers that post the choice back through listeners. The avatar comes from a
 * photo-picker activity and is scaled and uploaded before its URL is kept. Commit validates the
 * required fields and then sends everything through RSAuthManager.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.Depart;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.Hospital;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.HospitalDeptModel;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.Location;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.SkyDogCitesModel;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.SkyDogHospitalModel;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.UploadImageModel;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.selecter.FixedHeightPicker;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.selecter.LocationPicker;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.adapter.AbsActivity;
import com.dravalor.doctor.component.adapter.AbsWicket;
import com.dravalor.doctor.component.client.IAuthInfoUpdateCallBack;
import com.dravalor.doctor.component.client.IGetAuthEntireInfoCallBack;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IProgressCallBack;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.pic.CommonSelectPhotoActivity;
import com.dravalor.doctor.component.wediget.toast.CircleDarkProgress;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields marked with Bind are assigned by the generated binder and cleared again by its unbind.
 */
public class CompanySonActivity extends AbsActivity {

    @Bind(R.id.companyson_scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.companyson_main_view_shadow)
    View mShadow;
    @Bind(R.id.companyson_user_head_image)
    ImageView userHeader;
    @Bind(R.id.companyson_user_head_image_progress)
    ProgressBar userHeaderProgressBar;
    @Bind(R.id.companyson_user_verification_social_id)
    EditText userName;
    @Bind(R.id.companyson_user_more_info)
    EditText userInfro;

    @Bind(R.id.companyson_user_company)
    EditText userProfessCompany;
    @Bind(R.id.companyson_user_sex)
    TextView userSex;
    @Bind(R.id.companyson_user_address)
    TextView userAddress;
    @Bind(R.id.companyson_user_profess_work)
    EditText userProfessJob;

    /**
     * Request code for the photo picker, passed to startActivityForResult and matched in
     * onActivityResult.
     */
    private final int RESULT_CODE_SELECT_PIC = 0;


    /**
     * URL returned by a successful avatar upload. While it is null and a local bitmap is set,
     * updateUI shows the upload progress bar.
     */
    private String mSelectUserHeaderUri;
    /**
     * Scaled avatar shown locally during and after the upload. It is reset to null, together with
     * the URL, when the upload fails.
     */
    private Bitmap mSelectUserHeaderBitmap;
    /**
     * Sex label chosen in the picker. Once set, it overrides the profile's value in updateUI.
     */
    private String mSelectDataSex;
    /**
     * Levels chosen in the location picker. updateUI and the hospital query read indexes 1 and 2,
     * and index 2 may be null.
     */
    private Location[] mSelectAddress;


    /**
     * Profile fetched by getBaseAuthInfo. It stays null until that callback delivers a non-null
     * user.
     */
    private User authDetail;
    /**
     * The two labels offered by the sex picker. updateUI shows the second when accountSex is "2"
     * and the first for any other value.
     */
    private String[] dataResText = new String[]{"男", "女"};
    /**
     * Root of the city tree built from the city request. The address picker does not open until
     * this is non-null.
     */
    private Location dataResLocation;
    private Depart dataResDept;
    /**
     * Hospitals for the deepest chosen location, filled after the location picker is dismissed.
     */
    private List<Hospital> dataResHospital;

    /**
     * The picker opened most recently. A tap on the shadow hides it.
     */
    private AbsWicket picker;
    private CircleDarkProgress toast;

    /**
     * Launches the screen with an account extra. FLAG_ACTIVITY_SINGLE_TOP reuses an instance
     * already at the top of the task instead of stacking a new one.
     */
    public static void startSunOther(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, CompanySonActivity.class);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_son);

        // The profile fetch is async, so the updateUI call below first shows the default avatar
        // and any local choices. It runs again when the profile arrives.
        getBaseAuthInfo();
        initData();
        updateUI();
    }


    /**
     * Each request is sent only while its cached result is null. A failed request leaves the
     * result null, and this method makes no retry.
     */
    private void initData() {
        if (dataResDept == null) {
            User user = GlobalCfg.getUsr();
            // Without a logged-in user the department request is skipped, because both the token
            // header and the phone number come from that user.
            if (user != null) {
                Map<String, String> user_hear = new HashMap<>();
                user_hear.put("token", GlobalCfg.getToken_Key());
                Map<String, String> user_body = new HashMap<>();
                user_body.put("phoneNumber", user.phoneNumber);

                HttpManager.getDefault().post(Utiles.COMMON_GET_DEP_LIST, user_body, user_hear, new IRsCallBack<HospitalDeptModel>() {
                    @Override
                    public void successful(HospitalDeptModel data, String json) {
                        // The department list is wrapped in a Depart only when the response and
                        // its list are non-null; otherwise dataResDept stays null.
                        if (data != null && data.deptlist != null) {
                            dataResDept = new Depart();
                            dataResDept.list = data.deptlist;
                        }
                    }

                    @Override
                    public boolean fail(HospitalDeptModel data, String json) {
                        return false;
                    }
                }, HospitalDeptModel.class);
            }
        }

        if (dataResLocation == null) {
            Map<String, String> use_hear = new HashMap<>();
            use_hear.put("apikey", "YOUR_API_KEY");
            Map<String, String> user_body = new HashMap<>();
            user_body.put("type", "all");

            HttpManager.getDefault().get("http://apis.baidu.com/tngou/hospital/city", user_body, use_hear, new IRsCallBack<SkyDogCitesModel>() {
                @Override
                public void successful(SkyDogCitesModel data, String json) {
                    // A response without a city list leaves dataResLocation null, so the address
                    // row keeps doing nothing.
                    if (data != null && data.tngou != null) {
                        dataResLocation = new Location();
                        dataResLocation.citys = data.tngou;
                        resetData(dataResLocation);
                    }
                }

                // Walks the tree depth-first and copies province into city wherever city is empty,
                // so every node has a name to show. For example, a node with a province and no
                // city ends with city equal to that province.
                void resetData(Location location) {
                    if (!Util.checkStringUnNull(location.city)) {
                        location.city = location.province;
                    }

                    if (location.citys != null) {
                        for (Location i : location.citys) {
                            resetData(i);
                        }
                    }
                }

                @Override
                public boolean fail(SkyDogCitesModel data, String json) {
                    return false;
                }
            }, SkyDogCitesModel.class);
        }
    }


    /**
     * Asks RSAuthManager for the stored profile and refreshes the form when a non-null user comes
     * back. A null user leaves the form as it is.
     */
    private void getBaseAuthInfo() {
        RSAuthManager.getDefault().getAuthBaseInfo(new IGetAuthEntireInfoCallBack() {
            @Override
            public void fetch(final User user) {
                if (user != null) {
                    authDetail = user;
                    updateUI();
                }
            }
        });
    }

    private void updateUI() {
        //头像
        if (mSelectUserHeaderBitmap != null) {
            // A local bitmap takes priority over the profile URL. The progress bar shows until an
            // upload URL exists, and onClick uses that visibility to block picking another photo.
            if (mSelectUserHeaderUri == null) {
                userHeaderProgressBar.setVisibility(View.VISIBLE);
            } else {
                userHeaderProgressBar.setVisibility(View.GONE);
            }
            userHeader.setImageBitmap(mSelectUserHeaderBitmap);
        } else {
            userHeaderProgressBar.setVisibility(View.GONE);
            // Picasso loads the profile thumbnail URL into the view asynchronously. With no
            // profile or an empty path, the default drawable is shown instead.
            if (authDetail != null && Util.checkStringUnNull(authDetail.headPicPathSlt)) {
                Picasso.with(CompanySonActivity.this).load(authDetail.headPicPathSlt).into(userHeader);
            } else {
                userHeader.setImageResource(R.drawable.auth_default_head_image);
            }
        }

        //姓名
        if (!Util.checkStringUnNull(userName.getText().toString())) {
            // A field is filled from the profile only while it is empty, so a later updateUI,
            // after a picker choice or an upload, keeps what the user typed.
            if (authDetail != null) {
                userName.setText(authDetail.realName);
            }
        }

        //性别
        if (mSelectDataSex == null) {
            // Without a picker choice, the profile decides the label: "2" maps to the second label
            // and anything else to the first.
            if (authDetail != null) {
                userSex.setText("2".equals(authDetail.accountSex) ? "女" : "男");
            }
        } else {
            userSex.setText(mSelectDataSex);
        }

        //所在地
        if (mSelectAddress != null) {
            // Shows one city name when the third level is empty or both levels match (for example
            // a city-level municipality), otherwise "level1-level2".
            userAddress.setText(mSelectAddress[2] == null || Util.checkStringEquals(mSelectAddress[1].city, mSelectAddress[2].city) ? mSelectAddress[1].city : mSelectAddress[1].city + "-" + mSelectAddress[2].city);
        } else {
            // Without a picker choice, the profile's combined place string is shown, and the whole
            // profile is written to the log as JSON.
            if (authDetail != null) {
                userAddress.setText(authDetail.provincesCities);
                Log.i("TAG", new Gson().toJson(authDetail));
            }
        }

        //单位
        if (!Util.checkStringUnNull(userProfessCompany.getText().toString())) {
            if (authDetail != null) {
                userProfessCompany.setText(authDetail.companyName);
            }
        }

        //工种
        if (!Util.checkStringUnNull(userProfessJob.getText().toString())) {
            if (authDetail != null) {
                userProfessJob.setText(authDetail.workProfess);
            }
        }

        //信息
        if (!Util.checkStringUnNull(userInfro.getText().toString())) {
            if (authDetail != null) {
                userInfro.setText(authDetail.introduction);
            }
        }
    }

    @OnClick({R.id.companyson_common_bar_commit, R.id.companyson_common_bar_go_back, R.id.companyson_user_head_image, R.id.companyson_select_sex, R.id.companyson_select_address, R.id.companyson_main_view_shadow})
    void onClick(View view) {
        // Every id bound by the generated binder arrives here, including the shadow and the avatar
        // image.
        switch (view.getId()) {
            case R.id.companyson_common_bar_go_back:
                // The back button, like the hardware back key, returns RESULT_OK without saving
                // anything.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.companyson_common_bar_commit:
                // Submits only after validation passes. checkInfoLegal shows its own message when
                // it fails.
                if (checkInfoLegal()) {
                    postUserBaseInfo();
                }
                break;
            case R.id.companyson_user_head_image:
                // While an upload runs the progress bar is visible, so taps on the avatar are
                // ignored until the upload succeeds or fails.
                if (userHeaderProgressBar.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(this, CommonSelectPhotoActivity.class);
                    startActivityForResult(intent, RESULT_CODE_SELECT_PIC);
                }
                break;
            case R.id.companyson_select_sex:
                clickToSelectSex();
                break;
            case R.id.companyson_select_address:
                clickToSelectAddress();
                break;
            case R.id.companyson_main_view_shadow:
                if (picker != null) {
                    picker.hidden();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Checks name, location, job title and company in that order and stops at the first empty one
     * with a single toast. For example, an empty name and an empty job title report only the name.
     * Sex, introduction and avatar are not checked.
     */
    private boolean checkInfoLegal() {
        boolean ret = true;
        if (!Util.checkStringUnNull(userName.getText().toString())) {
            ret = false;
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (!Util.checkStringUnNull(userAddress.getText().toString())) {
            ret = false;
            Toast.makeText(this, "请输入所在地", Toast.LENGTH_SHORT).show();
        } else if (!Util.checkStringUnNull(userProfessJob.getText().toString())) {
            ret = false;
            Toast.makeText(this, "请输入工作职称", Toast.LENGTH_SHORT).show();
        } else if (!Util.checkStringUnNull(userProfessCompany.getText().toString())) {
            ret = false;
            Toast.makeText(this, "请输入所在单位", Toast.LENGTH_SHORT).show();
        }

        return ret;
    }

    private void postUserBaseInfo() {
        // Without a logged-in user nothing is sent and no progress dialog appears.
        User mine = GlobalCfg.getUsr();
        if (mine != null) {
            toast = new CircleDarkProgress(this);
            toast.showProgress();

            RSAuthManager.getDefault().setCompanySonBaseInfo(userName.getText().toString(),
                    userSex.getText().toString(),
                    userAddress.getText().toString(),
                    userProfessJob.getText().toString(),
                    userProfessCompany.getText().toString(),
                    userInfro.getText().toString(),
                    mSelectUserHeaderUri != null ? mSelectUserHeaderUri : (authDetail != null ? authDetail.headPicPath : null),
                    new IAuthInfoUpdateCallBack() {
                        @Override
                        public void isCommit(final boolean isCommit) {
                            // Waits 500 ms on the app's shared handler, then closes the progress
                            // dialog and shows a success or failure message.
                            RSApplication.globeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (toast != null) {
                                        toast.cancel();
                                    }
                                    if (isCommit) {
                                        Toast.makeText(CompanySonActivity.this, "信息保存成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(CompanySonActivity.this, "信息保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, 500);
                        }
                    });

        }
    }


    /**
     * 选择所在地
     */
    private void clickToSelectAddress() {
        // Both pickers do nothing while the soft keyboard is showing.
        if (isIMMShowing()) {
            return;
        }

        // Tapping the location row does nothing until the city request has returned.
        if (dataResLocation != null) {
            // The current selection is passed in; it is null before the first choice.
            picker = new LocationPicker(this, dataResLocation, mSelectAddress);
            picker.setStateChangeListener(new AbsWicket.IStateChangeListener() {
                @Override
                public void onDismiss() {
                    mShadow.setVisibility(View.GONE);
                    if (mSelectAddress != null) {
                        // Uses the id of the deepest chosen level: level 2 if present, else level
                        // 1. The value -1 means there is nothing to query.
                        int id = -1;
                        if (mSelectAddress[2] != null) {
                            id = mSelectAddress[2].id;
                        } else if (mSelectAddress[1] != null) {
                            id = mSelectAddress[1].id;
                        }

                        if (id >= 0) {
                            Map<String, String> use_hear = new HashMap<>();
                            use_hear.put("apikey", "YOUR_API_KEY");
                            Map<String, String> user_body = new HashMap<>();
                            user_body.put("id", String.valueOf(id));
                            user_body.put("page", "1");
                            // Requests the hospital list as a single page of up to 10000 rows.
                            user_body.put("rows", "10000");

                            HttpManager.getDefault().post("http://apis.baidu.com/tngou/hospital/list", user_body, use_hear, new IRsCallBack<SkyDogHospitalModel>() {
                                @Override
                                public void successful(SkyDogHospitalModel data, String json) {
                                    if (data != null) {
                                        dataResHospital = data.tngou;
                                    }
                                }

                                @Override
                                public boolean fail(SkyDogHospitalModel data, String json) {
                                    return false;
                                }
                            }, SkyDogHospitalModel.class);
                        }
                    }
                }

                @Override
                public void onShow() {
                    mShadow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEventPost(Object event) {
                    if (event != null) {
                        // The cast expects the picker to post a Location array. updateUI shows the
                        // new choice right away.
                        mSelectAddress = (Location[]) event;
                        updateUI();
                    }
                }
            });
            picker.show();
        }
    }

    /**
     * 选择性别
     */
    private void clickToSelectSex() {
        if (isIMMShowing()) {
            return;
        }

        // A new picker is built on each tap and replaces the one held in picker.
        picker = new FixedHeightPicker(this, dataResText);
        picker.setStateChangeListener(new AbsWicket.IStateChangeListener() {
            @Override
            public void onDismiss() {
                mShadow.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                mShadow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventPost(Object event) {
                // The instanceof test already excludes null. Only String events are stored.
                if (event != null && event instanceof String) {
                    mSelectDataSex = (String) event;
                    updateUI();
                }
            }
        });
        picker.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is RESULT_OK, so a cancelled pick and any other request code are ignored.
        if (requestCode == RESULT_CODE_SELECT_PIC && resultCode == -1) {
            Uri uri = data == null ? null : data.getData();

            if (uri != null) {
                //得到定宽、定高采样的bitmap——大

                Bitmap intentBitmap = null;
                try {
                    ContentResolver cr = this.getContentResolver();
                    // Decodes the full image from the content URI. An undecodable stream or a
                    // missing file ends the handler and leaves the avatar unchanged.
                    intentBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));

                    if (intentBitmap == null) {
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

                // The large copy keeps width 600 and takes its height from the aspect ratio. A
                // 1200x800 image has ratio 1.5, so the copy is 600x400.
                int destBW = 600;
                int destBH = 600;
                float radioB = ((float) intentBitmap.getWidth()) / intentBitmap.getHeight();
                if (radioB > 0) {
                    destBH = (int) (((float) destBH) / radioB);
                } else {
                    destBW = (int) (((float) destBW) / radioB);
                }

                // The thumbnail follows the same rule at 200. The 1200x800 image becomes 200x133,
                // because 133.3 is truncated to an int.
                int destSW = 200;
                int destSH = 200;
                float radioS = ((float) intentBitmap.getWidth()) / intentBitmap.getHeight();
                if (radioS > 0) {
                    destSH = (int) (((float) destSH) / radioS);
                } else {
                    destSW = (int) (((float) destSW) / radioS);
                }

                // Passing false for filter scales without bilinear filtering.
                Bitmap intentBitmapBig = Bitmap.createScaledBitmap(intentBitmap, destBW, destBH, false);
                Bitmap intentBitmapSmall = Bitmap.createScaledBitmap(intentBitmap, destSW, destSH, false);

                User org = GlobalCfg.getUsr();
                // Without a logged-in user the picked image is dropped and nothing is uploaded.
                if (org != null) {
                    mSelectUserHeaderBitmap = intentBitmapBig;
                    // The name combines the phone number and the current time, so each upload gets
                    // a new name. The two files differ only by suffix.
                    String imageName = org.phoneNumber + "_idHeadPicUrl_" + System.currentTimeMillis();

                    // Shows the new bitmap before the upload starts.
                    updateUI();
                    //上传
                    Map<String, String> user_hear = new HashMap<>();
                    user_hear.put("token", GlobalCfg.getToken_Key());
                    Map<String, String> user_body = new HashMap<>();
                    user_body.put("phoneNumber", org.phoneNumber);

                    Map<String, Object> user_image = new HashMap<>();
                    user_image.put(imageName + ".png", intentBitmapBig);
                    user_image.put(imageName + "_thumbnail.png", intentBitmapSmall);

                    HttpManager.getDefault().uploadFiles(user_body, user_hear, user_image, new IProgressCallBack<UploadImageModel>() {
                        @Override
                        public void finishProgress(float progress) {
                            // Progress arrives as a fraction and is multiplied by 100 before it is
                            // set on the bar.
                            userHeaderProgressBar.setProgress((int) (progress * 100));
                        }

                        @Override
                        public void successful(UploadImageModel data, String json) {
                            // Success requires error "0" and a non-empty URL. Any other response
                            // clears the local avatar, so updateUI falls back to the profile
                            // image.
                            if (data != null && "0".equals(data.error) && Util.checkStringUnNull(data.successPicUrl)) {
                                mSelectUserHeaderUri = data.successPicUrl;
                                Toast.makeText(CompanySonActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                            } else {
                                mSelectUserHeaderBitmap = null;
                                mSelectUserHeaderUri = null;
                                Toast.makeText(CompanySonActivity.this, "头像上传失败, 请重试", Toast.LENGTH_SHORT).show();
                            }
                            updateUI();
                        }

                        @Override
                        public boolean fail(UploadImageModel data, String json) {
                            // A transport failure also clears the local avatar and refreshes the
                            // form.
                            mSelectUserHeaderBitmap = null;
                            mSelectUserHeaderUri = null;
                            updateUI();
                            return false;
                        }
                    }, UploadImageModel.class);
                }

            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only closes a showing progress dialog and consumes the key. The
        // next press leaves the screen with RESULT_OK. Other keys get the default handling.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (toast != null && toast.isShowing()) {
                    toast.cancel();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onIMMStateChange(boolean immShow, int immHei) {
        // Only the introduction field moves the scroll view: down by twice the keyboard height
        // when the keyboard opens, and back up by one height when it closes.
        if (getCurrentFocus() == userInfro) {
            if (immShow) {
                mScrollView.scrollTo(0, mScrollView.getScrollY() + immHei * 2);
            } else {
                mScrollView.scrollTo(0, mScrollView.getScrollY() - immHei);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's session tracking needs each onResume call paired with the onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
