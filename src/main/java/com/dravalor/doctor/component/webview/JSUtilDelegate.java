/*
 * Bridges a WebView page and the native app: it enables JavaScript, exposes this object to the
 * page, and routes each page call by method name to native actions such as login, registration,
 * closing the screen, profile, share panel, user refresh, and photo pick and upload. Calls that
 * name a JS callback are recorded in a static set. When the host activity forwards
 * onActivityResult, those callbacks are fired back into the page. A picked photo is first scaled,
 * uploaded, and has its URLs attached before its callback runs. The share panel is configured with
 * three platforms, and image viewer screens are opened from JSON describing URLs.
 */
package com.dravalor.doctor.component.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.R;
import com.dravalor.doctor._loginpage.controller.RsLoginActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.ProVerificationInfoActivity;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.UserInfoManager;
import com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model.UploadImageModel;
import com.dravalor.doctor.common.AppVersionUtil;
import com.dravalor.doctor.common.Util;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.client.model.User;
import com.dravalor.doctor.component.image.ShowFullImageActivity;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IProgressCallBack;
import com.dravalor.doctor.component.pic.CommonSelectPhotoActivity;
import com.dravalor.doctor.component.webview.model.JS2NativeShareModel;
import com.dravalor.doctor.component.webview.model.JSModel;
import com.dravalor.doctor.component.wediget.toast.DarkProgressToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1、作为WebView的Interface提供给js调用
 * 2、分享工具
 * 3、Activity的回调
 */

public class JSUtilDelegate {

    /**
     * Name the page uses to reach this object, as in window.rsAndroidObj.jsCallNative(...); it is
     * registered in init.
     */
    public static final String RS_ANDROID_JS_OBJECT = "rsAndroidObj";

    /**
     * Pending JS callbacks. Being static, the set is shared by every delegate instance and
     * outlives any single activity. Entries leave only through performJSCallBack or a failed
     * upload.
     */
    private static final Set<JSModel> callBackSet = new HashSet<JSModel>();

    private String TAG = "js-invoke-->";

    /**
     * Request codes passed to startActivityForResult. onActivityResult only treats
     * RESULT_CODE_SELECT_PIC specially; the login and register codes just trigger the generic
     * callback flush.
     */
    public static final int REQUEST_CODE_USER_LOG = 2;
    public static final int REQUEST_CODE_USER_REG = 3;
    public static final int RESULT_CODE_SELECT_PIC = 4;


    private Activity mActivity;

    private WebView mWebView;

    /**
     * Holds the host activity and its WebView; nothing is configured until onCreate runs init.
     */
    public JSUtilDelegate(Activity mActivity, WebView mWebView) {
        this.mActivity = mActivity;
        this.mWebView = mWebView;
    }

    /**
     * Must be called before the page uses the bridge, because the JavaScript interface is only
     * added inside init.
     */
    public void onCreate(Bundle savedInstanceState) {
        init();
    }

    /**
     * Single share controller whose configured media and platforms are reused by setShareContent
     * and showPlatform.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * 初始化WebView
     */

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        // 启动JS
        this.mWebView.getSettings().setJavaScriptEnabled(true);

        // 启动缩放
        this.mWebView.getSettings().setSupportZoom(true);
        // DOM storage and file access are enabled alongside JavaScript so pages relying on
        // localStorage or file URLs work.
        this.mWebView.getSettings().setDomStorageEnabled(true);
        this.mWebView.getSettings().setAllowFileAccess(true);

        // 启动缩放,适应目标屏幕大小
        this.mWebView.getSettings().setUseWideViewPort(true);
        this.mWebView.getSettings().setBuiltInZoomControls(true);

        //将图片调整到适合WebView的大小
        mWebView.requestFocus();
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Pages that declare no charset are decoded as GBK.
        mWebView.getSettings().setDefaultTextEncodingName("GBK");

        // The JVM http.agent property replaces the WebView's default user agent only when it is
        // set; otherwise the default stays.
        String agent = System.getProperty("http.agent");
        if (agent != null) {
            mWebView.getSettings().setUserAgentString(agent);
        }
        //互相调用的接口
        this.mWebView.addJavascriptInterface(this, RS_ANDROID_JS_OBJECT);

