/*
 * Edit screen for a user's basic profile: name, sex, location, company, job title, a free-text
 * description and a head photo. onCreate starts an asynchronous fetch of the stored profile,
 * requests department and city lookup data, and draws the form at once. updateUI runs again
 * whenever the profile arrives, a picker posts a choice, or the photo upload changes state; it
 * fills only empty text fields, so typed input is kept. onClick receives every tap and opens one
 * of two pickers (which share the picker field and the mShadow overlay), starts the photo chooser,
 * or validates and submits the form. A chosen photo is scaled, shown and uploaded, and the URL
 * that comes back is what postUserBaseInfo sends as the head picture.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo;

import android.content.ContentResolver;
import android.content.Context;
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
 * 审批其他资料填写页 (基本资料填写页)
 */
public class OtherBaseInfoActivity extends AbsActivity {

    /**
     * Opens the screen with the given account stored under the "account" extra.
     * FLAG_ACTIVITY_SINGLE_TOP makes a launch reuse this screen when it is already on top, instead
     * of stacking a second copy.
     */
    public static void startOther(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, OtherBaseInfoActivity.class);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Request code passed to the photo chooser and matched again in onActivityResult.
     */
    private final int RESULT_CODE_SELECT_PIC = 0x0;

    @Bind(R.id.other_scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.other_main_view_shadow)
    View mShadow;
    @Bind(R.id.other_user_head_image)
    ImageView userHeader;
    @Bind(R.id.other_user_head_image_progress)
    ProgressBar userHeaderProgressBar;
    @Bind(R.id.other_user_verification_social_id)
    EditText userName;
    @Bind(R.id.other_user_more_info)
    EditText userInfro;
    @Bind(R.id.other_user_company)
    EditText userProfessCompany;
    @Bind(R.id.other_user_sex)
    TextView userSex;
    @Bind(R.id.other_user_address)
    TextView userAddress;
    @Bind(R.id.other_user_profess_work)
    EditText userProfessJob;

    /**
     * Sex text from the picker, null until the user chooses. While it is null, updateUI takes the
     * label from authDetail.
     */
    private String mSelectDataSex;
    /**
     * Selection posted by LocationPicker: index 1 holds the city level and index 2 the district
     * level, which may be null. While the whole array is null, the profile's liveTown is shown
     * instead.
     */
    private Location[] mSelectAddress;
    /**
     * URL returned by a successful upload. While this is null and a bitmap is set, the upload is
     * still running.
     */
    private String mSelectUserHeaderUri;
    /**
     * Scaled 600-pixel-wide photo shown in the header. It is set before the upload starts and
     * cleared if the upload fails.
     */
    private Bitmap mSelectUserHeaderBitmap;

    private User authDetail;            //进入页面时获取的用户数据
    private CircleDarkProgress toast;

    private List<Hospital> dataResHospital;
    private Depart dataResDept;
    /**
     * City tree for LocationPicker, filled by initData. The address picker cannot open until this
     * has loaded.
     */
    private Location dataResLocation;
    /**
     * Choices for the sex picker: the first is male, the second female.
     */
    private String[] dataResText = {"男", "女"};

