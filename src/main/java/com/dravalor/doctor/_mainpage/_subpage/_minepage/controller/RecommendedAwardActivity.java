/*
 * Shows the user's invitation code and, on a tap of the send image, opens the Umeng social share
 * panel with that code as the text. onCreate registers SMS, email, WeChat, WeChat circle and QQ
 * handlers first, then looks up views, underlines the code text, and builds one share-content
 * object per platform. Each content object reads the code view's text once, in setShareContent, so
 * the view must be found before that call. The click handler fixes the set and order of platforms
 * on the panel and opens it. onDestroy clears the controller's listeners.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor._mainpage.controller.AllActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 这个是推荐有奖
 */
public class RecommendedAwardActivity extends AllActivity implements View.OnClickListener{

    /**
     * Single social-share controller obtained by the "com.umeng.share" descriptor. All share
     * content, platform settings and listener cleanup go through it.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private SocializeListeners.SnsPostListener mSnsPostListener;
    private TextView tv_invitation_code;
    private ImageView image_send_recommended_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommended_award_layout);
        settitle("推荐有奖",null,null);
        initSharePlatforms();
        initView();
        // setFlags replaces the paint's whole flag set with just the underline flag rather than
        // adding it to the existing flags.
        SetTextUnderLine();
        setShareContent();
    }

    private void initView() {
        tv_invitation_code = (TextView) findViewById(R.id.tv_invitation_code);
        image_send_recommended_code = (ImageView) findViewById(R.id.image_send_recommended_code);
        image_send_recommended_code.setOnClickListener(this);
    }

    private void SetTextUnderLine(){
        tv_invitation_code.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initSharePlatforms() {
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

        EmailHandler emailHandler = new EmailHandler();
        emailHandler.addToSocialSDK();

        // The same WeChat ID and secret serve both the chat handler and the circle handler below.
        String appID = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
        // setToCircle makes this second handler post to the WeChat circle instead of a chat.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId,
                appKey);
        // Sets the link that QQ shares point to.
        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
        qqSsoHandler.addToSocialSDK();
    }

    private void setShareContent() {

        // Sina login goes through a single-sign-on handler placed on the controller's config,
        // unlike the other handlers, which add themselves to the SDK.
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        mController.getConfig().setSsoHandler(sinaSsoHandler);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // The text is copied from the view now, so a later change to the code view does not reach
        // the shared content.
        weixinContent.setShareContent(String.valueOf(tv_invitation_code.getText()));
        weixinContent.setTitle("推荐码——微信");
        weixinContent.setTargetUrl("http://www.umeng.com/social");
        mController.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(String.valueOf(tv_invitation_code.getText()));
        circleMedia.setTitle("推荐码——朋友圈");
        circleMedia.setTargetUrl("http://www.umeng.com/social");
        mController.setShareMedia(circleMedia);


        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(String.valueOf(tv_invitation_code.getText()));
        qqShareContent.setTitle("推荐码——QQ");
        qqShareContent.setTargetUrl("http://www.umeng.com/social");
        mController.setShareMedia(qqShareContent);

        // The mail content is built and handed to the controller like the others.
        MailShareContent mail=new MailShareContent();
        mail.setTitle("推荐码-邮件");
        mail.setShareContent(String.valueOf(tv_invitation_code.getText()));
        mController.setShareMedia(mail);
        // SMS content carries only the code text, with no title or link.
        SmsShareContent sms =new SmsShareContent();
        sms.setShareContent(String.valueOf(tv_invitation_code.getText()));
        mController.setShareMedia(sms);

        // Sina content also carries only the code text.
        SinaShareContent sinaContent=new SinaShareContent();
        sinaContent.setShareContent(String.valueOf(tv_invitation_code.getText()));
        mController.setShareMedia(sinaContent);
    }

    @Override
    public void onClick(View v) {
        // Chooses the six platforms on the panel; the order call repeats them to fix how they are
        // laid out.
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,SHARE_MEDIA.SINA,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL);
        // Opens the share panel over this activity.
        mController.openShare(this, null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears listeners registered on the shared controller after the activity has been torn
        // down.
        mController.getConfig().cleanListeners();
    }
}
