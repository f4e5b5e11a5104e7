// Stand-in for the Umeng social SDK's UMSsoHandler: a platform handler; addToSocialSDK registers it locally.
package com.umeng.socialize.sso;

import java.util.ArrayList;
import java.util.List;

public abstract class UMSsoHandler {

    private static final List<UMSsoHandler> ADDED = new ArrayList<UMSsoHandler>();

    private String targetUrl;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * Only adds this handler to the static list, once; the Umeng SDK's version registers it with
     * the SDK.
     */
    public void addToSocialSDK() {
        synchronized (ADDED) {
            if (!ADDED.contains(this)) ADDED.add(this);
        }
    }

    public static List<UMSsoHandler> getAdded() {
        synchronized (ADDED) {
            return new ArrayList<UMSsoHandler>(ADDED);
        }
    }
}
