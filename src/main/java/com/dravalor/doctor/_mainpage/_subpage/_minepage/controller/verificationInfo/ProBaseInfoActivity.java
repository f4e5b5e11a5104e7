/*
 * Lets a signed-in doctor edit and submit a professional profile: name, sex, location, hospital,
 * department, title, specialty, introduction and head picture. onCreate requests the stored auth
 * info, starts loading the department and city lists, and renders once. updateUI merges three
 * sources per field: picker selections kept in fields, text already typed, and the fetched User.
 * It runs again after every async result and picker event. Pickers report back through onEventPost
 * and toggle a shadow overlay. A picked photo is scaled, shown and uploaded, and its returned URL
 * is sent on commit after required fields are validated.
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
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.selecter.DeptPicker;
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
 * Holds the selection state of the pickers and the photo upload; each of these, once set,
 * overrides the fetched User when updateUI renders the matching field.
 */
public class ProBaseInfoActivity extends AbsActivity {

    // UI references.
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Overlay shown while any picker is open; tapping it hides the current picker.
     */
    @Bind(R.id.main_view_shadow)
    View mShadow;

    @Bind(R.id.user_head_image)
    ImageView userHeader;
    /**
     * Shown while a picked photo is uploading; onClick refuses to open the photo chooser while it
     * is visible.
     */
    @Bind(R.id.user_head_image_progress)
    ProgressBar userHeaderProgressBar;
    @Bind(R.id.user_verification_social_id)
    EditText userName;
    @Bind(R.id.user_more_info)
    EditText userGoodAt;
    @Bind(R.id.user_belong_hospital)
    EditText userHospital;
    @Bind(R.id.user_sex)
    TextView userSex;
    @Bind(R.id.user_address)
    TextView userAddress;
    @Bind(R.id.user_service)
    TextView userHospitalDept;
    @Bind(R.id.user_profess_work)
    TextView userProfessJob;
    @Bind(R.id.pro_user_intrduce)
    EditText pro_user_intrduce;


    /**
     * Request code for the photo chooser; onActivityResult acts only on results carrying this
     * code.
     */
    private final int RESULT_CODE_SELECT_PIC = 0;


    /**
     * URL returned by a successful upload; it is null again after a failed one. With a local
     * bitmap set and this null, updateUI treats the upload as in progress.
     */
    private String mSelectUserHeaderUri;
    /**
     * User from getBaseAuthInfo; it stays null until that callback arrives, so every fallback in
     * updateUI checks it first.
     */
    private User authDetail;
    private Bitmap mSelectUserHeaderBitmap;

    /**
     * Last picker created. One field is shared by all three selectors, so a shadow click hides
     * whichever was shown most recently.
     */
    private AbsWicket picker;

    private Location dataResLocation;

    /**
     * Array posted by LocationPicker. updateUI reads indexes 1 and 2 as the two displayed levels,
     * and it is handed back to the picker as the starting selection.
     */
    private Location[] mSelectAddress;

    /**
     * Option rows for FixedHeightPicker. The row index equals the argument of
     * clickToSelectCommonData and the slot in mSelectDataCommonInfo: row 0 feeds userSex, row 1
     * feeds userProfessJob.
     */
    private String dataResText[][] = new String[][] {
            {"男", "女",},
            {"未定级", "医师", "住院医师", "主治医师", "副主任医师","主任医师", },
    };
    /**
     * Strings chosen in FixedHeightPicker: slot 0 holds sex, slot 1 holds title. null means
     * nothing has been chosen yet, so updateUI falls back to authDetail.
     */
    private String[] mSelectDataCommonInfo;

    /**
     * Replaced by the hospital list fetched for the picked city each time the location picker
     * closes.
     */
    private List<Hospital> dataResHospital;

