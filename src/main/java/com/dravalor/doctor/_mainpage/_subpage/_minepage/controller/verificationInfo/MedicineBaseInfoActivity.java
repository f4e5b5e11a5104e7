/*
 * Shows and edits a doctor's basic verification profile: name, sex, location, hospital,
 * department, job title, postal address, introduction and head photo. On creation it asks
 * RSAuthManager for stored auth info and starts background fetches of the department list and a
 * province/city tree. Every later change, whether auth info arriving, a picker result or upload
 * progress, is written to fields and then applied through updateUI. A chosen photo is scaled and
 * uploaded at once, and the returned URL is kept for the final submit. Commit validates the
 * required text fields and then sends everything through RSAuthManager.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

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
 * Extends AbsActivity, which provides isIMMShowing and the onIMMStateChange keyboard callback used
 * here.
 */
public class MedicineBaseInfoActivity extends AbsActivity {
    @Bind(R.id.medicine_scroll_view) ScrollView mScrollView;
    @Bind(R.id.medicine_main_view_shadow) View mShadow;

    @Bind(R.id.medicine_user_head_image) ImageView userHeader;
    @Bind(R.id.medicine_user_head_image_progress) ProgressBar userHeaderProgressBar;

    @Bind(R.id.medicine_user_verification_social_id) EditText userName;
    @Bind(R.id.medicine_user_belong_hospital) EditText userHospital;
    @Bind(R.id.medicine_user_sex) TextView userSex;
    @Bind(R.id.medicine_user_address) TextView userAddress;
    @Bind(R.id.medicine_user_dept) EditText userHospitalDept;
    @Bind(R.id.medicine_user_profess_work) EditText userProfessJob;
    @Bind(R.id.medicine_user_address_post) EditText userAddressPost;
    @Bind(R.id.medicine_user_intrduce) EditText userIntrduce;

    /**
     * Used as the request code when starting photo selection, and checked again in
     * onActivityResult.
     */
    private final int RESULT_CODE_SELECT_PIC = 0;

    /**
     * Holds the picker currently open, either sex or location. Each open replaces it, and a tap on
     * the shadow hides it.
     */
    private AbsWicket picker;

    /**
     * Sex options passed to the sex picker. The chosen string is displayed as-is, and updateUI
     * maps the stored code "2" to the second option.
     */
    private String[] dataResText = new String[]{"男", "女"};

    private List<Hospital> dataResHospital; // 获取得到的医院
    private Depart dataResDept; // 获取得到的科室
    private Location dataResLocation; // 获取得到的省市区列表


    /**
     * Auth info from the server. It stays null until getBaseAuthInfo's callback fires, and
     * updateUI uses it only to fill fields the user has left empty.
     */
    private User authDetail;

    /**
     * Set as soon as a photo is picked and cleared if the upload fails. While it is non-null,
     * updateUI shows it instead of the server head image.
     */
    private Bitmap mSelectUserHeaderBitmap;

    /**
     * URL returned by a successful upload. Bitmap set and URL null means an upload is in progress;
     * both set means the upload succeeded.
     */
    private String mSelectUserHeaderUri;
    /**
     * Last selection from LocationPicker. Entries 1 and 2 are read as the two displayed levels,
     * and entry 2 may be null.
     */
    private Location[] mSelectAddress;
    /**
     * Sex picked in this session. It overrides the stored sex in updateUI.
     */
    private String mSelectDataSex;

    /**
     * Progress dialog shown during submit. onKeyDown also reads it so that Back cancels it instead
     * of leaving the screen.
     */
    private CircleDarkProgress toast;

