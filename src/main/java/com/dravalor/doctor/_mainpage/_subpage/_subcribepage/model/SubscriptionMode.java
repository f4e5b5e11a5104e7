/*
 * Holds a feed of subscription rows together with String searchTime, hasSubscribeUser and
 * totalNum.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.io.Serializable;
import java.util.List;

public class SubscriptionMode extends RsBaseModel {
    public List<SubscriptionMode.MessList> rows;
    public String searchTime;
    public String hasSubscribeUser;

    /**
     * totalNum is text, so it needs parsing before any comparison with rows.size().
     */
    public String totalNum;
    /**
     * Unlike BingMode.MessList, this row class has userId, headPicPathSlt, shareTypeStr, type and
     * flag but no id. Every field is a String except the two thumbnail lists.
     */
    public class MessList implements Serializable {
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
        public String headPicPathSlt;
        public String userId;
        public String accountId;
        public String userType;
        public String isAdmire;
        public String distrbuteTime;
        public List<String> thumbnailList;
        public List<String> thumbnailOriList;
        public String cost;
        public String isCollection;
        public String accountType;
        public String isOrder;
        /**
         * shareTypeStr is separate from shareType, and nothing here keeps the two in step.
         */
        public String shareTypeStr;
        public String type;
        public String flag;

    }


}
