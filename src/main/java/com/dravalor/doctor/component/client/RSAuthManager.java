/*
 * Keeps the signed-in user, the server token and the last-entered account and password in one
 * private SharedPreferences file, and drives login state for both the HTTP backend and the NIM
 * client. Login, register and phone binding post to the backend, and each funnels its reply into
 * saveDataAndNIMLogin. That method stores the returned token and user, then logs into NIM with the
 * user's neteaseId and the token key as password; within a login, only NIM success marks it
 * complete and LOGINED. Profile and verification calls read the stored User, post a form, then
 * write server changes back through setAuth and GlobalCfg.setUser. A timer started by init
 * reconciles backend token validity with NIM status every 2 seconds, and every state change is
 * posted on EventBus.
 */
package com.dravalor.doctor.component.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.busevent.EventUserInfoUpdate;
import com.dravalor.doctor.component.client.model.AuthUpdateInfoModel;
import com.dravalor.doctor.component.client.model.LoginModel;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.dravalor.doctor.component.net.model.RsBaseModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RSAuthManager {
    /**
     * Lazily created on the first getDefault call and then shared by every caller.
     */
    private static RSAuthManager onlineStatus;
    /**
     * These are keys inside the single USER_SHARE_LOCATION file; cleanUserInfo wipes all of them
     * at once, which is why userLogOut writes the two USER_LOGIN_INFO keys back afterwards.
     */
    private static final String USER_JSON = "USER_SHARE_JSON";
    private static final String TOKEN_HASH_CODE = "TOKEN_HASH_CODE";
    /**
     * Boolean key set false at the start of every login reply and true only after NIM login
     * succeeds; getRSLoginState treats false as not logged in.
     */
    private static final String USER_LOGIN_COMPLETE = "USER_LOGIN_COMPLETE";
    private static final String TOKEN_VALUE_KEY = "TOKEN_VALUE_KEY";
    private static final String USER_SHARE_LOCATION = "USER_SHARE_LOCATION";
    private static final String USER_LOGIN_INFO_ACCOUNT = "USER_LOGIN_INFO_ACCOUNT";
    private static final String USER_LOGIN_INFO_PASSWORD = "USER_LOGIN_INFO_PASSWORD";
    /**
     * Returns the shared instance, creating it on first use; no context is attached until init is
     * called.
     */
    public static RSAuthManager getDefault(){
        if(null==onlineStatus){
            onlineStatus = new RSAuthManager();
        }
        return onlineStatus;
    }
    /**
     * Set by init and used by every string-valued preference read and write, so those calls need
     * init to have run first; the boolean helpers use RSApplication.globeContext instead.
     */
    private Context mContext;
    /**
     * Must be called once. It schedules the reconciliation task every 2000 ms after a 2000 ms
     * delay, and java.util.Timer throws IllegalStateException if the same TimerTask is scheduled
     * twice.
     */
    public void init(Context context){
        this.mContext = context;
        mTimer.schedule(scanTimerTask,2000,2000);
    }

    private String TAG = "AUTH_STATE:";


    /**
     * Returns the cached state and derives one from preferences only while nothing is cached, so
     * later preference changes reach it only through applyLoginState. Example: a stored Doctor
     * whose DoctorType resolves to null gives UNLOGIN even when the complete flag is true.
     */
    public LoginState getRSLoginState(){
        if(null==mLoginState){
            if(getAuth()==null||(getUserType()== UserType.Doctor&& getDoctorType()==null)|| !getBooleanValueByKey(USER_LOGIN_COMPLETE)){
                applyLoginState(LoginState.UNLOGIN);
            }else{
                applyLoginState(LoginState.LOGINED);
            }
        }
        return mLoginState;
    }
    /**
     * Deserializes a fresh User from the stored JSON on each call, so edits to the returned object
     * are lost unless passed back through setAuth. Returns null when no user JSON is stored.
     */
    public User getAuth(){
    	String userJson = getValueByKey(USER_JSON);
    	if(userJson != null){
    		return new Gson().fromJson(userJson, User.class);
    	}
        return null;
    }
    /**
     * Both the doctor type and the user type are derived from a freshly loaded User, so they
     * reflect only what setAuth last stored.
     */
    public DoctorType getDoctorType(){
        return DoctorType.getByUser(getAuth());
    }

    public UserType getUserType(){
        return UserType.getTypeByUser(getAuth());
    }

    /**
     * Stores the typed account and password before the request, so authReLogin and userLogOut can
     * reuse them even if this login fails. The reply goes to saveDataAndNIMLogin, which reports to
     * callBack; the fail handler returns false and does not call callBack.
     */
    public void authLoading(String userAccount, String passWord, final IUserLoginCallBack callBack){
    	setPreviousUserAccount(userAccount);
    	setPreviousUserPassWord(passWord);

        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", userAccount);
        params.put("password", passWord);
        Log.i(TAG, "Login: "+userAccount);

        HttpManager.getDefault().post(Utiles.USER_LOGIN_IN, params, heads, new IRsCallBack<LoginModel>() {
            @Override
            public void successful(LoginModel data, String json) {
                saveDataAndNIMLogin(data,callBack);
            }

            @Override
            public boolean fail(LoginModel data, String json) {
                return false;
            }
        },LoginModel.class);
    }

    /**
     * Only logs out, so the stored account and password survive for the next login screen.
     */
    public void authGhostLoading(){
        userLogOut();
    }

    /**
     * Follows the same flow as authLoading, adding the verification code and a fixed type of "1".
     * A successful registration reply is handled exactly like a login, including the NIM login.
     */
    public void  authRegister(String userAccount, String passWord, String verificationInfo, final IUserLoginCallBack callBack){
    	setPreviousUserAccount(userAccount);
    	setPreviousUserPassWord(passWord);
        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", userAccount);
        params.put("password", passWord);
        params.put("yzcode", verificationInfo);
        params.put("type","1");
        HttpManager.getDefault().post(Utiles.USER_REGISTER, params, heads, new IRsCallBack<LoginModel>() {
            @Override
            public void successful(LoginModel data, String json) {
                saveDataAndNIMLogin(data,callBack);

            }

            @Override
            public boolean fail(LoginModel data, String json) {
                return false;
            }
        },LoginModel.class);
    }

    /**
     * Returns without calling callBack when either argument fails Util.checkStringUnNull. The
     * current account goes out as phoneNumber, taken from the stored user's loginEMail, and the
     * new number as bindPhone. A stored user is required, since mine is dereferenced without a
     * check.
     */
    public void  authBindPhone(String phoneNumber, String verificationCode, final IUserLoginCallBack callBack){
        User mine = getAuth();
        if (!Util.checkStringUnNull(verificationCode) || !Util.checkStringUnNull(phoneNumber) ) {
            return;
        }
        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", mine.loginEMail);
        params.put("bindPhone", phoneNumber);
        params.put("yzcode", verificationCode);
        params.put("userType", mine.userType);
        HttpManager.getDefault().post(Utiles.USER_BIND_PHONE, params, heads, new IRsCallBack<LoginModel>() {


            @Override
            public void successful(LoginModel data, String json) {
                saveDataAndNIMLogin(data,callBack);

            }

            @Override
            public boolean fail(LoginModel data, String json) {
                return false;
            }
        },LoginModel.class);
    }

    /**
     * Does nothing, and never calls callBack, when no user is stored. The header token comes from
     * this manager's preferences rather than from GlobalCfg. On error "0" with a user, the
     * returned user replaces the stored one; callBack still gets true for error "0" even when no
     * user came back.
     */
    public void authBindDoctorType(DoctorType doctorType, final IAuthInfoUpdateCallBack callBack){
        User auth = getAuth();
        if (auth!=null) {
            Map<String,String> heads = new HashMap<>();
            heads.put("token", getToken_Key());
            Map<String, String> params = new HashMap<>();
            params.put("phoneNumber", auth.phoneNumber);
            params.put("userType", "10");
            params.put("accountType",doctorType.value());
            HttpManager.getDefault().post(Utiles.AUTH_BIND_ROLE,params,heads,new IRsCallBack<LoginModel>(){
                @Override
                public void successful(LoginModel data, String json) {
                    if (data!=null&&"0".equals(data.error)&&data.user!=null) {
                        setAuth(data.user);
                        GlobalCfg.setUser(data.user);
                    }
                    if (callBack!=null) {
                        if (data!=null&&"0".equals(data.error)) {
                            callBack.isCommit(true);
                        }else{
                            callBack.isCommit(false);
                        }
                    }
                }

                @Override
                public boolean fail(LoginModel data, String json) {
                    return false;
                }
            },LoginModel.class);
        }
    }

    /**
     * Stores the new credentials before the request and again on success, so after a failed
     * attempt the stored password is still the one just typed. callBack.isCommit reports whether
     * error was "0".
     */
    public void  authRevisePassWord(final String phone, final String password, String verificationCode, final IAuthInfoUpdateCallBack callBack){
    	setPreviousUserAccount(phone);
    	setPreviousUserPassWord(password);

        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", phone);
        params.put("password", password);
        params.put("yzcode", verificationCode);

        HttpManager.getDefault().post(Utiles.MY_FORGET_PASSWORD,params,heads,new IRsCallBack<RsBaseModel>(){
                @Override
                public void successful(RsBaseModel data, String json) {
                    if (data!=null&&data.error.equals("0")) {
                        setPreviousUserAccount(phone);
                        setPreviousUserPassWord(password);
                    }
                    if (callBack!=null) {
                        if (data!=null&&data.error.equals("0")) {
                            callBack.isCommit(true);
                        }else{
                            callBack.isCommit(false);
                        }
                    }
                }

                @Override
                public boolean fail(RsBaseModel data, String json) {
                    return false;
                }
        },RsBaseModel.class);

    }

    /**
     * Returns silently, without calling callBack, when no user or no user type is stored. In both
     * branches a non-null status from the reply overrides the loaded user's status before it is
     * passed with mine to Util.fieldCopy. mine is then persisted and pushed to GlobalCfg, and
     * callBack gets a re-read copy, or null on any failure.
     */
    public void getAuthBaseInfo(final IGetAuthEntireInfoCallBack callBack){
        final User mine = getAuth();
        UserType userType = getUserType();
        if(mine==null||userType==null){
            return;
        }
        // CompanySon users are read from GET_BASIC_ONLINE through its user field, without
        // accountId. Every other type is read from AUTH_VERIFICATION_BASE_INFO_GET through
        // doctorBaseMsg.
        switch (userType){
            case CompanySon:{
                HashMap<String, String> PersonParams = new HashMap<>();
                HashMap<String, String> header = new HashMap<>();
                PersonParams.put("phoneNumber",mine.phoneNumber);
                PersonParams.put("userType",mine.userType);
                header.put("token",GlobalCfg.getToken_Key());

                HttpManager.getDefault().post(Utiles.GET_BASIC_ONLINE,PersonParams,header,new IRsCallBack<AuthUpdateInfoModel>(){
                    @Override
                    public void successful(AuthUpdateInfoModel data, String json) {
                        if(data!=null&&"0".equals(data.error)&&data.user!=null) {
                            if(data.status!=null){
                                //审核信息
                                data.user.status =data.status;
                            }
                            Util.fieldCopy(mine, data.user);
                            setAuth(mine);
                            GlobalCfg.setUser(mine);
                        }
                        if(callBack!=null){
                            if(data!=null&&"0".equals(data.error)&&data.user!=null) {
                                // getAuth re-reads preferences, so callBack receives a new object
                                // rather than mine.
                                callBack.fetch(getAuth());
                            }else{
                                callBack.fetch(null);
                            }

                        }
                    }

                    @Override
                    public boolean fail(AuthUpdateInfoModel data, String json) {
                        return false;
                    }
                },AuthUpdateInfoModel.class);

            }
            break;
            default:
            {
                Map<String,String> heads = new HashMap<>();
                heads.put("token", GlobalCfg.getToken_Key());
                Map<String, String> paras = new HashMap<>();
                paras.put("phoneNumber", mine.phoneNumber);
                paras.put("userType", mine.userType);
                paras.put("accountId", mine.accountId);
                HttpManager.getDefault().post(Utiles.AUTH_VERIFICATION_BASE_INFO_GET,paras,heads,new IRsCallBack<AuthUpdateInfoModel>(){
                    @Override
                    public void successful(AuthUpdateInfoModel data, String json) {
                        if(data!=null&&"0".equals(data.error)&&data.doctorBaseMsg!=null) {
                            User loadUser = data.doctorBaseMsg;
                            if(data.status!=null){
                                //审核信息
                                loadUser.status =data.status;
                            }
                            Util.fieldCopy(mine, loadUser);
                            setAuth(mine);
                            GlobalCfg.setUser(mine);
                        }
                        if(callBack!=null){
                            if(data!=null&&"0".equals(data.error)&&data.doctorBaseMsg!=null) {
                                callBack.fetch(getAuth());
                            }else{
                                callBack.fetch(null);
                            }

                        }
                    }

                    @Override
                    public boolean fail(AuthUpdateInfoModel data, String json) {
                        return false;
                    }
                },AuthUpdateInfoModel.class);

            }break;
        }
    }

    /**
     * Unlike getAuthBaseInfo, the reply is merged and persisted only inside the callBack null
     * check, so calling this with a null callBack sends the request but stores nothing. On success
     * callBack gets mine itself, not a re-read copy.
     */
    public void getAuthVerificationInfo(final IGetAuthEntireInfoCallBack callBack){
        final User mine = getAuth();
        if (mine==null) return;
        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber", mine.phoneNumber);
        paras.put("userType", mine.userType);
        paras.put("accountId", mine.accountId);
        HttpManager.getDefault().post(Utiles.AUTH_VERIFICATION_ADVANCE_INFO_GET,paras,heads,new IRsCallBack<AuthUpdateInfoModel>(){
            @Override
            public void successful(AuthUpdateInfoModel data, String json) {
                if (callBack!=null) {
                    if(data!=null&&"0".equals(data.error)&&data.doctorAuthMsg!=null) {
                        User loadUser = data.doctorAuthMsg;
                        if(data.status!=null){
                            //审核信息
                            loadUser.status =data.status;
                        }
                        Util.fieldCopy(mine, loadUser);
                        setAuth(mine);
                        GlobalCfg.setUser(mine);
                        callBack.fetch(mine);
                    }else{
                        callBack.fetch(null);
                    }
                }
            }

            @Override
            public boolean fail(AuthUpdateInfoModel data, String json) {
                return false;
            }
        },AuthUpdateInfoModel.class);
    }
//--------------------------------------------身份审核------------------------------------------------------------------------------------
    //身份认证
    public void setAuthProBaseInfo(String realName, String accountSex, String liveTown,
                                   String belongHospita, String belongDept, String workProfess,
                                   String specilArea, String personInfro, String headPicPath,
                                   final IAuthInfoUpdateCallBack callBack) {
        // Request identity comes from GlobalCfg.getUsr(), while the success path edits the user
        // read through getAuth. accountSex is sent as "1" only when the argument equals 男; any
        // other value, including null, sends "2".
        User mine = GlobalCfg.getUsr();
        if (mine==null) return;

        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber",mine.phoneNumber);
        paras.put("accountId",mine.accountId);
        paras.put("userType","10");
        paras.put("realName",realName);
        paras.put("accountSex","男".equals(accountSex)?"1":"2");
        paras.put("liveTown",liveTown);
        paras.put("belongHospita",belongHospita);
        paras.put("belongDept",belongDept);
        paras.put("workProfess",workProfess);
        paras.put("specilArea",specilArea);
        paras.put("personInfro",personInfro);
        paras.put("headPicPath",headPicPath);
        HttpManager.getDefault().post(Utiles.Auth_VERIFICATION_BASE_INFO_POST,paras,heads,new IRsCallBack<AuthUpdateInfoModel>(){

            @Override
            public void successful(AuthUpdateInfoModel data, String json) {
                // After a successful submit, a stored status of "0" is advanced locally to "1",
                // then getAuthBaseInfo(null) refreshes the profile from the server, which can
                // override that status. Example: status "0" becomes "1"; status "2" is left alone,
                // and only the refresh can change it.
                if(data!=null&&"0".equals(data.error)) {
                    User user = getAuth();
                    if("0".equals(user.status)){
                        user.status = "1";
                        setAuth(user);
                        GlobalCfg.setUser(user);
                    }
                    getAuthBaseInfo(null);
                }
                if(callBack!=null) {

                    if (data != null && "0".equals(data.error)) {
                        callBack.isCommit(true);
                    } else {
                        callBack.isCommit(false);
                    }
                }
            }

            @Override
            public boolean fail(AuthUpdateInfoModel data, String json) {
                return false;
            }
        },AuthUpdateInfoModel.class);
    }

    /**
     * Uses the same endpoint and status handling as setAuthProBaseInfo, but postAddress is sent as
     * location in place of the specialty field.
     */
    public void setAuthMedicineBaseInfo(String realName, String accountSex, String liveTown, String belongHospita, String belongDept, String workProfess, String postAddress, String personInfro, String headPicPath, final IAuthInfoUpdateCallBack callBack) {
        User mine = GlobalCfg.getUsr();
        if (mine==null) return;
        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber",mine.phoneNumber);
        paras.put("accountId",mine.accountId);
        paras.put("userType","10");

        paras.put("realName",realName);
        paras.put("accountSex","男".equals(accountSex)?"1":"2");
        paras.put("liveTown",liveTown);
        paras.put("belongHospita",belongHospita);
        paras.put("belongDept",belongDept);
        paras.put("workProfess",workProfess);
        paras.put("location",postAddress);
        paras.put("personInfro",personInfro);
        paras.put("headPicPath",headPicPath);
        HttpManager.getDefault().post(Utiles.Auth_VERIFICATION_BASE_INFO_POST,paras,heads,new IRsCallBack<AuthUpdateInfoModel>(){
            @Override
            public void successful(AuthUpdateInfoModel data, String json) {
                if(data!=null&&"0".equals(data.error)) {
                    User user = getAuth();
                    if("0".equals(user.status)){
                        user.status = "1";
                        setAuth(user);
                        GlobalCfg.setUser(user);
                    }
                    getAuthBaseInfo(null);
                }
                if(callBack!=null) {

                    if (data != null && "0".equals(data.error)) {
                        callBack.isCommit(true);
                    } else {
                        callBack.isCommit(false);
                    }
                }
            }

            @Override
            public boolean fail(AuthUpdateInfoModel data, String json) {
                return false;
            }
        },AuthUpdateInfoModel.class);
    }

    /**
     * Reuses the same endpoint, sending the company in belongHospita and the job in position. On
     * success a stored status of "0" becomes "3" here rather than "1".
     */
    public void setAuthOtherBaseInfo(String realName, String accountSex, String liveTown, String professJob, String professComany, String personInfro, String headPicPath, final IAuthInfoUpdateCallBack callBack) {
        User mine = GlobalCfg.getUsr();
        if (mine==null) return;

        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber",mine.phoneNumber);
        paras.put("accountId",mine.accountId);
        paras.put("userType","10");

        paras.put("realName",realName);
        paras.put("accountSex","男".equals(accountSex)?"1":"2");
        paras.put("liveTown",liveTown);
        paras.put("belongHospita",professComany);
        paras.put("position",professJob);
        paras.put("personInfro",personInfro);
        paras.put("headPicPath",headPicPath);
        HttpManager.getDefault().post(Utiles.Auth_VERIFICATION_BASE_INFO_POST,paras,heads,new IRsCallBack<AuthUpdateInfoModel>(){
            @Override
            public void successful(AuthUpdateInfoModel data, String json) {
                if(data!=null&&"0".equals(data.error)) {
                    User user = getAuth();
                    if("0".equals(user.status)){
                        user.status = "3";
                        setAuth(user);
                        GlobalCfg.setUser(user);
                    }
                    getAuthBaseInfo(null);
                }
                if(callBack!=null) {

                    if (data != null && "0".equals(data.error)) {
                        callBack.isCommit(true);
                    } else {
                        callBack.isCommit(false);
                    }
                }
            }

            @Override
            public boolean fail(AuthUpdateInfoModel data, String json) {
                return false;
            }
        },AuthUpdateInfoModel.class);
    }

    /**
     * Posts to SAVE_COMPANY_SON_INFO with the stored userType, different field names and no
     * accountId. Unlike the other base-info setters, the getAuthBaseInfo refresh runs only when
     * the stored status was "0" and has just been changed to "3".
     */
    public void setCompanySonBaseInfo(String realName, String accountSex, String liveTown,
                                      String professJob, String professComany,
                                      String personInfro, String headPicPath, final IAuthInfoUpdateCallBack callBack){
        User mine = GlobalCfg.getUsr();
        if (mine==null) return;

        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber",mine.phoneNumber);
        paras.put("userType",mine.userType);

        paras.put("realName",realName);
        paras.put("accountSex","男".equals(accountSex)?"1":"2");
        paras.put("provincesCities",liveTown);
        paras.put("companyName",professComany);
        paras.put("workProfess",professJob);
        paras.put("introduction",personInfro);
        paras.put("headPicPath",headPicPath);
        HttpManager.getDefault().post(Utiles.SAVE_COMPANY_SON_INFO,paras,heads,new IRsCallBack<AuthUpdateInfoModel>(){
            @Override
            public void successful(AuthUpdateInfoModel data, String json) {
                if (data!=null&&"0".equals(data.error)) {
                    User user = getAuth();
                    if("0".equals(user.status)){
                        user.status = "3";
                        setAuth(user);
                        GlobalCfg.setUser(user);
                        getAuthBaseInfo(null);
                    }
                }
                if (callBack!=null) {
                    if (data!=null&&"0".equals(data.error)) {
                        callBack.isCommit(true);
                    }else{
                        callBack.isCommit(false);
                    }
                }
            }

            @Override
            public boolean fail(AuthUpdateInfoModel data, String json) {
                return false;
            }
        },AuthUpdateInfoModel.class);
    }

    /**
     * The header uses this manager's own stored token. The returned status is written to the
     * stored user only when it passes Util.checkStringUnNull; callBack still reports true for
     * error "0" without a status.
     */
    public void setAuthVerificationInfo(String socialId,
                                        String certificationId, String socialIdPic,
                                        String certificationIdPic, String authPic, final IAuthInfoUpdateCallBack callBack) {
        User mine = getAuth();
        if (mine==null) return;
        Map<String,String> heads = new HashMap<>();
        heads.put("token", getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber",mine.phoneNumber);
        paras.put("accountId",mine.accountId);
        paras.put("userType","10");

        paras.put("idCard",socialId);
        paras.put("certificateNo",certificationId);
        paras.put("frontUrl",socialIdPic);
        paras.put("certificateUrl",certificationIdPic);
        paras.put("handUrl",authPic);
        HttpManager.getDefault().post(Utiles.AUTH_VERIFICATION_DOCTOR_PRO_ADVANCE_INFO_POST,paras,heads,new IRsCallBack<AuthUpdateInfoModel>(){
            @Override
            public void successful(AuthUpdateInfoModel data, String json) {
                if (data!=null&&"0".equals(data.error)&&Util.checkStringUnNull(data.status)) {
                    // Re-reading here applies the status to whatever is stored when the reply
                    // arrives, not to the user captured before the request.
                    User mine = getAuth();
                    mine.status = data.status;
                    setAuth(mine);
                    GlobalCfg.setUser(mine);
                }
                if (callBack!=null) {
                    if (data!=null&&"0".equals(data.error)) {
                        callBack.isCommit(true);
                    }else{
                        callBack.isCommit(false);
                    }
                }
            }

            @Override
            public boolean fail(AuthUpdateInfoModel data, String json) {
                return false;
            }
        },AuthUpdateInfoModel.class);
    }

    /**
     * Medicine counterpart with fewer documents. Here any non-null status is stored, without the
     * Util.checkStringUnNull test used by setAuthVerificationInfo.
     */
    public void setAuthMedicineVerificationInfo(String socialId, String socialIdPic, String certificationIdPic, final IAuthInfoUpdateCallBack callBack) {
        User mine = getAuth();
        if (mine==null) return;
        Map<String,String> heads = new HashMap<>();
        heads.put("token", getToken_Key());
        Map<String, String> paras = new HashMap<>();
        paras.put("phoneNumber",mine.phoneNumber);
        paras.put("accountId",mine.accountId);
        paras.put("userType","10");

        paras.put("idCard",socialId);
        paras.put("frontUrl",socialIdPic);
        paras.put("workpapersphotoUrl",certificationIdPic);
        HttpManager.getDefault().post(Utiles.AUTH_VERIFICATION_DOCTOR_MED_ADVANCE_INFO_POST,paras,heads,new IRsCallBack<AuthUpdateInfoModel>(){
            @Override
            public void successful(AuthUpdateInfoModel data, String json) {
                if (data!=null&&"0".equals(data.error)&&data.status!=null) {
                    User mine = getAuth();
                    mine.status = data.status;
                    setAuth(mine);
                    GlobalCfg.setUser(mine);
                }
                if (callBack!=null) {
                    if (data!=null&&"0".equals(data.error)) {
                        callBack.isCommit(true);
                    }else{
                        callBack.isCommit(false);
                    }
                }
            }

            @Override
            public boolean fail(AuthUpdateInfoModel data, String json) {
                return false;
            }
        },AuthUpdateInfoModel.class);
    }

    /**
     * applyLoginState calls this when moving to TOKEN_INVAID. It needs a stored user but logs in
     * with the last stored account and password, not with the user's own fields. No callback is
     * passed, so the result surfaces only through the state events fired by saveDataAndNIMLogin.
     */
    public void  authReLogin(){

        User mine = getAuth();

        if (mine==null) {
            return;
        }

        Map<String,String> heads = new HashMap<>();
        heads.put("token", GlobalCfg.getToken_Key());
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", getPreviousUserAccount());
        params.put("password", getPreviousUserPassWord());
        Log.i(TAG, "reLogin: "+getPreviousUserAccount());
        HttpManager.getDefault().post(Utiles.USER_LOGIN_IN, params, heads, new IRsCallBack<LoginModel>() {
            @Override
            public void successful(LoginModel data, String json) {
                saveDataAndNIMLogin(data,null);
            }

            @Override
            public boolean fail(LoginModel data, String json) {
                return false;
            }
        },LoginModel.class);
    }

    /**
     * Replaces the stored user wholesale, unlike the field copy done in getAuthBaseInfo, then
     * posts EventUserInfoUpdate on EventBus. A null argument is ignored and posts nothing.
     */
    public void upDateUserInfo(User upData){
    	if (upData != null) {
			setAuth(upData);
			GlobalCfg.setUser(upData);
			EventBus.getDefault().post( new EventUserInfoUpdate());
		}
    }

    /**
     * The previous account and password are read first because cleanUserInfo wipes the whole
     * preference file. Writing them back afterwards keeps them for the next login, while the user,
     * tokens and complete flag are gone. NIM logout and the UNLOGIN event follow the local
     * clearing.
     */
    public void userLogOut() {
        String preUser = getPreviousUserAccount();
        String prePass = getPreviousUserPassWord();
        cleanUserInfo();
        GlobalCfg.cleanUserInfo();
        NIMNotificationManager.getDefault().cleanUserInfo();
        NIMClient.getService(AuthService.class).logout();
        applyLoginState(LoginState.UNLOGIN);
        setPreviousUserAccount(preUser);
    	setPreviousUserPassWord(prePass);
    }

    /**
     * Null until getRSLoginState or applyLoginState first sets it; once set, getRSLoginState stops
     * consulting preferences.
     */
    private LoginState mLoginState;

    /**
     * Stored copies of the token, which saveDataAndNIMLogin writes only on error "0". The key also
     * serves as the NIM password in both NIM login paths.
     */
    public String getToken_HashCode(){
    	return getValueByKey(TOKEN_HASH_CODE);
    }

    public String getToken_Key(){
    	return getValueByKey(TOKEN_VALUE_KEY);
    }   

    /**
     * The private setters write through writeKeyAndValue, so a null value deletes the key, because
     * SharedPreferences treats putString(key, null) as remove.
     */
    private void setPreviousUserAccount(String userAccount){
    	writeKeyAndValue(USER_LOGIN_INFO_ACCOUNT, userAccount);
    }

    public String getPreviousUserAccount(){
    	return getValueByKey(USER_LOGIN_INFO_ACCOUNT);
    }

    private void setPreviousUserPassWord(String userAccount){
    	writeKeyAndValue(USER_LOGIN_INFO_PASSWORD, userAccount);
    }
    
    public String getPreviousUserPassWord(){
    	return getValueByKey(USER_LOGIN_INFO_PASSWORD);
    }

    private void setToken_HashCode(String tokenHashCode){
    	writeKeyAndValue(TOKEN_HASH_CODE, tokenHashCode);
    }

    private void setToken_Key(String tokenKey){
    	writeKeyAndValue(TOKEN_VALUE_KEY, tokenKey);
    }

    /**
     * If serialization throws, userJson stays null and the write removes the stored user. getAuth
     * then returns null, and getRSLoginState yields UNLOGIN the next time it derives a state.
     */
    private void setAuth(User auth){
    	String userJson = null;
		try {
			userJson = new Gson().toJson(auth, User.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	writeKeyAndValue(USER_JSON, userJson);
    }

    /**
     * java.util.Timer runs its task on its own background thread, so everything the task calls,
     * including the EventBus posts from applyLoginState, is issued from that thread.
     */
    private Timer mTimer = new Timer();
    /**
     * Each tick first lets an invalid token reported by HttpManager move the state to
     * TOKEN_INVAID, which starts authReLogin. It then compares the backend state with
     * NIMClient.getStatus(): LOGINED with NIM UNLOGIN retries the NIM login from stored data, and
     * LOGINED with NIM KICKOUT or PWD_ERROR moves to TICKOUT.
     */
    private TimerTask scanTimerTask = new TimerTask() {
        @Override
        public void run() {
            HttpManager.NetWorkError error = HttpManager.getDefault().getNetBrokOrTokenInvalidInfo();
            switch (error){
                case TOKEN_INVALID:{
                    applyLoginState(LoginState.TOKEN_INVAID);}break;
                default:break;
            }
            StatusCode nimStatusCode = NIMClient.getStatus();
            // Read after the token check, so a TOKEN_INVAID set just above is seen here, and in
            // that case none of the LOGINED branches run.
            LoginState rsStatusCode = getRSLoginState();
            if(rsStatusCode==LoginState.LOGINED&&nimStatusCode==StatusCode.UNLOGIN){
                saveDataAndNIMLogin();
            }
            if(rsStatusCode==LoginState.UNLOGIN&&nimStatusCode!=StatusCode.UNLOGIN){

            }
            if(rsStatusCode==LoginState.LOGINED&&nimStatusCode==StatusCode.KICKOUT){
                applyLoginState(LoginState.TICKOUT);
            }
            if(rsStatusCode==LoginState.LOGINED&&nimStatusCode==StatusCode.PWD_ERROR){
                applyLoginState(LoginState.TICKOUT);
            }
        }
    };


    /**
     * Repeating the current state does nothing, so each change is posted on EventBus once, with
     * the LoginState value itself as the event. authReLogin is started before the field is
     * updated.
     */
    private void applyLoginState(LoginState state){
        if(mLoginState!=state){
            if(state==LoginState.TOKEN_INVAID){
                authReLogin();
            }
            mLoginState = state;
            EventBus.getDefault().post(mLoginState);
        }

    }

    /**
     * Posts to RSApplication.globeHandler, so the NIM login is issued from that handler rather
     * than from the timer thread. It uses only stored data, neteaseId as account and the stored
     * token key as password, and gives up silently when either is missing. The result is not
     * observed here; the next timer tick compares NIM status again.
     */
    private void saveDataAndNIMLogin(){
        RSApplication.globeHandler.post(new Runnable() {
            @Override
            public void run() {
                User mine = getAuth();
                String passWord = getToken_Key();
                if(mine==null||!Util.checkStringUnNull(passWord)){
                    return;
                }
                LoginInfo info = new LoginInfo(mine.neteaseId,passWord );
                Log.i(TAG, "NIM-Login: "+mine.neteaseId);
                NIMClient.getService(AuthService.class).login(info);
            }
        });
    }

    /**
     * Handles every backend login-style reply. Error "0" stores the token and user in both
     * GlobalCfg and preferences, error "34" stores only the user, and any other or missing error
     * stores nothing.
     */
    private void saveDataAndNIMLogin(final LoginModel data, final IUserLoginCallBack callBack){
        if (data!=null) {
        	// A null or empty error is switched as an empty string, so it reaches default instead
        	// of throwing, as a String switch on null would.
        	switch (Util.checkStringUnNull(data.error) ? data.error : "") {
			case "0":
                GlobalCfg.setToken_Key(data.token.key);
                GlobalCfg.setToken_HashCode(data.token.hash_code);
                GlobalCfg.setUser(data.user);
                setToken_Key(data.token.key);
                setToken_HashCode(data.token.hash_code);
                setAuth(data.user);
				break;
			// There is no break here: after the user is stored, control falls into default, which
			// only breaks.
			case "34":
                GlobalCfg.setUser(data.user);
				setAuth(data.user);
			default:
				break;
			}
        }
        // Cleared before the NIM attempt, so until onSuccess runs, the stored data counts as not
        // logged in whenever getRSLoginState derives a state.
        writeKeyAndBooleanValue(USER_LOGIN_COMPLETE, false);
        // NIM login is attempted only with error "0", a user with a non-empty neteaseId and a
        // non-empty token key.
        if (data!=null&&"0".equals(data.error)&&data.user!=null&&Util.checkStringUnNull(data.user.neteaseId)&&data.token!=null&&Util.checkStringUnNull(data.token.key)) {
            Log.i(TAG, "NIM-Login: "+data.user.neteaseId);
            AuthService service = NIMClient.getService(AuthService.class);
            LoginInfo info = new LoginInfo(data.user.neteaseId,data.token.key );
            service.login(info).setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    // Only this path makes a login LOGINED with the complete flag set. fetchError
                    // receives the user and code 0, and its last argument is false on every path.
                    applyLoginState(LoginState.LOGINED);
                    writeKeyAndBooleanValue(USER_LOGIN_COMPLETE, true);
                    if(null!=callBack){
                        callBack.fetchError(data.user,0,data.error_mesg,false);
                    }
                }

                @Override
                public void onFailed(int i) {
                    // The NIM error code is reported to the backend with a null message, while
                    // callBack always receives -100.
                    postNimErrorMsg(i,null);
                    if(null!=callBack){
                        callBack.fetchError(null,-100,null,false);
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    // Exceptions are reported with the fixed code -100 and the throwable's
                    // message.
                    postNimErrorMsg(-100,throwable.getMessage());
                    if(null!=callBack){
                        callBack.fetchError(null,-100,null,false);
                    }
                }
            });
        }else{
            // The error string is parsed with Integer.valueOf. So a reply with error "34" reaches
            // callBack as code 34 after its user was stored above, and error "0" lacking a
            // neteaseId or token arrives as 0 with a null user. A null model gives -100.
            if(callBack!=null){
                if (data!=null) {
                    callBack.fetchError(null,Integer.valueOf(data.error),data.error_mesg,false);
                }else{
                    callBack.fetchError(null,-100,"你的model呢???",false);
                }
            }
        }


    }

    /**
     * Reports a NIM login failure to NIM_LOGIN_ERROR_REPORT with the stored user's phone number
     * and neteaseId. It is skipped when no user is stored, and the reply is ignored.
     */
    private void postNimErrorMsg(int state,String errorMsg){
        User mine = getAuth();
        if(mine!=null){
            Map<String,String> paras = new HashMap<>();
            paras.put("phoneNumber",mine.phoneNumber);
            paras.put("neteaseid",mine.neteaseId);
            paras.put("devicetype","android");
            paras.put("statusflag", String.valueOf(state));
            paras.put("response",errorMsg);

            Map<String,String> heads = new HashMap<>();
            heads.put("token", GlobalCfg.getToken_Key());

            HttpManager.getDefault().post(Utiles.NIM_LOGIN_ERROR_REPORT, paras, heads, new IRsCallBack<RsBaseModel>() {
                @Override
                public void successful(RsBaseModel data, String json) {
                }

                @Override
                public boolean fail(RsBaseModel data, String json) {
                    return false;
                }
            },RsBaseModel.class);

        }
    }

    //------------------------SharePreferences------------------------------------------------

    public void cleanUserInfo(){
		// Clears every key in the file, including the boolean complete flag written through
		// RSApplication.globeContext, because both contexts open the same file name.
		SharedPreferences share = mContext.getSharedPreferences(USER_SHARE_LOCATION,Context.MODE_PRIVATE);
		share.edit().clear().apply();
    }

    /**
     * A null key is ignored, and a null value removes the key.
     */
    private void writeKeyAndValue(String key, String value){
        if(key != null){
            SharedPreferences share = mContext.getSharedPreferences(USER_SHARE_LOCATION,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Returns null both for a null key and for a key that is not stored.
     */
    private String getValueByKey(String key){
        String value = null;
        if(key != null){
            SharedPreferences share = mContext.getSharedPreferences(USER_SHARE_LOCATION,Context.MODE_PRIVATE);
            value = share.getString(key,null);
        }
        return value;
    }

	/**
	 * The boolean helpers are static and use RSApplication.globeContext, so they work without init
	 * while still sharing USER_SHARE_LOCATION with the instance helpers.
	 */
	private static void writeKeyAndBooleanValue(String key, boolean value){
        if(key != null){
            SharedPreferences share = RSApplication.globeContext.getSharedPreferences(USER_SHARE_LOCATION,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * Defaults to false, so a fresh install or a cleared file counts as a login that is not
     * complete.
     */
    private static boolean getBooleanValueByKey(String key){
        boolean value = false;
        if(key != null){
            SharedPreferences share = RSApplication.globeContext.getSharedPreferences(USER_SHARE_LOCATION,Context.MODE_PRIVATE);
            value = share.getBoolean(key, false);
        }
        return value;
    }
}
