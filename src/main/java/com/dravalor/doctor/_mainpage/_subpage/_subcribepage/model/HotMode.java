/*
 * Holds a list of hot entries. Each entry has the same fields as BingMode.MessList except id, and
 * it is not Serializable.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

/**
 * Description : 热点
 */

public class HotMode extends RsBaseModel{

    /**
     * Despite its name, this field is the list of entries. Each entry also has its own String
     * distrbuteTime, which is a separate field.
     */
    public List<MessList> distrbuteTime;

    public class MessList {
        public String shareId;
        public String shareType;
        public String title;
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
         * thumbnailList and thumbnailOriList are separate lists that callers index independently.
         */
        public List<String> thumbnailList;
        public List<String> thumbnailOriList;
        public String cost;
        public String isCollection;
        public String accountType;
        public String isOrder;
    }
}
