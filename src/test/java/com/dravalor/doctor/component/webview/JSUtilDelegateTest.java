/*
 * Tests JSUtilDelegate, the bridge that a page in the app's WebView calls into. jsCallNative takes
 * a method name, three arguments and a final "1", and answers with a JSON string. Results that
 * need another screen come back through onActivityResult and reach the page as a "javascript:" URL
 * loaded into the WebView. setUp signs in, waits for the token, hosts a WebView in a plain
 * Activity and loads a page on the backend domain, which the delegate treats as the app's own.
 */
package com.dravalor.doctor.component.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravalor.doctor.GlobalCfg;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.pic.CommonSelectPhotoActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import backend.BackendServer;

import static com.dravalor.doctor.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page's calls into the app, as a page in the app's WebView makes them. */
@RunWith(RobolectricTestRunner.class)
public class JSUtilDelegateTest {
    private Activity host;
    private WebView web;
    private JSUtilDelegate js;

    @Before
    public void setUp() {
        BackendServer.start();
        // Sign-in is asynchronous, so setUp waits until GlobalCfg holds a token before anything
        // needs the user.
        RSAuthManager.getDefault().authLoading("13800000001", "123456", null);
        waitUntil(() -> GlobalCfg.getToken_Key() != null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        web = new WebView(host);
        host.setContentView(web);
        js = new JSUtilDelegate(host, web);
        // The delegate gets no saved state, as on a fresh start.
        js.onCreate(null);
        web.loadUrl(BackendServer.DOMAIN + "/protocol/help.htm");
    }

    /** The app's own page gets the signed-in user; a page of another site gets none. */
    @Test
    public void onlyTheAppsOwnPageGetsTheUser() throws Exception {
        // An error of "1" is only asserted for the other site. Here the answer must carry the
        // signed-in user.
        JSONObject answer = new JSONObject(js.jsCallNative("getLoginInfo", null, null, null, "1"));
        assertEquals("13800000001", answer.getJSONObject("user").getString("phoneNumber"));
        // After a URL of another site is loaded, the same call returns error "1" and no user.
        web.loadUrl("http://news.other.example/a.htm");
        answer = new JSONObject(js.jsCallNative("getLoginInfo", null, null, null, "1"));
        assertEquals("1", answer.getString("error"));
        assertFalse(answer.has("user"));
    }

    @Test
    public void pagePicksAPhotoThatIsUploadedAndItsAddressesGoBackToThePage() throws Exception {
        // "_head" shows up in the uploaded file's address, and "onPic" is the page function called
        // back. Error "0" means the picker was started for a result.
        String answer = js.jsCallNative("callNativeTakePicAndUpload", "_head", "onPic", null, "1");
        assertEquals("0", new JSONObject(answer).getString("error"));
        ShadowActivity.IntentForResult toPicker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CommonSelectPhotoActivity.class.getName(), toPicker.intent.getComponent().getClassName());

        // the user picks a picture from the album
        CommonSelectPhotoActivity picker = Robolectric.buildActivity(CommonSelectPhotoActivity.class, toPicker.intent).setup().get();
        // The picker's buttons sit in a LinearLayout, the first child of its content. The button
        // at index 1 opens the album.
        LinearLayout buttons = (LinearLayout) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) buttons.getChildAt(1)).performClick();
        Intent toAlbum = shadowOf(picker).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A 300 by 200 PNG is registered under the content URI, so the picker can read real image
        // bytes for the chosen picture.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(host.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's result goes to the delegate with RESULT_CODE_SELECT_PIC. The delegate
        // uploads the picture and later calls onPic, which the test waits for.
        js.onActivityResult(JSUtilDelegate.RESULT_CODE_SELECT_PIC, Activity.RESULT_OK, chosen);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        String call = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:onPic('" + BackendServer.DOMAIN + "/upload/";
        // The callback gets addresses under the backend's /upload/ path, including the "_head"
        // name and a "_thumbnail.png" entry followed by a comma.
        assertTrue(call, call.startsWith(prefix) && call.contains("_head") && call.contains("_thumbnail.png,"));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageSharesItselfToWeChatMomentsAndQQ() throws Exception {
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        UMSocialService.Share before = service.getLastShare();
        // the page's call comes on the bridge's own thread; the share panel opens on the main one
        Thread bridge = new Thread(() -> js.jsCallNative("callNativeShare",
                "{\"shareTitle\":\"好文\",\"shareUrl\":\"http://m.medapp.example/a?id=1\",\"shareContent\":\"一起看\"}",
                null, null, "1"));
        bridge.start();
        bridge.join();
        // Right after the bridge thread ends, the last share is still the earlier one, so the
        // share has not run on that thread.
        assertSame(before, service.getLastShare());
        // Running the main looper's queued work opens the share panel with the page's content.
        shadowOf(Looper.getMainLooper()).idle();
        UMSocialService.Share share = service.getLastShare();
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ), share.platforms);
        // Only WeChat, Moments and QQ contents are counted. All three must carry the page's title,
        // text and address.
        int offered = 0;
        for (BaseShareContent content : share.contents) {
            if (!(content instanceof WeiXinShareContent || content instanceof CircleShareContent
                    || content instanceof QQShareContent)) {
                continue;
            }
            offered++;
            assertEquals("好文", content.getTitle());
            assertEquals("一起看", content.getShareContent());
            // The shared link is the page's shareUrl with "&share=1" appended.
            assertEquals("http://m.medapp.example/a?id=1&share=1", content.getTargetUrl());
        }
        assertEquals(3, offered);
    }

    /** A page's picture set opens the full-screen viewer once, with its pictures; a single picture opens it with that one. */
    @Test
    public void picturesOpenTheViewerOnce() {
        String img = BackendServer.DOMAIN + "/img/";
        // For a picture set, the viewer gets the values of "params" but not "url". The second
        // lookup must find nothing, so the viewer opened only once.
        js.loadImageArray("{\"url\":\"" + img + "art1.png\",\"params\":{\"a\":\"" + img + "art2.png\"}}");
        assertEquals(Arrays.asList(img + "art2.png"), shadowOf(host).getNextStartedActivity().getStringArrayListExtra("bigIconList"));
        assertNull(shadowOf(host).getNextStartedActivity());
        // A single picture opens the viewer with just its own URL.
        js.loadImage("{\"url\":\"" + img + "art1.png\"}");
        assertEquals(Arrays.asList(img + "art1.png"), shadowOf(host).getNextStartedActivity().getStringArrayListExtra("bigIconList"));
    }
}
