// Stand-in for the NetEase UIKit's ContactProvider: the app tells the UIKit how to name its contacts.
package com.netease.nim.uikit.contact;

public interface ContactProvider {
    /** the name the app shows for an account (e.g. a friend's real name), or null when it has none */
    String getUserDisplayName(String account);
}