    /**
     * updateUI runs once right away to show defaults. getBaseAuthInfo calls it again when auth
     * info arrives, and empty fields are only filled at that point.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_base_info);
        getBaseAuthInfo(); // 获得认证信息
        initData(); // 初始化
        updateUI(); // 更新UI
    }


    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 成员变量初始化
     */
    private void initData() {
        // 获取科室列表
        if (dataResDept == null) {
            // The department request needs the logged-in user's phone number and token, so it is
            // skipped when there is no user.
            User user = GlobalCfg.getUsr();
            if (user != null) {

                Map<String, String> heads = new HashMap<>();
                heads.put("token", GlobalCfg.getToken_Key());

                Map<String, String> paras = new HashMap<>();
                paras.put("phoneNumber", user.phoneNumber);

                HttpManager
                        .getDefault()
                        .post(Utiles.COMMON_GET_DEP_LIST, paras, heads,
                                new IRsCallBack<HospitalDeptModel>() {
                                    @Override
                                    public void successful(HospitalDeptModel data, String json) {
                                        // The result is wrapped in a Depart only when the list is
                                        // present. On failure dataResDept stays null, and the next
                                        // initData call would try again.
                                        if (data != null && data.deptlist != null) {
                                            dataResDept = new Depart();
                                            dataResDept.list = data.deptlist;
                                        }
                                    }

                                    @Override public boolean fail(HospitalDeptModel data, String json) {
                                        return false;
                                    }
                                }, HospitalDeptModel.class);
            }
        }


        // 获取地址列表 天狗App 接口
        if (dataResLocation == null) {

            Map<String, String> heads = new HashMap<>();
            heads.put("apikey", "YOUR_API_KEY");

            Map<String, String> paras = new HashMap<>();
            paras.put("type", "all");

            // The location tree is fetched whether or not a user is logged in. Until it arrives,
            // clickToSelectAddress does nothing.
            HttpManager
                    .getDefault()
                    .get("http://apis.baidu.com/tngou/hospital/city", paras, heads,
                            new IRsCallBack<SkyDogCitesModel>() {
                                @Override
                                public void successful(SkyDogCitesModel data, String json) {
                                    // resetData walks the whole tree before anything reads it, so
                                    // every node has a non-empty city value for display.
                                    if (data != null && data.tngou != null) {
                                        dataResLocation = new Location();
                                        dataResLocation.citys = data.tngou;

                                        resetData(dataResLocation);
                                    }
                                }

                                // Recursive fill. A node whose city is empty takes its province
                                // name, so a node with province "P" and no city shows "P". It then
                                // descends into each child in citys.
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

                                @Override public boolean fail(SkyDogCitesModel data, String json) {
                                    return false;
                                }
                            }, SkyDogCitesModel.class);
        }
    }


    /**
     * 获取基础认证信息
     */
    private void getBaseAuthInfo() {
        // Asynchronous. Only a non-null user replaces authDetail, so a failed fetch leaves the
        // screen with whatever updateUI already showed.
        RSAuthManager.getDefault().getAuthBaseInfo(new IGetAuthEntireInfoCallBack() {
            @Override public void fetch(User user) {
                if (user != null) {
                    authDetail = user;
                    updateUI();
                }
            }
        });
    }


    /**
     * 更新界面UI
     */
    private void updateUI() {
        // 头像的更换
        if (mSelectUserHeaderBitmap != null) {
            // A picked bitmap with no URL yet means the upload has not finished, so the progress
            // bar stays visible over the preview.
            if (mSelectUserHeaderUri == null) {
                userHeaderProgressBar.setVisibility(View.VISIBLE);
            } else {
                userHeaderProgressBar.setVisibility(View.GONE);
            }
            userHeader.setImageBitmap(mSelectUserHeaderBitmap);

        } else {
            userHeaderProgressBar.setVisibility(View.GONE);
            // With no local pick, Picasso loads the stored head image URL. If there is none, the
            // default drawable is shown.
            if (authDetail != null && Util.checkStringUnNull(authDetail.headPicPath)) {
                Picasso.with(this).load(authDetail.headPicPath).into(userHeader);
            } else {
                userHeader.setImageResource(R.drawable.auth_default_head_image);
            }
        }

        // 地理位置的更换
        if (mSelectAddress != null) {
            // When both levels share a name (a municipality, say, after resetData copied the
            // province into city) or no district is chosen, it is shown once instead of "X-X".
            userAddress.setText(mSelectAddress[2] == null || Util.checkStringEquals(mSelectAddress[1].city, mSelectAddress[2].city)
                            ? mSelectAddress[1].city :
                            (mSelectAddress[1].city + "-" + mSelectAddress[2].city)
            );
        } else {
            // Without a picker selection, the stored liveTown text is shown as-is.
            if (authDetail != null) {
                userAddress.setText(authDetail.liveTown);
            }
        }

        // 名字的更换
        if (!Util.checkStringUnNull(userName.getText().toString())) {
            // Only an empty field is filled from auth info, so text the user typed before the auth
            // callback arrives is not overwritten. The fields below follow the same rule.
            if (authDetail != null) {
                userName.setText(authDetail.realName);
            }
        }

        //性别的更换
        if (mSelectDataSex == null) {
            if (authDetail != null) {
                // Any accountSex other than "2", including null, shows the first option.
                userSex.setText("2".equals(authDetail.accountSex) ? "女" : "男");
            }
        } else {
            userSex.setText(mSelectDataSex);
        }

        // 医院名称的更换
        if (!Util.checkStringUnNull(userHospital.getText().toString())) {
            if (authDetail != null) {
                userHospital.setText(authDetail.belongHospita);
            }
        }

        // 科室的更换
        if (!Util.checkStringUnNull(userHospitalDept.getText().toString())) {
            if (authDetail != null) {
                userHospitalDept.setText(authDetail.belongDept);
            }
        }

        if (!Util.checkStringUnNull(userProfessJob.getText().toString())) {
            if (authDetail != null) {
                userProfessJob.setText(authDetail.workProfess);
            }
        }

        if (!Util.checkStringUnNull(userIntrduce.getText().toString())) {
            if (authDetail != null) {
                userIntrduce.setText(authDetail.personInfro);
            }
        }


        if (!Util.checkStringUnNull(userAddressPost.getText().toString())) {
            if (authDetail != null) {
                userAddressPost.setText(authDetail.location);
            }
        }
    }


