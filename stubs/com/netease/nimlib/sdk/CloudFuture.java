// Stand-in for the NetEase IM SDK's futures: runs a call on the main thread after it has returned, then answers
// the callback there.
package com.netease.nimlib.sdk;

final class CloudFuture<T> implements InvocationFuture<T> {

    /** the work of a call; throws Failure to answer onFailed(code) */
    interface Op<T> {
        T run();
    }

    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code) {
            super("IM stand-in: failed with code " + code);
            this.code = code;
        }
    }

    private RequestCallback<T> callback;
    private boolean done;
    private T result;
    private int code;
    private Throwable exception;

    static <T> CloudFuture<T> start(final Op<T> op) {
        final CloudFuture<T> future = new CloudFuture<>();
        NimCloud.post(new Runnable() {
            @Override
            public void run() {
                future.complete(op);
            }
        });
        return future;
    }

    private void complete(Op<T> op) {
        try {
            result = op.run();
            code = ResponseCode.RES_SUCCESS;
        } catch (Failure f) {
            code = f.code;
        } catch (RuntimeException e) {
            exception = e;
        }
        done = true;
        deliver();
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            NimCloud.post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    private void deliver() {
        RequestCallback<T> cb = callback;
        if (!done || cb == null) {
            return;
        }
        callback = null;
        if (exception != null) {
            cb.onException(exception);
        } else if (code == ResponseCode.RES_SUCCESS) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
