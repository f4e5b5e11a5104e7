/*
 * Keeps one process-wide implementation that set installs and get returns. Get returns null until
 * set is called. Subclasses supply the single and batch user lookups, which answer through
 * callbacks.
 */
package com.netease.nim.uikit.userconvent;

import java.util.List;

public abstract class AuthManager {


    private static AuthManager imp = null;

    public abstract void getUserByNIMId(String account, IFetchFriendBack callBack);

    public static AuthManager get() {
        return imp;
    }

    public static void set(AuthManager imp) {
        AuthManager.imp = imp;
    }


    public abstract void getUsersByNIMIds(List<String > accounts, IFetchFriendListBack callBack);
}
