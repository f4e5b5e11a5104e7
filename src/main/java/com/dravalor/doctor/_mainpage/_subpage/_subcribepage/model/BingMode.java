/*
 * Holds subscription article entries along with a hasSubscribeUser String flag. Each entry carries
 * author details, counters, flags and two thumbnail string lists.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class BingMode extends RsBaseModel {
    public List<BingMode.MessList> excellentSubsList;
    /**
     * hasSubscribeUser is text, not a boolean, so callers compare it against a string value.
     */
    public String hasSubscribeUser;

    public class MessList implements Serializable {
        public String id;
        public String shareId;
        public String shareType;
        public String title;
        /**
         * replys, admires and reads are Strings and must be parsed before any arithmetic.
         */
        public String replys;
        public String admires;
        public String headPicPath;
        public String doctorName;
        public String doctorTitle;
        public String workLocation;
        public String url;
        public String reads;
        public String accountId;
        public String userType;
        public String isAdmire;
        public String distrbuteTime;
        /**
         * thumbnailList and thumbnailOriList are separate lists, and nothing here keeps their
         * sizes equal.
         */
        public List<String> thumbnailList;
        public List<String> thumbnailOriList;
        public String cost;
        public String isCollection;
        public String accountType;
        public String isOrder;
    }
}
