/*
 * Mutable holder for call statistics: transmit-side volume values, per-key receive frame counts
 * and total traffic. toString renders all three on one line. Every field is public and created
 * with the object, so callers fill it in place.
 */
package com.netease.nrtc.engine.rawapi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatisticInfo {

    public StatisticInfo() {

    }

    /**
     * VoETX volume part statistic info
     */
    public static class VoEStatTX {
        /**
         * Receive volume
         */
        public int receive;
        /**
         * Record volume
         */
        public int record;
    }

    /**
     * VoERX volume part statistic info
     */
    public static class VoEStatRX {
        /**
         * Frame gap count
         */
        public int gap;
        /**
         * Out of order frame count
         */
        public int out;
        /**
         * Freeze count
         */
        public int freeze;
    }

    /**
     * Traffic statistic info
     */
    public static class TrafficStat {
        /**
         * Total receive traffic
         */
        public long RX;
        /**
         * Total transmit traffic
         */
        public long TX;
    }

    public VoEStatTX voEStatTX = new VoEStatTX();
    /**
     * Raw map: every value must be a VoEStatRX, because toString casts each value and would throw
     * ClassCastException otherwise. HashMap gives no fixed entry order.
     */
    public Map voEStatRXMap = new HashMap();

    public TrafficStat trafficStat = new TrafficStat();

    /**
     * Example: rx 10, tx 20, one entry with key 1, gap 2, out 0 and freeze 1, plus receive 5 and
     * record 6, gives Traffic=>{rx:10 tx:20}#VoERX=>{[c:1 g:2 o:0 f:1]}#VoETX=>{receive:5
     * record:6}. An empty map gives #VoERX=>{}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Traffic=>{");
        sb.append("rx:").append(trafficStat.RX).append(" ");
        sb.append("tx:").append(trafficStat.TX).append("}");
        sb.append("#VoERX=>{");
        for (Map.Entry e : (Set<Map.Entry>) voEStatRXMap.entrySet()) {
            sb.append("[");
            sb.append("c:");
            sb.append(e.getKey()).append(" ");
            sb.append("g:");
            sb.append(((VoEStatRX) e.getValue()).gap).append(" ");
            sb.append("o:");
            sb.append(((VoEStatRX) e.getValue()).out).append(" ");
            sb.append("f:");
            sb.append(((VoEStatRX) e.getValue()).freeze).append("]");
        }
        sb.append("}");
        sb.append("#VoETX=>{");
        sb.append("receive:").append(voEStatTX.receive).append(" ");
        sb.append("record:").append(voEStatTX.record).append("}");

        return sb.toString();
    }

}
