// Stand-in for the Umeng social SDK's SocializeListeners: holds the share listener type the app names.
package com.umeng.socialize.controller.listener;

public class SocializeListeners {

    public interface SnsPostListener {
    }
}