    /**
     * 点击控制
     *
     * @param view 响应点击事件的控件
     */
    @OnClick(
            {
                    R.id.medicine_common_bar_commit,
                    R.id.medicine_common_bar_go_back,
                    R.id.medicine_user_head_image,
                    R.id.medicine_select_sex,
                    R.id.medicine_select_address,
                    R.id.medicine_main_view_shadow
            }
    )
    void onClick(View view) {
        // One handler serves every bound view, so a new clickable view needs its id both in the
        // annotation and here.
        switch (view.getId()) {
            case R.id.medicine_common_bar_go_back:
                finish();
                break;

            case R.id.medicine_common_bar_commit:
                if (checkInfoLegal()) {
                    postUserBaseInfo();
                }
                break;

            case R.id.medicine_user_head_image: //更换头像
                // While the progress bar is visible an upload is running, so a second photo pick
                // is ignored.
                if (userHeaderProgressBar.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(this, CommonSelectPhotoActivity.class);
                    startActivityForResult(intent, RESULT_CODE_SELECT_PIC);
                }
                break;

            case R.id.medicine_select_sex: // 点击选择性别
                clickToSelectSex();
                break;

            case R.id.medicine_select_address:
                clickToSelectAddress();
                break;

            case R.id.medicine_main_view_shadow:
                // The shadow only becomes visible through a picker's onShow, so a tap on it closes
                // the picker that is currently open.
                picker.hidden();
                break;
            default:
                break;
        }
    }


