/*
 * Holds one subscription's detail: author, title, url, counters, follow, collection and admire
 * flags, share identifiers and cost, all as Strings.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class SubscriptionDetail extends RsBaseModel {
    public String accountId;
    public String collections;
    /**
     * isFollow, isAdmire and isCollection are String flags, so callers compare them as text.
     */
    public String isFollow;
    public String doctorName;
    public String replys;
    public String shareTitle;
    public String isAdmire;
    public String doctorTitle;
    public String url;
    public String reads;
    public String isCollection;
    public String shareId;
    public String shareType;
    public String headPicPath;
    public String userType;
    public String admires;
    public String distrbuteTime;
    /** price of a paid article; "0" or empty when free */
    public String cost;

}
