// Stand-in for the Umeng social SDK's SocializeConfig: keeps the platforms, their order and the SSO handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
    private final List<SHARE_MEDIA> platformOrder = new ArrayList<SHARE_MEDIA>();
    private UMSsoHandler ssoHandler;

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandler = handler;
    }

    public UMSsoHandler getSsoHandler() {
        return ssoHandler;
    }

    public void setPlatforms(SHARE_MEDIA... media) {
        platforms.clear();
        platforms.addAll(Arrays.asList(media));
    }

    public void setPlatformOrder(SHARE_MEDIA... media) {
        platformOrder.clear();
        platformOrder.addAll(Arrays.asList(media));
    }

    /** The platforms to offer: those set, in the order set (order first, then the rest). */
    public List<SHARE_MEDIA> getPlatforms() {
        List<SHARE_MEDIA> out = new ArrayList<SHARE_MEDIA>();
        for (SHARE_MEDIA m : platformOrder) {
            if (platforms.contains(m)) out.add(m);
        }
        for (SHARE_MEDIA m : platforms) {
            if (!out.contains(m)) out.add(m);
        }
        return out;
    }

    /** No share listeners are kept by this stand-in, so there is nothing to clear. */
    public void cleanListeners() {
    }
}