    /**
     * The picker that is shown or was shown last. Both selectors share it, so a tap on the shade
     * hides whichever one is open.
     */
    private AbsWicket picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_base_info);

        // The profile request is asynchronous, so the updateUI call below first draws defaults;
        // the callback redraws once the data arrives.
        getBaseAuthInfo();
        initData();
        updateUI();
    }

    private void initData() {
        // Each lookup is requested only if it has not loaded yet. The department list also needs a
        // logged-in user, for its phone number and token.
        if (dataResDept == null) {
            User user = GlobalCfg.getUsr();
            if (user != null) {
                Map<String, String> heads = new HashMap<>();
                heads.put("token", GlobalCfg.getToken_Key());
                Map<String, String> paras = new HashMap<>();
                paras.put("phoneNumber", user.phoneNumber);
                HttpManager.getDefault().post(Utiles.COMMON_GET_DEP_LIST, paras, heads, new IRsCallBack<HospitalDeptModel>() {
                    @Override
                    public void successful(HospitalDeptModel data, String json) {
                        // A null response or a null list leaves dataResDept null.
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
            Map<String, String> heads = new HashMap<>();
            heads.put("apikey", "YOUR_API_KEY");
            Map<String, String> paras = new HashMap<>();
            paras.put("type", "all");
            HttpManager.getDefault().get("http://apis.baidu.com/tngou/hospital/city", paras, heads, new IRsCallBack<SkyDogCitesModel>() {
                @Override
                public void successful(SkyDogCitesModel data, String json) {
                    if (data != null && data.tngou != null) {
                        dataResLocation = new Location();
                        dataResLocation.citys = data.tngou;
                        // The whole tree is normalized before any picker reads it.
                        resetData(dataResLocation);
                    }
                }

                // Walks the tree depth first and copies province into city wherever city is empty,
                // so every node has a name in the city field that the pickers and updateUI read.
                // For example, a top node with province set and city empty gets city equal to
                // province.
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

    private void getBaseAuthInfo() {
        RSAuthManager.getDefault().getAuthBaseInfo(new IGetAuthEntireInfoCallBack() {
            @Override
            public void fetch(User user) {
                // A null user keeps the previous authDetail and skips the redraw.
                if (user != null) {
                    authDetail = user;
                    updateUI();
                }
            }
        });
    }

    private void updateUI() {
        // A selected bitmap takes priority over the stored head picture. The progress bar shows
        // only while a bitmap exists without an uploaded URL, that is, during the upload.
        if (mSelectUserHeaderBitmap != null) {
            if (mSelectUserHeaderUri == null) {
                userHeaderProgressBar.setVisibility(View.VISIBLE);
            } else {
                userHeaderProgressBar.setVisibility(View.GONE);
            }
            userHeader.setImageBitmap(mSelectUserHeaderBitmap);
        } else {
            userHeaderProgressBar.setVisibility(View.GONE);
            // With no local photo chosen, Picasso loads the stored head picture URL; without one,
            // the default drawable is shown.
            if (authDetail != null && Util.checkStringUnNull(authDetail.headPicPath)) {
                Picasso.with(this).load(authDetail.headPicPath).into(userHeader);
            } else {
                userHeader.setImageResource(R.drawable.auth_default_head_image);
            }
        }

        // Text fields are filled from the profile only while empty, so a redraw after a picker
        // choice or an upload does not overwrite what the user typed.
        if (!Util.checkStringUnNull(userName.getText().toString()) && authDetail != null) {
            userName.setText(authDetail.realName);
        }
        if (mSelectDataSex == null) {
            if (authDetail != null) {
                // The profile code "2" maps to female; any other value, including null, shows
                // male.
                userSex.setText("2".equals(authDetail.accountSex) ? "女" : "男");
            }
        } else {
            userSex.setText(mSelectDataSex);
        }
        if (mSelectAddress != null) {
            // Shows the city alone when both levels match or no district is chosen. Otherwise it
            // shows "city-district", e.g. "A" and "B" give "A-B".
            userAddress.setText(mSelectAddress[2] == null || Util.checkStringEquals(mSelectAddress[1].city, mSelectAddress[2].city) ? mSelectAddress[1].city : (mSelectAddress[1].city + "-" + mSelectAddress[2].city));
        } else {
            if (authDetail != null) {
                userAddress.setText(authDetail.liveTown);
            }
        }
        if (!Util.checkStringUnNull(userProfessCompany.getText().toString()) && authDetail != null) {
            userProfessCompany.setText(authDetail.belongHospita);
        }
        if (!Util.checkStringUnNull(userProfessJob.getText().toString()) && authDetail != null) {
            userProfessJob.setText(authDetail.position);
        }
        if (!Util.checkStringUnNull(userInfro.getText().toString()) && authDetail != null) {
            userInfro.setText(authDetail.personInfro);
        }


    }

    @OnClick({
            R.id.other_common_bar_go_back,
            R.id.other_common_bar_commit,
            R.id.other_user_head_image,
            R.id.other_select_sex,
            R.id.other_select_address,
            R.id.other_main_view_shadow,
    })
    void onClick(View view) {
        // Both pickers, the shade and the photo chooser are reached only through this switch.
        switch (view.getId()) {
            case R.id.other_common_bar_go_back: {
                // Leaving returns RESULT_OK whether or not the form was saved.
                setResult(RESULT_OK);
                finish();
                break;
            }
            case R.id.other_common_bar_commit: {
                // Submit runs only when the required fields pass; otherwise checkInfoLegal has
                // already shown a message.
                if (checkInfoLegal()) {
                    postUserBaseInfo();
                }
                break;
            }
            case R.id.other_user_head_image: {
                // The photo chooser is blocked while an upload runs, because the progress bar is
                // visible only then.
                if (userHeaderProgressBar.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(this, CommonSelectPhotoActivity.class);
                    startActivityForResult(intent, RESULT_CODE_SELECT_PIC);
                }
                break;
            }
            case R.id.other_select_sex: {
                clickToSelectSex();
                break;
            }
            case R.id.other_select_address: {
                clickToSelectAddress();
                break;
            }
            case R.id.other_main_view_shadow: {
                // The shade is visible only while a picker is open, and tapping it hides the
                // current picker.
                if (picker != null) {
                    picker.hidden();
                }
                break;
            }
        }
    }


    private void clickToSelectAddress() {
        // Does nothing while the soft keyboard is up, or until the city tree has loaded.
        if (!isIMMShowing() && dataResLocation != null) {
            // The previous selection, which may be null, is passed to the new picker.
            picker = new LocationPicker(this, this.dataResLocation, mSelectAddress);
            picker.setStateChangeListener(new AbsWicket.IStateChangeListener() {
                @Override
                public void onDismiss() {
                    mShadow.setVisibility(View.GONE);
                    if (mSelectAddress != null) {

                        // Requests hospitals for the deepest level chosen: the district id if
                        // present, otherwise the city id. The value -1 means nothing was chosen
                        // and skips the request.
                        int id = -1;
                        if (mSelectAddress[2] != null) {
                            id = mSelectAddress[2].id;
                        } else if (mSelectAddress[1] != null) {
                            id = mSelectAddress[1].id;
                        }
                        if (id >= 0) {
                            Map<String, String> heads = new HashMap<String, String>();
                            heads.put("apikey", "YOUR_API_KEY");
                            Map<String, String> paras = new HashMap<String, String>();
                            paras.put("id", String.valueOf(id));
                            paras.put("page", "1");
                            // Page 1 with 10000 rows asks for the whole list in one response.
                            paras.put("rows", "10000");
                            HttpManager.getDefault().post("http://apis.baidu.com/tngou/hospital/list", paras, heads, new IRsCallBack<SkyDogHospitalModel>() {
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
                        // A non-null event replaces the whole selection and redraws the address
                        // text.
                        mSelectAddress = (Location[]) (Location[]) event;
                        updateUI();
                    }
                }
            });

            picker.show();
        }
    }

    private void clickToSelectSex() {
        if (!isIMMShowing()) {
            // A fresh picker is built on each tap, replacing the shared picker reference.
            picker = new FixedHeightPicker(this, this.dataResText);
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
                    // Only String events are accepted. The chosen text is shown as it is and is
                    // later sent on submit.
                    if (event != null && event instanceof String) {
                        mSelectDataSex = (String) event;
                        updateUI();
                    }
                }
            });
            picker.show();
        }
    }

    private void postUserBaseInfo() {
        // Nothing is sent without a logged-in user.
        User mine = GlobalCfg.getUsr();
        if (mine != null) {
            toast = new CircleDarkProgress(this);
            toast.showProgress();
            // Sends the on-screen text of all six fields. The head picture is the newly uploaded
            // URL if there is one, otherwise the user's stored path.
            RSAuthManager.getDefault().setAuthOtherBaseInfo(userName.getText().toString(), userSex.getText().toString(), userAddress.getText().toString(), userProfessJob.getText().toString(), userProfessCompany.getText().toString(), userInfro.getText().toString(), mSelectUserHeaderUri != null ? mSelectUserHeaderUri : mine.headPicPath, new IAuthInfoUpdateCallBack() {
                @Override
                public void isCommit(final boolean isCommit) {
                    // The result is handled half a second later on the global handler: the
                    // progress dialog closes and a success or failure toast appears.
                    RSApplication.globeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (toast != null) {
                                toast.cancel();
                            }
                            if (isCommit) {
                                Toast.makeText(OtherBaseInfoActivity.this, "信息保存成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(OtherBaseInfoActivity.this, "信息保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 500L);
                }
            });
        }
    }

    private boolean checkInfoLegal() {
        // Checks name, location and job title in that order and reports only the first empty one;
        // company and description may be left empty.
        boolean legal = false;
        if (!Util.checkStringUnNull(userName.getText().toString())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (!Util.checkStringUnNull(userAddress.getText().toString())) {
            Toast.makeText(this, "请输入所在地", Toast.LENGTH_SHORT).show();
        } else if (!Util.checkStringUnNull(userProfessJob.getText().toString())) {
            Toast.makeText(this, "请输入工作职称", Toast.LENGTH_SHORT).show();
        } else {
            legal = true;
        }
        return legal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful chooser result that carries a content URI is handled; a cancel or an
        // empty result changes nothing.
        if (requestCode == RESULT_CODE_SELECT_PIC && resultCode == RESULT_OK) {
            Uri uri = data == null ? null : data.getData();

            if (uri != null) {
                Bitmap bitmap, bitmapBig, bitmapSmall;
                try {
                    ContentResolver cr = this.getContentResolver();
                    // decodeStream returns null when the data cannot be decoded as an image, which
                    // ends the handler.
                    bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
                    if (bitmap == null) {
                        return;
                    }

                    // The width stays at 600 for the display copy and 200 for the thumbnail, and
                    // the height is divided by width/height. For example, a 1200x800 photo has
                    // scale 1.5, giving 600x400 and 200x133.
                    float scale;
                    int destBW = 600;
                    int destBH = 600;
                    int destSW = 200;
                    int destSH = 200;

                    scale = (1.0f * bitmap.getWidth()) / bitmap.getHeight();
                    if (scale > 0) {
                        destBH = (int) (destBH / scale);
                    } else {
                        destBW = (int) (destBW / scale);
                    }
                    scale = (1.0f * bitmap.getWidth()) / bitmap.getHeight();
                    if (scale > 0) {
                        destSH = (int) (destSH / scale);
                    } else {
                        destSW = (int) (destSW / scale);
                    }

                    // Passing false scales without bilinear filtering.
                    bitmapBig = Bitmap.createScaledBitmap(bitmap, destBW, destBH, false);
                    bitmapSmall = Bitmap.createScaledBitmap(bitmap, destSW, destSH, false);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

                User mine = GlobalCfg.getUsr();
                if (mine != null) {
                    // Setting the bitmap while the URL is still null makes updateUI show the photo
                    // together with the progress bar.
                    mSelectUserHeaderBitmap = bitmapBig;
                    // The file name combines the phone number and the current time, so repeated
                    // uploads get distinct names.
                    String name = mine.phoneNumber + "_idHeadPicUrl_" + System.currentTimeMillis();

                    updateUI();

                    Map<String, String> heads = new HashMap<String, String>();
                    heads.put("token", GlobalCfg.getToken_Key());
                    Map<String, String> paras = new HashMap<String, String>();
                    paras.put("phoneNumber", mine.phoneNumber);

                    Map<String, Object> dataMap = new HashMap<String, Object>();
                    // Two files are uploaded: the 600-wide image and a _thumbnail copy 200 wide.
                    dataMap.put(name + ".png", bitmapBig);
                    dataMap.put(name + "_thumbnail.png", bitmapSmall);
                    HttpManager.getDefault().uploadFiles(paras, heads, dataMap, new IProgressCallBack<UploadImageModel>() {
                        @Override
                        public void finishProgress(float progress) {
                            // Progress arrives as a fraction; for example, 0.42 becomes 42 on the
                            // bar.
                            userHeaderProgressBar.setProgress((int) (progress * 100));
                        }

                        @Override
                        public void successful(UploadImageModel data, String json) {
                            // Success needs error code "0" and a non-empty URL; any other reply is
                            // treated as a failure.
                            if (data != null && "0".equals(data.error) && Util.checkStringUnNull(data.successPicUrl)) {
                                mSelectUserHeaderUri = data.successPicUrl;
                                Toast.makeText(OtherBaseInfoActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // Clearing both fields reverts the header to the stored picture or
                                // the default, and unblocks the photo chooser.
                                mSelectUserHeaderBitmap = null;
                                mSelectUserHeaderUri = null;
                                Toast.makeText(OtherBaseInfoActivity.this, "头像上传失败, 请重试", Toast.LENGTH_SHORT).show();
                            }
                            updateUI();
                        }

                        @Override
                        public boolean fail(UploadImageModel data, String json) {
                            mSelectUserHeaderBitmap = null;
                            mSelectUserHeaderUri = null;
                            Toast.makeText(OtherBaseInfoActivity.this, "头像上传失败, 请重试", Toast.LENGTH_SHORT).show();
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
        // The back key is consumed here. While the save progress is showing it only closes that
        // dialog; otherwise it leaves with RESULT_OK, like the back button.
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (toast != null && toast.isShowing()) {
                toast.cancel();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    @Override
    protected void onIMMStateChange(boolean immShow, int immHei) {
        // Scrolls only when the description field has focus: down by twice the keyboard height
        // when the keyboard opens, and up by one keyboard height when it closes.
        if (getCurrentFocus() == userInfro) {
            if (immShow) {
                mScrollView.scrollTo(0, mScrollView.getScrollY() + (immHei * 2));
            } else {
                mScrollView.scrollTo(0, mScrollView.getScrollY() - immHei);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
