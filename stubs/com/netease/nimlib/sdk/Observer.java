// Stand-in for the NetEase IM SDK's Observer: what the SDK hands to the observers registered with it.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
