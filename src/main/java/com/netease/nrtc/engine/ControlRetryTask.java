/*
 * Runs when a control request's retry time arrives. It takes the request out of the channel's
 * pending map by sequence, then resends it while retries remain and otherwise logs a timeout.
 */
package com.netease.nrtc.engine;

import com.netease.nrtc.trace.OrcTrace;

final class ControlRetryTask implements Runnable {

    ControlRetryTask(ControlChannel engine, ControlChannel.ControlMessage msg) {
        this.engine = engine;
        request = msg;
    }

    @Override
    public final void run() {
        ControlChannel.PendingRequest pendingRequest = engine.pendingRequests.remove(request.sequence);
        // A missing entry means the sequence was already removed, for example after every
        // addressed user acknowledged it, so nothing is resent.
        if (pendingRequest != null) {
            if (pendingRequest.message.retryCount > 0) {
                OrcTrace.info("RTC_CONTROL",
                		"retry -> { c:" + request.command + ", s:" + request.sequence + ", u:" + (request.broadcast ? 0 : request.userIds.get(0)) + " }");
                pendingRequest.message.retryCount--;
                engine.send(request);
            } else {
                OrcTrace.info("RTC_CONTROL",
                		"timeout -> { c:" + request.command + ", s:" + request.sequence + ", u:"  + (request.broadcast ? 0 : request.userIds.get(0)) + " }");
            }
        }
    }
    
    private ControlChannel engine;
    private ControlChannel.ControlMessage request;
}
