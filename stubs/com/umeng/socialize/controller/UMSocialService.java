// Stand-in for the Umeng social SDK's UMSocialService. Sharing to WeChat, QQ or Weibo needs those apps, so
// openShare sends nothing: it keeps the platforms and contents it was given, readable through getLastShare().
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    /** What one openShare call offered: the platforms in order and the content of each kind. */
    public static class Share {
        public final List<SHARE_MEDIA> platforms;
        public final List<BaseShareContent> contents;

        Share(List<SHARE_MEDIA> platforms, List<BaseShareContent> contents) {
            this.platforms = platforms;
            this.contents = contents;
        }
    }

    private final SocializeConfig config = new SocializeConfig();
    /** One content per kind (WeChat, Moments, QQ ...); a later one of the same kind replaces the earlier. */
    private final Map<Class<?>, BaseShareContent> media = new LinkedHashMap<Class<?>, BaseShareContent>();
    private Share lastShare;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        media.put(content.getClass(), content);
    }

    public void openShare(Activity activity, boolean forceStatic) {
        openShare(activity, (SocializeListeners.SnsPostListener) null);
    }

    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        lastShare = new Share(config.getPlatforms(), new ArrayList<BaseShareContent>(media.values()));
    }

    /** The last share opened, or null if none was. */
    public Share getLastShare() {
        return lastShare;
    }
}
