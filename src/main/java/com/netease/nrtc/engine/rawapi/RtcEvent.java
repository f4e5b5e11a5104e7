/*
 * Constant holders for event codes: network quality levels, which rise from EXCELLENT 0 to BAD 3
 * as quality falls, and device error codes.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * RTC 事件相关类
 * 包含网络质量、本地设备故障等类型
 */
public class RtcEvent {

    public static class NetworkQuality {
        public static final int EXCELLENT = 0; // 状况极好                ****
        public static final int GOOD = 1; // 状况较好                  ***
        public static final int POOR = 2; // 状况一般                  **
        public static final int BAD = 3; // 状况差                    *
    }

    /**
     * Each error code is a distinct bit, so several can be combined in one int with bitwise OR;
     * for example, 1 | 4 gives 5.
     */
    public interface DeviceError {
        int AUDIO_INPUT = 1; // 录音设备故障
        int AUDIO_OUTPUT = 2; // 播放设备故障
        int VIDEO_CAPTURE = 4; // 摄像头设备故障
        int VIDEO_RENDER = 8; // 渲染设备故障
    }
}
