/*
 * A plain object, not an RsBaseModel, describing a new comment or reply. Every id is an int except
 * subscirpeId, which is a String.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

public class NewCommentBean {
    public String subscirpeId;
    public int accountId;
    public int discussUserId;
    public int replyUserId;
    public String accountName;
    public int replyId;
    public String discussInfo;
    public String replyInfo;
    public String discussUserName;
}
