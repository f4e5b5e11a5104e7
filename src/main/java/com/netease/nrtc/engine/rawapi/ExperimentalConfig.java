package com.netease.nrtc.engine.rawapi;

/**
 * Experimental configuration
 */
public class ExperimentalConfig {

    /**
     * Jitter configuration
     */
    public static class VoEJitter {
        /**
         * Selectable values for VoEJitter.jitter.
         */
        public static final int WebRTC = 0;
        public static final int PJSIP = 1;

        /**
         * The value is WebRTC or PJSIP
         */
        public int jitter = PJSIP;
    }

    /**
     * VoE local echo configuration
     */
    public static class VoELocalEcho {
        /**
         * If should enable local echo
         */
        public boolean enable = false;
    }

    /**
     * VoE record dump configuration
     */
    public static class VoERecordDump {
        /**
         * If should enable record dump
         */
        public boolean enable = false;
    }

    /**
     * VoE APM dump configuration
     */
    public static class VoEAPMDump {
        /**
         * If should enable APM dump
         */
        public boolean enable = false;
    }

    /**
     * VoE render dump configuration
     */
    public static class VoERenderDump {
        /**
         * If should enable render dump
         */
        public boolean enable = false;
    }

    /**
     * VoE codec configuration
     */
    public static class VoECodec {
        /**
         * Specify codec
         */
        public int codec = 0;
    }

    /**
     * The resolution of captured video
     */
    public static class ViEResolution {
        /**
         * Zero is the default. No mapping to a resolution is given here.
         */
        public int resolution = 0;
    }

    /**
     * VoE packet size configuration
     */
    public static class VoEPacketSize {
        /**
         * Zero is the default. No unit is given here.
         */
        public int size = 0;
    }

    /**
     * Every group defaults to null. A null group means that setting was not supplied, and its
     * defaults above do not apply until an instance is created.
     */
    public VoEJitter jitter = null;
    public VoELocalEcho echo = null;
    public VoERecordDump record = null;
    public VoEAPMDump apm = null;
    public VoERenderDump render = null;
    /**
     * Codec zero is the default. No mapping to a codec is given here.
     */
    public VoECodec voeCodec = null;
    public ViEResolution resolution = null;
    public VoEPacketSize packetSize = null;
}