    /**
     * 检查填入的信息是否合法
     *
     * @return true 合法 false 不合法
     */
    private boolean checkInfoLegal() {

        // Fields are checked in screen order and only the first empty one is reported. Sex, postal
        // address and introduction are not required.
        if (!Util.checkStringUnNull(userName.getText().toString())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!Util.checkStringUnNull(userAddress.getText().toString())) {
            Toast.makeText(this, "请输入所在地", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!Util.checkStringUnNull(userProfessJob.getText().toString())) {
            Toast.makeText(this, "请输入工作职称", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (!Util.checkStringUnNull(userHospital.getText().toString())) {
            Toast.makeText(this, "请输入所在医院", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (!Util.checkStringUnNull(userHospitalDept.getText().toString())) {
            Toast.makeText(this, "请输入科室", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * 提交用户的基础信息
     */
    private void postUserBaseInfo() {
        // Nothing is sent without a logged-in user, whose stored head path is the fallback when no
        // new photo was uploaded.
        User user = GlobalCfg.getUsr();
        if (user != null) {

            toast = new CircleDarkProgress(this);
            toast.showProgress();

            // Values are sent exactly as displayed. Sex goes as the shown label, and location as
            // the joined "city-district" text.
            RSAuthManager.getDefault().setAuthMedicineBaseInfo(
                    userName.getText().toString(),
                    userSex.getText().toString(),
                    userAddress.getText().toString(),
                    userHospital.getText().toString(),
                    userHospitalDept.getText().toString(),
                    userProfessJob.getText().toString(),
                    userAddressPost.getText().toString(),
                    userIntrduce.getText().toString(),
                    mSelectUserHeaderUri != null ? mSelectUserHeaderUri : user.headPicPath,
                    new IAuthInfoUpdateCallBack() {
                        @Override public void isCommit(final boolean isCommit) {
                            // The 500 ms delay on the global handler keeps the progress dialog
                            // visible briefly before the result toast. The screen closes only on
                            // success.
                            RSApplication.globeHandler.postDelayed(new Runnable() {
                                @Override public void run() {
                                    if (toast != null) {
                                        toast.cancel();
                                    }

                                    if (isCommit) {

                                        Toast.makeText(MedicineBaseInfoActivity.this, "信息保存成功",
                                                Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(MedicineBaseInfoActivity.this, "信息保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, 500);
                        }
                    });
        }
    }


    /**
     * 点击选择地址
     */
    private void clickToSelectAddress() {
        // Opens only when the keyboard is hidden and the location tree has loaded; otherwise the
        // tap does nothing.
        if (!isIMMShowing()) {
            if (dataResLocation != null) {
                // The previous selection is passed in so the picker can start from it.
                picker = new LocationPicker(this, dataResLocation, mSelectAddress);
                picker.setStateChangeListener(new AbsWicket.IStateChangeListener() {
                    @Override public void onDismiss() {
                        mShadow.setVisibility(View.GONE);

                        if (mSelectAddress != null) {
                            // -1 marks "nothing usable selected". The deepest chosen level wins:
                            // entry 2, and otherwise entry 1.
                            int id = -1;

                            if (mSelectAddress[2] != null) {
                                id = mSelectAddress[2].id;
                            } else if (mSelectAddress[1] != null) {
                                id = mSelectAddress[1].id;
                            }

                            if (id >= 0) {
                                Map<String, String> heads = new HashMap<>();
                                heads.put("apikey", "YOUR_API_KEY");

                                Map<String, String> paras = new HashMap<>();
                                paras.put("id", String.valueOf(id));
                                paras.put("page", "1");
                                // Page 1 with 10000 rows asks for the whole hospital list for that
                                // location in one request.
                                paras.put("rows", "10000");

                                HttpManager
                                        .getDefault()
                                        .post("http://apis.baidu.com/tngou/hospital/list", paras, heads,
                                                new IRsCallBack<SkyDogHospitalModel>() {
                                                    @Override
                                                    public void successful(SkyDogHospitalModel data, String json) {
                                                        if (data != null) {
                                                            // Replaces the hospital list for the new location
                                                            // whenever data is non-null, even if its list is
                                                            // null.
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

                    @Override public void onShow() {
                        mShadow.setVisibility(View.VISIBLE);
                    }

                    @Override public void onEventPost(Object event) {
                        if (event != null) {
                            // The cast assumes LocationPicker posts a Location array. A null event
                            // keeps the previous selection.
                            mSelectAddress = (Location[]) event;
                            updateUI();
                        }
                    }
                });

                picker.show();
            }
        }
    }


    /**
     * 点击选择性别
     */
    private void clickToSelectSex() {
        if (!isIMMShowing()) {

            // A new picker is built on every open, so it does not start from the previous choice.
            picker = new FixedHeightPicker(this, dataResText);
            picker.setStateChangeListener(new AbsWicket.IStateChangeListener() {
                @Override public void onDismiss() {
                    mShadow.setVisibility(View.GONE);
                }

                @Override public void onShow() {
                    mShadow.setVisibility(View.VISIBLE);
                }

                @Override public void onEventPost(Object event) {
                    // Events that are not strings are ignored, which keeps mSelectDataSex either
                    // null or one of the picker's strings.
                    if (event != null && (event instanceof String)) {
                        mSelectDataSex = (String) event;
                        updateUI();
                    }
                }
            });

            picker.show();
        }
    }


    /**
     * 选择图片返回值
     *
     * @param requestCode 请求码
     * @param resultCode  回应码
     * @param data        返回数据
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a null intent or URI leaves the current head image untouched.
        if (requestCode == RESULT_CODE_SELECT_PIC && resultCode == RESULT_OK) {
            Uri uri = null;

            if (data == null) {
                return;
            } else {
                uri = data.getData();
            }

            if (uri != null) {
                android.graphics.Bitmap intentBitmap;
                try {
                    ContentResolver cr = this.getContentResolver();
                    // A missing file or an undecodable stream returns early with no message to the
                    // user.
                    intentBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));// 图片选择结果返回的位图
                    if (intentBitmap == null) return;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

                // 大头像压缩
                int destBW = 600;
                int destBH = 600;
                // The height follows the aspect ratio at a fixed width of 600. A 1200x800 photo
                // gives ratio 1.5, so it becomes 600x400; an 800x1200 photo becomes 600x900.
                float radioB = intentBitmap.getWidth() * 1.0f / intentBitmap.getHeight();
                if (radioB > 0.0f) {
                    destBH = (int) (destBH / radioB);
                } else {
                    destBW = (int) (destBW / radioB);
                }

                // 小头像压缩
                int destSW = 200;
                int destSH = 200;
                // The same rule at width 200 gives the thumbnail; 1200x800 becomes 200x133 after
                // the int cast.
                float radioS = intentBitmap.getWidth() * 1.0f / intentBitmap.getHeight();
                if (radioS > 0.0f) {
                    destSH = (int) (destSH / radioS);
                } else {
                    destSW = (int) (destSW / radioS);
                }

                // Filtering is off (false), so scaling uses nearest-neighbour sampling.
                android.graphics.Bitmap intentBitmapBig = android.graphics.Bitmap
                        .createScaledBitmap(intentBitmap, destBW, destBH, false);
                android.graphics.Bitmap intentBitmapSmall = android.graphics.Bitmap
                        .createScaledBitmap(intentBitmap, destSW, destSH, false);


                User user = GlobalCfg.getUsr();
                if (user != null) {
                    // The preview is set before updateUI so the new image shows at once while the
                    // upload runs.
                    mSelectUserHeaderBitmap = intentBitmapBig;
                    // Phone number plus the current time in milliseconds gives each upload a
                    // distinct name. Both files share this base name.
                    String imageName = user.phoneNumber + "_idHeadPicUrl_" + System.currentTimeMillis();


                    // 更新界面UI
                    updateUI();

                    // 上传头像
                    Map<String, String> heads = new HashMap<>();
                    heads.put("token", GlobalCfg.getToken_Key());

                    Map<String, String> paras = new HashMap<>();
                    paras.put("phoneNumber", user.phoneNumber);

                    Map<String, Object> dataMap = new HashMap<>();
                    // The map keys become the uploaded file names, one full-size file and one with
                    // a "_thumbnail" suffix.
                    dataMap.put(imageName + ".png", intentBitmapBig);
                    dataMap.put(imageName + "_thumbnail.png", intentBitmapSmall);

                    HttpManager
                            .getDefault()
                            .uploadFiles(paras, heads, dataMap, new IProgressCallBack<UploadImageModel>() {
                                        @Override public void finishProgress(float progress) {
                                            // progress is scaled by 100 for the bar, so 0.42 sets
                                            // it to 42.
                                            userHeaderProgressBar.setProgress((int) (progress * 100));
                                        }

                                        @Override
                                        public void successful(UploadImageModel data, String json) {
                                            // Success requires error "0" and a non-empty URL.
                                            // Anything else clears both fields, so updateUI falls
                                            // back to the server image or the default.
                                            if (data == null || !"0".equals(data.error) || !Util.checkStringUnNull(data.successPicUrl)) {
                                                mSelectUserHeaderBitmap = null;
                                                mSelectUserHeaderUri = null;
                                                Toast.makeText(MedicineBaseInfoActivity.this, "头像上传失败, 请重试", Toast.LENGTH_SHORT).show();
                                            } else {
                                                mSelectUserHeaderUri = data.successPicUrl;
                                                Toast.makeText(MedicineBaseInfoActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                                            }
                                            updateUI();
                                        }

                                        @Override public boolean fail(UploadImageModel data, String json) {
                                            // A failed upload is handled like a rejected one,
                                            // reverting the preview and hiding the progress bar
                                            // through updateUI.
                                            mSelectUserHeaderBitmap = null;
                                            mSelectUserHeaderUri = null;
                                            Toast.makeText(MedicineBaseInfoActivity.this, "头像上传失败, 请重试", Toast.LENGTH_SHORT).show();
                                            updateUI();
                                            return false;
                                        }
                                    }, UploadImageModel.class
                            );

                }
            }
        }
    }


    /**
     * 返回键控制
     *
     * @param keyCode key键对应的值
     * @param event   key键对应的事件
     * @return 是否屏蔽掉后续的响应
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true here: it closes the submit progress if that is showing, and
        // otherwise closes the screen. Other keys use the default handling.
        boolean res = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (toast != null && toast.isShowing()) {
                toast.cancel();
            } else {
                this.finish();
            }
        } else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;
    }


    /**
     * 键盘出现的状态变化
     *
     * @param show   键盘是否显示
     * @param height 键盘高度
     */
    @Override protected void onIMMStateChange(boolean show, int height) {
        // Only the postal address and introduction fields trigger the scroll when the keyboard
        // opens. Keyboard closing and other fields leave the scroll position as it is.
        if (getCurrentFocus() == userAddressPost || getCurrentFocus() == userIntrduce) {
            if (show) {
                mScrollView.scrollTo(0, mScrollView.getMaxScrollAmount());
            }
        }
    }
}