        // Share platforms are registered once here, so setShareContent later only needs to set
        // content and open the panel.
        initSharePlatforms();
    }

    /**
     * js调用native的统一入口，根据方法名分发，需要回调的记录下来
     */

    @JavascriptInterface
    public String jsCallNative(String methodName, String methodParams, String callBack, String callBackParams, String version) {
        // Runs on a WebView background thread, not the main thread, which is why helpers post UI
        // work with runOnUiThread. The return value goes straight back to the JS caller, and is
        // null for unknown names or calls like share.
        String backString = null;
        Log.e(TAG, methodName + ":" + methodParams + ":" + callBack + ":" + callBackParams + ":" + version);
        if (methodName != null) {
            JSModel jsModel = new JSModel();
            jsModel.methodName = methodName;
            jsModel.methodParams = methodParams;
            jsModel.callBackMethod = callBack;
            jsModel.allBackParams = callBackParams;
            jsModel.miniVersion = version;
            // The call is recorded before dispatch, so even an unknown method name with a callback
            // stays in the set and fires on the next activity result.
            addToCallBackSetIfNeed(jsModel);
            if ("getLoginInfo".equals(methodName)) {//请求是否登录信息
                backString = getLoginInfo(jsModel);
            } else if ("callNativeLogin".equals(methodName)) {//调用app登录界面
                backString = callNativeLogin(jsModel);
            } else if ("callNativeRegister".equals(methodName)) {//调用app注册界面
                backString = callNativeRegister(jsModel);
            } else if ("callNativeBack".equals(methodName)) {//调用app返回方法（完成）
                backString = callNativeBack(jsModel);
            } else if ("callNativeAuth".equals(methodName)) {//调用app个人信息界面
                backString = callNativeAuth(jsModel);
            } else if ("callNativeShare".equals(methodName)) {//调用分享组件
                backString = callNativeShare(jsModel);
            } else if ("callNativeTakePicAndUpload".equals(methodName)) {//调用拍照上传方法
                backString = callNativeTakePicAndUpload(jsModel);
            } else if ("callNativeSaveUser".equals(methodName)) {//保存用户登录信息
                backString = callNativeSaveUser(jsModel);
            } else {
                // Unknown names fall through with backString still null.
                Log.i(TAG, "ERROR : JS方法名未定义" + methodName);
            }
        }
        // The string returned here is the synchronous answer to JS; results that arrive later,
        // after an activity or upload, reach the page only through the recorded callback.
        return backString;
    }

    /**
     * 是否登录，如果已经登录的话需要在 用户已经登录并且亦可分享的情况下 返回用户的基本信息
     *
     * @param jsModel js模型
     */
    private String getLoginInfo(JSModel jsModel) {
        // The response is error "1" unless a user is logged in and the page is on the app's own
        // host. In that case error is "0" and the user is added under "user".
        JSONObject jsonObject = new JSONObject();
        String backString;
        User mine = RSAuthManager.getDefault().getAuth();
        if (mine == null || !isOwnPage()) {
            try {
                jsonObject.put("error", "1");
                jsonObject.put("error_mesg", "user not logined");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            backString = jsonObject.toString();
        } else {
            try {
                jsonObject.put("error", "0");
                jsonObject.put("error_mesg", "success");
                // User is serialized with Gson and reparsed so it nests as a JSON object rather
                // than an escaped string.
                JSONObject userObject = new JSONObject(new Gson().toJson(mine, User.class));
                jsonObject.put("user", userObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            backString = jsonObject.toString();
        }
        return backString;
    }

    /**
     * 当前页面是否在本应用的域名下；只有这样的页面才能拿到用户信息。
     * js的调用不在主线程，WebView需在主线程读取
     */
    private boolean isOwnPage() {
        // Must run off the main thread: get() blocks until the posted task runs on the UI thread,
        // so calling this from the main thread would wait on itself.
        FutureTask<String> pageUrl = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() {
                return mWebView.getUrl();
            }
        });
        mActivity.runOnUiThread(pageUrl);
        try {
            // Compares hosts case-insensitively with the host of Utiles.ID. A null URL, missing
            // host or interruption all yield false, denying user data.
            String host = Uri.parse(pageUrl.get()).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(Utiles.ID).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 用于控制台登录的函数调用
     *
     * @param jsModel js模型
     */
    private String callNativeLogin(JSModel jsModel) {
        // Returns success at once, before the user has actually logged in; the page learns the
        // outcome only via its callback, fired from onActivityResult.
        Intent intent = new Intent(mActivity, RsLoginActivity.class);
        mActivity.startActivityForResult(intent, REQUEST_CODE_USER_LOG);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error", "0");
            jsonObject.put("error_mesg", "UserLogined");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 用于控制台注册的函数调用
     *
     * @param jsModel js模型
     */
    private String callNativeRegister(JSModel jsModel) {
        // Opens the same login activity as callNativeLogin; only the request code differs.
        Intent intent = new Intent(mActivity, RsLoginActivity.class);
        mActivity.startActivityForResult(intent, REQUEST_CODE_USER_REG);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error", "0");
            jsonObject.put("error_mesg", "UserRegister");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * js调用返回
     *
     * @param jsModel js模型
     */
    private String callNativeBack(JSModel jsModel) {
        // Finishes the activity before building the reply, which JS still receives as the call's
        // return value.
        activityClose();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error", "0");
            jsonObject.put("error_mesg", "UserRegister");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 跳转到个人信息界面
     *
     * @param jsModel js模型
     */

    private String callNativeAuth(JSModel jsModel) {
        // Answers success immediately after starting the profile screen.
        UserInfoManager.startUserInfoActivity(mActivity);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error", "0");
            jsonObject.put("error_mesg", "UserRegister");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 通知native保存用户数据 目前是访问native更新User数据
     *
     * @param jsModel js模型
     */
    private String callNativeSaveUser(JSModel jsModel) {
        // Asks the auth manager to refresh the stored user; the reply does not wait for that to
        // finish.
        RSAuthManager.getDefault().authReLogin();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error", "0");
            jsonObject.put("error_mesg", "UserRegister");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * @param jsModel js模型
     *                js传入的参数    methodName: callNativeTakePicAndUpload<br>
     *                methodParams:哪一个字段进行上传，作为图片名的一部分<br>
     *                callBack:上传成功后需要回调的javascript方法<br>
     *                回调参数 : 缩略图地址 + "," + 大图地址<br>
     */
    private String callNativeTakePicAndUpload(JSModel jsModel) {
        // Starts photo selection first; the reply below only reports login state, while the actual
        // upload result arrives later through the recorded callback.
        Intent intent = new Intent(mActivity, CommonSelectPhotoActivity.class);
        mActivity.startActivityForResult(intent, RESULT_CODE_SELECT_PIC);
        JSONObject jsonObject = new JSONObject();
        String backString;
        // Same check and reply format as getLoginInfo: error "1" when not logged in or off the
        // app's host, otherwise error "0" plus the user.
        User mine = RSAuthManager.getDefault().getAuth();
        if (mine == null || !isOwnPage()) {
            try {
                jsonObject.put("error", "1");
                jsonObject.put("error_mesg", "user not logined");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            backString = jsonObject.toString();
        } else {
            try {
                jsonObject.put("error", "0");
                jsonObject.put("error_mesg", "success");
                JSONObject userObject = new JSONObject(new Gson().toJson(mine, User.class));
                jsonObject.put("user", userObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            backString = jsonObject.toString();
        }
        return backString;
    }


    /**
     * 返回给前台当前app的版本号
     *
     * @param jsModel js模型
     */
    private String callVersionInfo(JSModel jsModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error", "0");
            jsonObject.put("error_mesg", "UserLogined");
            PackageInfo info = AppVersionUtil.getPackageInfo(mActivity);
            // Version is the package versionCode, or an empty string when the package info lookup
            // returns null.
            jsonObject.put("version", info == null ? "" : info.versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * @param jsModel
     *                  jsMethod -->  callNativeShare<br>
     *                  jsMethodParams -->  包含 shareTitle、shareUrl、shareContent 的json<br>
     */
    private String callNativeShare(JSModel jsModel) {

        // methodParams must be JSON with shareTitle, shareUrl and shareContent fields.
        JS2NativeShareModel shareModel = new Gson().fromJson(jsModel.methodParams, JS2NativeShareModel.class);

        String shareTitle = shareModel.shareTitle;
        // The marker is joined with "&", so the shared URL is expected to already carry a query
        // string.
        String shareUrl = shareModel.shareUrl + "&share=1";
        String shareContent = shareModel.shareContent;

        Log.i("UM------------->>", shareTitle + "::" + shareUrl + "::" + shareContent);
        // js的调用不在主线程，分享面板需在主线程创建
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setShareContent(shareTitle, shareUrl, shareContent);
            }
        });
        // Returns null right away; the panel opens asynchronously on the UI thread.
        return null;
    }

    /**
     * 初始化各个分享的平台
     */
    private void initSharePlatforms() {
        // The first two handlers use the same credentials; setToCircle(true) turns the second one
        // into the moments target rather than a chat target.
        String appID = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(mActivity, appID, appSecret);
        wxHandler.addToSocialSDK();
        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appID, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";

        // 添加QQ平台
        UMQQSsoHandler umQQSsoHandler = new UMQQSsoHandler(mActivity, appId, appKey);
        // QQ target URL set on the handler itself; the per-share URL is set later on the QQ
        // content.
        umQQSsoHandler.setTargetUrl("http://www.umeng.com/social");
        umQQSsoHandler.addToSocialSDK();
    }

    /**
     * Must run on the main thread, since it ends by opening the share panel. All three contents
     * share the same title, text, URL and the bundled logo image, and each setShareMedia call adds
     * one platform's content.
     */
    private void setShareContent(String shareTitle, String shareUrl, String shareContent) {
        //分享图标的设置  暂定为给定的图标
        UMImage localImage = new UMImage(mActivity, BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.logo));

        // 设置微信分享内容
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setShareImage(localImage);
        weixinContent.setTitle(shareTitle);
        weixinContent.setTargetUrl(shareUrl);
        mController.setShareMedia(weixinContent);

        // 设置朋友圈分享的内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareContent);
        circleMedia.setShareImage(localImage);
        circleMedia.setTitle(shareTitle);
        circleMedia.setTargetUrl(shareUrl);
        mController.setShareMedia(circleMedia);

        // 设置QQ分享内容
        QQShareContent qqShareContent = new QQShareContent();

        qqShareContent.setShareContent(shareContent);
        qqShareContent.setShareImage(localImage);
        qqShareContent.setTitle(shareTitle);
        qqShareContent.setTargetUrl(shareUrl);
        mController.setShareMedia(qqShareContent);

        // Opens the panel only after all three contents are set, so every platform shows the
        // page's data.
        showPlatform();
    }

    /**
     * Limits the panel to the three registered platforms in a fixed order, then opens it with
     * whatever content was last set.
     */
    public void showPlatform() {
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        mController.openShare(mActivity, null);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, String.valueOf(callBackSet.size()));
        // Every recorded callback except a pending photo upload fires on any activity result,
        // whichever request code or result code came back.
        performJSCallBack();


        // -1 is Activity.RESULT_OK; a cancelled pick leaves the upload entry in the set.
        if (requestCode == JSUtilDelegate.RESULT_CODE_SELECT_PIC && resultCode == -1) {
            JSModel temModel = null;
            // Takes the first upload entry found; HashSet order is unspecified, so with several
            // pending uploads the chosen one is arbitrary.
            for (JSModel jsModel : callBackSet) {
                if ("callNativeTakePicAndUpload".equals(jsModel.methodName)) {
                    temModel = jsModel;
                    break;
                }
            }
            if (temModel == null) return;

            final JSModel currentJSModel = temModel;

            Uri uri = null;
            if (data == null) {
                uri = null;
            } else {
                uri = data.getData();
            }
            if (uri == null) {
                return;
            }
            Bitmap intentBitmap = null;
            try {
                ContentResolver cr = mActivity.getContentResolver();
                // A stream that cannot be decoded gives a null bitmap and ends the flow silently,
                // leaving the entry pending.
                intentBitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
                if (intentBitmap == null) {
                    return;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            // 按原图宽高比计算大图和缩略图的尺寸
            int destBW = 1000, destBH = 1000;

            // The big image is 1000 wide, with height scaled by the aspect ratio; for example a
            // 2000x1000 picture gives a ratio of 2.0 and a 1000x500 result.
            float radio = (float) (1f * intentBitmap.getWidth() / intentBitmap.getHeight());
            if (radio > 0) {
                destBH = (int) (destBH / radio);
            } else {
                destBW = (int) (destBW / radio);
            }
            // The thumbnail uses the same rule at 200 width, so the 2000x1000 example becomes
            // 200x100.
            int destSW = 200, destSH = 200;

            float srcRadioS = (float) (1f * intentBitmap.getWidth() / intentBitmap.getHeight());

            if (srcRadioS > 0) {
                destSH = (int) (destSH / srcRadioS);
            } else {
                destSW = (int) (destSW / srcRadioS);
            }

            // Both sizes come from the decoded original; the filter flag false selects faster,
            // unsmoothed scaling.
            final Bitmap intentBitmapBig = Bitmap.createScaledBitmap(intentBitmap, destBW, destBH, false);
            final Bitmap intentBitmapSmall = Bitmap.createScaledBitmap(intentBitmap, destSW, destSH, false);

            final DarkProgressToast toast = new DarkProgressToast(mActivity);
            toast.showProgress();
            // Upload needs the global user's phone number for both the file name and the form
            // field.
            final User mine = GlobalCfg.getUsr();
            if (mine == null) {
                return;
            }
            // The name combines phone number, the field passed by JS in methodParams and the
            // current millis, so repeated uploads of one field get distinct names.
            final String imageName = mine.phoneNumber + currentJSModel.methodParams + System.currentTimeMillis();

            Map<String, String> heads = new HashMap<>();
            heads.put("token", GlobalCfg.getToken_Key());

            final Map<String, String> paras = new HashMap<>();
            paras.put("phoneNumber", mine.phoneNumber);


            final Map<String, Object> dataMap = new HashMap<String, Object>();
            // Two files are sent in one request: name.png for the big image and name_thumbnail.png
            // for the thumbnail.
            dataMap.put(imageName + ".png", intentBitmapBig);
            dataMap.put(imageName + "_thumbnail.png", intentBitmapSmall);
            HttpManager.getDefault().uploadFiles(paras, heads, dataMap, new IProgressCallBack<UploadImageModel>() {
                @Override
                public void finishProgress(float progress) {

                }

                @Override
                public void successful(UploadImageModel data, String json) {
                    toast.cancel();
                    // Success needs error "0" and a non-empty big image URL. The callback argument
                    // then becomes thumbnail URL, a comma, and big URL, and performJSCallBack
                    // delivers it as the single string argument.
                    if (data != null && "0".equals(data.error) && Util.checkStringUnNull(data.successPicUrl)) {
                        currentJSModel.allBackParams = data.successPicSltUrl + "," + data.successPicUrl;
                        Toast.makeText(mActivity, "图片上传成功", Toast.LENGTH_SHORT).show();
                        JSUtilDelegate.this.performJSCallBack();
                    } else {
                        // A rejected upload drops the entry so its callback never fires.
                        callBackSet.remove(currentJSModel);
                        Toast.makeText(mActivity, "图片上传失败, 请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public boolean fail(UploadImageModel data, String json) {
                    toast.cancel();
                    // A transport failure also drops the entry; returning false is passed back to
                    // HttpManager.
                    callBackSet.remove(currentJSModel);
                    return false;
                }
            }, UploadImageModel.class);
        }


    }


    /**
     * 执行已记录的js回调；拍照上传的回调需等到有上传结果后才带参数执行
     */
    private void performJSCallBack() {
        // Iterator removal is used so entries can be deleted while scanning the shared set.
        Iterator<JSModel> iterator = callBackSet.iterator();
        while (iterator.hasNext()) {
            JSModel model = iterator.next();
            // methodName is never null here, because jsCallNative records only models with a
            // non-null name.
            switch (model.methodName) {
                case "callNativeTakePicAndUpload":
                    // Upload entries wait until allBackParams holds the URLs; until then they stay
                    // in the set across flushes.
                    if (Util.checkStringUnNull(model.allBackParams)) {
                        mWebView.loadUrl("javascript:" + model.callBackMethod + "('" + model.allBackParams + "')");
                        Log.i(TAG, "javascript:" + model.callBackMethod + "('" + model.allBackParams + "')");
                        iterator.remove();
                    }
                    break;
                default:
                    // Other callbacks are invoked with no arguments and removed after one call, so
                    // each fires at most once.
                    mWebView.loadUrl("javascript:" + model.callBackMethod + "()");
                    Log.i(TAG, "javascript:" + model.callBackMethod + "()");
                    iterator.remove();
                    break;
            }
        }
    }


    /**
     * 添加需要回调的数据
     */
    private void addToCallBackSetIfNeed(JSModel jsModel) {
        // Only calls naming a non-empty callback are kept; others never reach performJSCallBack.
        if (jsModel != null && Util.checkStringUnNull(jsModel.callBackMethod)) {
            callBackSet.add(jsModel);
        }
    }

    /**
     * 跳转到认证信息界面
     */
    private void authVerification() {
        // Opens the verification screen without expecting a result.
        Intent intent = new Intent(mActivity, ProVerificationInfoActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * js调用activity的关闭
     */
    private void activityClose() {
        // Ends the host activity.
        mActivity.finish();
    }

    /*
   * 加载图片
   * */
    void loadImageArray(String jsonData) {
        // Expects JSON with "url" and an optional "params" object whose values are image URLs.
        String imageUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            imageUrl = jsonObject.optString("url");
            // getJSONObject throws when "params" is absent, which skips the list path and falls
            // back to the single "url".
            JSONObject params = jsonObject.getJSONObject("params");
            if (params != null) {
                Iterator<String> iter = params.keys();
                ArrayList<String> iconList = new ArrayList<>();
                while (iter.hasNext()) {
                    iconList.add(params.getString(iter.next()));
                }
                loadImageArrayInActivity(iconList);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached on any parse failure; imageUrl is then either the optString value, which is an
        // empty string when "url" is missing, or null if the JSON itself was unparsable.
        loadImageInActivity(imageUrl);
    }

    /**
     * 在界面中加载图片
     *
     * @param imageUrl 图片资源
     */
    private void loadImageInActivity(String imageUrl) {
        Intent intent = new Intent(mActivity, ShowFullImageActivity.class);
        // The viewer always receives a list under "bigIconList", here with one entry.
        intent.putStringArrayListExtra("bigIconList", new ArrayList<>(Collections.singletonList(imageUrl)));
        mActivity.startActivity(intent);
    }

    /**
     * 在界面中动态加载一组图片图片
     *
     * @param iconList 图片资源相应的列表
     */
    private void loadImageArrayInActivity(ArrayList<String> iconList) {
        Intent intent = new Intent(mActivity, ShowFullImageActivity.class);
        intent.putStringArrayListExtra("bigIconList", iconList);
        mActivity.startActivity(intent);
    }

    /**
     * 在界面中加载图片
     *
     * @param jsonData 图片资源
     */
    void loadImage(String jsonData) {
        // optString never returns null, so imageUrl stays null only when the JSON cannot be
        // parsed.
        String imageUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            imageUrl = jsonObject.optString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Skips opening the viewer only in that parse-failure case.
        if (imageUrl != null)
            loadImageInActivity(imageUrl);
    }
}
