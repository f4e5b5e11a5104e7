/*
 * Describes one comment and the reply it may answer. Its ids, names, content, creation time and
 * type are all Strings, so numeric ids are not parsed here.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class CommentDetail extends RsBaseModel {
    public String id ;
    public String subscirbeId ;
    public String discussUserId ;
    public String disscussUserName ;
    public String accountId ;
    public String replyUserId ;
    public String replyId ;
    public String replyUserName ;
    public String disscussUserHeadPath ;
    /**
     * gmtCreated is kept as text; nothing in this class parses or formats the time.
     */
    public String gmtCreated ;
    public String type ;
    public String discussContent ;
    public String accountName ;
    public String replyContent ;
    public String shareId ;
    public String discussPath ;
    public String discussType ;
}
