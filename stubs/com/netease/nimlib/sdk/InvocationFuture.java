// Stand-in for the NetEase IM SDK's InvocationFuture: what an asynchronous service call returns.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
