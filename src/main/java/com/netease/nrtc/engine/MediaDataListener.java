/*
 * Callback for raw video frames, raw audio frames and notices that a user dropped.
 */
package com.netease.nrtc.engine;

public interface MediaDataListener {

    void onVideoData(byte[] frame, int width, int height);

    void onAudioData(byte[] frame, int nbSamples, int bytesPerSample);

    void onUserDropped(long uid);

}