    /**
     * Progress dialog shown during commit; onKeyDown cancels it on back instead of finishing the
     * activity.
     */
    private CircleDarkProgress toast;
    private Depart dataResDept;
    /**
     * Array posted by DeptPicker; updateUI shows index 1, and index 2 when it has a name.
     */
    private Depart[] mSelectDataDept;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_base_info);

        // initData must run before the first updateUI because it allocates mSelectDataCommonInfo,
        // which updateUI indexes. This first render uses only defaults, and the fetch callback
        // renders again with real data.
        getBaseAuthInfo();
        initData();
        updateUI();
    }


    /**
     * Starts the two list downloads whose results the pickers need. Both arrive asynchronously,
     * and until they do, clickToDept and clickToSelectAddress do nothing. The department request
     * is skipped when the list is already loaded or no user is signed in. It sends the stored
     * token as a header and the user's phone number as a parameter.
     */
    private void initData() {
        // A fresh array each call, so any earlier sex or title choice is discarded.
        mSelectDataCommonInfo = new String[4];
        if(dataResDept == null) {
            User user = GlobalCfg.getUsr();
            if (user != null) {
                Map<String, String> heads = new HashMap<>();
                heads.put("token", GlobalCfg.getToken_Key());
                Map<String, String> paras = new HashMap<>();
                paras.put("phoneNumber", user.phoneNumber);
                HttpManager.getDefault().post(
                        Utiles.COMMON_GET_DEP_LIST,
                        paras, heads,
                        new IRsCallBack<HospitalDeptModel>() {
                            @Override
                            public void successful(HospitalDeptModel data, String json) {
                                // A response without deptlist leaves dataResDept null, so the
                                // department picker stays unavailable.
                                if (data != null && data.deptlist != null) {
                                    dataResDept = new Depart();
                                    dataResDept.list = data.deptlist;
                                }
                            }

                            @Override
                            public boolean fail(HospitalDeptModel data, String json) {
                                return false;
                            }
                        },
                        HospitalDeptModel.class);
            }
        }

        // The city tree is requested with type "all" in a single call; no user token is sent.
        if(dataResLocation == null) {
            Map<String, String> heads = new HashMap<>();
            heads.put("apikey", "YOUR_API_KEY");
            Map<String, String> paras = new HashMap<>();
            paras.put("type", "all");
            HttpManager.getDefault().get(
                    "http://apis.baidu.com/tngou/hospital/city",
                    paras, heads,
                    new IRsCallBack<SkyDogCitesModel>() {
                        @Override
                        public void successful(SkyDogCitesModel data, String json) {
                            if (data != null && data.tngou != null) {
                                dataResLocation = new Location();
                                dataResLocation.citys = data.tngou;
                                // resetData walks the whole tree, so every nested level has a city
                                // name before the picker or updateUI reads .city. For example, an
                                // entry with an empty city and province "X" ends up with city "X".
                                resetData(dataResLocation);
                            }
                        }

                        // Falls back to the province name wherever a location has no city name.
                        void resetData(Location location) {
                            if(Util.checkStringUnNull(location.city) == false)
                                location.city = location.province;
                            // The recursion stops at entries whose citys list is null.
                            if(location.citys != null)
                                for(Location city : location.citys)
                                    resetData(city);
                        }

                        @Override
                        public boolean fail(SkyDogCitesModel data, String json) {

                            return false;
                        }
                    },
                    SkyDogCitesModel.class);
        }
    }


    /**
     * Asks RSAuthManager for the stored auth info. A null user is ignored; otherwise it is kept
     * and the screen re-rendered so empty fields fill in.
     */
    private void getBaseAuthInfo() {
        RSAuthManager.getDefault().getAuthBaseInfo(new IGetAuthEntireInfoCallBack() {
            @Override
            public void fetch(User user) {
                if (user != null) {
                    authDetail = user;
                    updateUI();
                }
            }
        });
    }

    private void updateUI() {


        // A local bitmap wins over the server picture. With the bitmap set and no URL yet, the
        // progress bar shows; once the URL arrives the bar hides but the local bitmap stays
        // displayed.
        if (mSelectUserHeaderBitmap != null) {
            if(mSelectUserHeaderUri == null) {
                userHeaderProgressBar.setVisibility(View.VISIBLE);
            } else {
                userHeaderProgressBar.setVisibility(View.GONE);
            }

            userHeader.setImageBitmap(mSelectUserHeaderBitmap);

        } else {
            userHeaderProgressBar.setVisibility(View.GONE);

            // Without a local bitmap, Picasso loads headPicPath when it is non-empty, otherwise
            // the default drawable is shown.
            if (authDetail != null && Util.checkStringUnNull(authDetail.headPicPath)) {
                Picasso.with(this).load(authDetail.headPicPath).into(userHeader);
            } else {
                userHeader.setImageResource(R.drawable.auth_default_head_image);
            }
        }

        // Editable fields are filled from authDetail only while empty, so repeated updateUI calls
        // after picker events never overwrite what the user typed.
        if(Util.checkStringUnNull(userName.getText().toString()) == false && authDetail != null) {

            userName.setText(authDetail.realName);

        }


        if(mSelectAddress != null) {
            // The second level is always shown; the third is appended with a dash only when
            // present and different. For example, cities "A" and "B" give "A-B", while a null
            // third level or a third level also named "A" gives "A".
            userAddress.setText(mSelectAddress[2] == null || Util.checkStringEquals(mSelectAddress[1].city, mSelectAddress[2].city) ? mSelectAddress[1].city : mSelectAddress[1].city + "-" + mSelectAddress[2].city);
        } else if(authDetail != null) {
            userAddress.setText(authDetail.liveTown);
        }

        if(mSelectDataDept != null) {
            // The second-level name is always shown, and the third is appended only when it exists
            // with a non-empty name: "P" and "Q" give "P-Q", "P" alone gives "P".
            userHospitalDept.setText(mSelectDataDept[2] != null && Util.checkStringUnNull(mSelectDataDept[2].name) ? mSelectDataDept[1].name + "-" + mSelectDataDept[2].name : mSelectDataDept[1].name);
        } else if(authDetail != null) {
            userHospitalDept.setText(authDetail.belongDept);
        }

        if(Util.checkStringUnNull(userHospital.getText().toString()) == false && authDetail != null) {
            // belongHospita is preferred when non-empty, otherwise belongHospital is used.
            String belongHospital = Util.checkStringUnNull(authDetail.belongHospita) ? authDetail.belongHospita : authDetail.belongHospital;
            userHospital.setText(belongHospital);

        }


        if(Util.checkStringUnNull(userGoodAt.getText().toString()) == false && authDetail != null) {
            userGoodAt.setText(authDetail.specilArea);

        }

        if(Util.checkStringUnNull(pro_user_intrduce.getText().toString()) == false && authDetail != null) {
            pro_user_intrduce.setText(authDetail.personInfro);

        }


        // Until the picker sets slot 0, sex comes from accountSex. "2" selects the second option
        // of row 0, and any other value, including null, selects the first.
        if(mSelectDataCommonInfo[0] == null) {

            if(authDetail != null) {
                userSex.setText("2".equals(authDetail.accountSex) ? "女" : "男");
            }
        } else {
            userSex.setText(mSelectDataCommonInfo[0]);
        }

        // Until the picker sets slot 1, the title shows workProfess from the fetched user.
        if(mSelectDataCommonInfo[1] == null) {

            if(authDetail != null) {
                userProfessJob.setText(authDetail.workProfess);
            }
        } else {
            userProfessJob.setText(mSelectDataCommonInfo[1]);
        }

    }


    @OnClick({
            R.id.common_bar_go_back,
            R.id.common_bar_commit,
            R.id.user_head_image,
            R.id.select_sex,
            R.id.select_address,
            R.id.select_dept,
            R.id.select_profess_work,
            R.id.main_view_shadow})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_bar_go_back: {
                finish();
                break;
            }
            case R.id.common_bar_commit:
                // Nothing is sent unless every required field passes.
                if (checkInfoLegal())
                    postUserBaseInfo();
                break;

            case R.id.user_head_image:{

                // While an upload is running, the chooser is not opened, so only one photo is in
                // flight from this screen.
                if(userHeaderProgressBar.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(this, CommonSelectPhotoActivity.class);
                    startActivityForResult(intent, RESULT_CODE_SELECT_PIC);
                }
                break;
            }

            case R.id.select_sex:{
                clickToSelectCommonData(0);
                break;
            }

            case R.id.select_address:{
                clickToSelectAddress();
                break;
            }
            case R.id.select_dept:{
                clickToDept();
                break;
            }
            case R.id.select_profess_work:{
                clickToSelectCommonData(1);
                break;
            }



            case R.id.main_view_shadow:{
                // Hides whichever picker was created last; its onDismiss then hides the shadow.
                picker.hidden();
                break;
            }
        }
    }

    /**
     * Checks name, address, title, hospital and department in that order. The first empty one
     * shows its own toast and returns false. Sex, specialty, introduction and head picture are not
     * checked.
     */
    private boolean checkInfoLegal(){
        if (Util.checkStringUnNull(userName.getText().toString()) == false) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (Util.checkStringUnNull(userAddress.getText().toString()) == false) {
            Toast.makeText(this, "请输入所在地", Toast.LENGTH_SHORT).show();
        } else if (Util.checkStringUnNull(userProfessJob.getText().toString()) == false) {
            Toast.makeText(this, "请输入工作职称", Toast.LENGTH_SHORT).show();
        } else if (Util.checkStringUnNull(userHospital.getText().toString()) == false) {
            Toast.makeText(this, "请输入所在医院", Toast.LENGTH_SHORT).show();
        } else if (Util.checkStringUnNull(userHospitalDept.getText().toString()) == false) {
            Toast.makeText(this, "请输入科室", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }


    /**
     * Requires a signed-in user; otherwise nothing is sent and no message appears. It sends the
     * displayed text of each view, so picker choices travel through the TextViews updateUI filled.
     * The head picture is the uploaded URL when present, otherwise the user's existing
     * headPicPath.
     */
    private void postUserBaseInfo() {
        User user = GlobalCfg.getUsr();
        if(user != null) {

            toast = new CircleDarkProgress(this);
            toast.showProgress();



            RSAuthManager.getDefault().setAuthProBaseInfo(
                    userName.getText().toString(),
                    userSex.getText().toString(),
                    userAddress.getText().toString(),
                    userHospital.getText().toString(),
                    userHospitalDept.getText().toString(),
                    userProfessJob.getText().toString(),
                    userGoodAt.getText().toString(),
                    pro_user_intrduce.getText().toString(),
                    (mSelectUserHeaderUri != null ? mSelectUserHeaderUri : user.headPicPath),

                    new IAuthInfoUpdateCallBack() {
                        @Override
                        public void isCommit(final boolean isCommit) {
                            // The result is handled 500 ms later on the application handler. The
                            // progress dialog closes, then success shows a toast and finishes,
                            // while failure shows a toast and leaves the form open to retry.
                            RSApplication.globeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(toast != null) toast.cancel();
                                    if(isCommit){
                                        Toast.makeText(ProBaseInfoActivity.this, "信息保存成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(ProBaseInfoActivity.this, "信息保存失败", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }, 500);
                        }
                    });
        }
    }


    /**
     * Does nothing while the soft keyboard is showing or before the department list has loaded. A
     * null starting selection is passed, so the picker opens without the previous choice. A
     * non-null posted array is stored and rendered.
     */
    private void clickToDept(){
        if(!isIMMShowing() && dataResDept != null){
            picker = new DeptPicker(this, dataResDept, null);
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
                    if(event != null){
                        mSelectDataDept = (Depart[]) event;
                        updateUI();
                    }
                }
            });
            picker.show();
        }
    }

    /**
     * Passes the current mSelectAddress so the picker starts from the previous choice; the shadow
     * follows the picker's visibility as with the other pickers.
     */
    private void clickToSelectAddress() {
        if (!isIMMShowing() && dataResLocation != null) {
            picker = new LocationPicker(this, dataResLocation, mSelectAddress);
            picker.setStateChangeListener(new AbsWicket.IStateChangeListener() {
                @Override
                public void onDismiss() {
                    mShadow.setVisibility(View.GONE);

                    // On close, hospitals are fetched for the most specific picked level: index
                    // 2's id if present, else index 1's. If neither is set, id stays -1 and no
                    // request is made; rows 10000 asks for the whole list in one page.
                    if(mSelectAddress != null) {
                        int id = -1;
                        if(mSelectAddress[2] != null) {
                            id = mSelectAddress[2].id;
                        } else if(mSelectAddress[1] != null) {
                            id = mSelectAddress[1].id;
                        }
                        if(id >= 0) {
                            Map<String, String> heads = new HashMap<>();
                            heads.put("apikey", "YOUR_API_KEY");
                            Map<String, String> paras = new HashMap<>();
                            paras.put("id", String.valueOf(id));
                            paras.put("page", "1");
                            paras.put("rows", "10000");
                            HttpManager.getDefault().post(
                                    "http://apis.baidu.com/tngou/hospital/list",
                                    paras, heads,
                                    new IRsCallBack<SkyDogHospitalModel>() {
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
                                    },
                                    SkyDogHospitalModel.class);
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
                        mSelectAddress = (Location[]) event;
                        updateUI();
                    }
                }
            });
            picker.show();
        }
    }


    /**
     * index picks both the option row and the result slot: 0 for sex, 1 for title. Events that are
     * not Strings are ignored.
     */
    private void clickToSelectCommonData(final int index){

        if(!isIMMShowing()){
            picker = new FixedHeightPicker(this, dataResText[index]);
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
                    if(event != null && event instanceof String){

                        mSelectDataCommonInfo[index] = (String) event;
                        updateUI();
                    }
                }
            });
            picker.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only accepted results of the photo request with a non-null URI are handled; a missing
        // stream or undecodable image returns silently.
        if (requestCode == RESULT_CODE_SELECT_PIC && resultCode == RESULT_OK) {
            Uri uri = data == null ? null : data.getData();
            if (uri != null) {

                Bitmap bmp;
                try {

                    ContentResolver cr = this.getContentResolver();
                    bmp = BitmapFactory.decodeStream(cr.openInputStream(uri));
                    if (bmp == null) {
                        return;
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // Width is fixed at 600 for the full picture and 200 for the thumbnail, and height
                // is width divided by the aspect ratio, truncated to int. For example, 1200x800
                // has ratio 1.5, giving 600x400 and 200x133, while 600x1200 has ratio 0.5, giving
                // 600x1200 and 200x400.
                int destBW = 600;
                int destBH = 600;

                float radioB = (1.0f * bmp.getWidth()) / bmp.getHeight();
                if (radioB > 0) {
                    destBH /= radioB;
                } else {
                    destBW /= radioB;
                }

                int destSW = 200;
                int destSH = 200;

                float radioS = (1.0f * bmp.getWidth()) / bmp.getHeight();
                if (radioS > 0) {
                    destSH /= radioS;
                } else {
                    destSW /= radioS;
                }

                // Passing false disables filtering, so both copies are scaled by nearest-neighbour
                // sampling.
                Bitmap bmpBig = Bitmap.createScaledBitmap(bmp, destBW, destBH, false);
                Bitmap bmpSmall = Bitmap.createScaledBitmap(bmp, destSW, destSH, false);
                User user = GlobalCfg.getUsr();
                // Without a signed-in user the photo is neither shown nor uploaded.
                if(user == null) return;

                // Storing the full-size copy before updateUI makes the new picture appear at once,
                // ahead of the upload.
                mSelectUserHeaderBitmap = bmpBig;

                // The name combines the phone number, a fixed marker and the current time in
                // milliseconds. Both uploaded files share it, one plain and one with the
                // _thumbnail suffix.
                String imageName = user.phoneNumber + "_idHeadPicUrl_" + System.currentTimeMillis();
                updateUI();

                Map<String, String> heads = new HashMap<>();
                heads.put("token", GlobalCfg.getToken_Key());
                Map<String, String> paras = new HashMap<>();

                paras.put("phoneNumber", user.phoneNumber);
                Map<String, Object> reqMap = new HashMap<>();
                reqMap.put(imageName + ".png", bmpBig);
                reqMap.put(imageName + "_thumbnail.png", bmpSmall);

                HttpManager.getDefault().uploadFiles(
                        paras,
                        heads,
                        reqMap,
                        new IProgressCallBack<UploadImageModel>() {
                            @Override
                            public void successful(UploadImageModel data, String json) {

                                // Success needs error "0" and a non-empty URL. Otherwise the local
                                // picture is dropped, and the view falls back to the server or
                                // default image.
                                if (data != null && "0".equals(data.error) && Util.checkStringUnNull(data.successPicUrl)) {
                                    mSelectUserHeaderUri = data.successPicUrl;
                                    Toast.makeText(ProBaseInfoActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    mSelectUserHeaderBitmap = null;
                                    mSelectUserHeaderUri = null;
                                    Toast.makeText(ProBaseInfoActivity.this, "头像上传失败, 请重试", Toast.LENGTH_SHORT).show();
                                }
                                updateUI();
                            }

                            @Override
                            public boolean fail(UploadImageModel data, String json) {
                                mSelectUserHeaderBitmap = null;
                                mSelectUserHeaderUri = null;
                                updateUI();
                                return false;
                            }


                            @Override
                            public void finishProgress(float progress) {
                                // The reported progress is multiplied by 100 and truncated, so
                                // 0.375 becomes 37.
                                userHeaderProgressBar.setProgress((int) (100 * progress));
                            }
                        },
                        UploadImageModel.class);
            }
        }
    }


    /**
     * Back cancels the progress dialog when it is showing, otherwise finishes; either way the key
     * is consumed. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(toast != null && toast.isShowing()){
                toast.cancel();
            }else{
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    /**
     * Acts only while the specialty field has focus. The view scrolls down by twice the height
     * change when the keyboard appears and up by once the change when it hides.
     */
    @Override
    protected void onIMMStateChange(boolean isShow, int heightDiff) {

        if(getCurrentFocus() == userGoodAt){
            if(isShow){
                mScrollView.scrollTo(0, mScrollView.getScrollY() + heightDiff * 2);
            }else{
                mScrollView.scrollTo(0, mScrollView.getScrollY() - heightDiff);
            }
        }
    }

    /**
     * MobclickAgent.onResume and onPause are paired so the analytics library can time this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
