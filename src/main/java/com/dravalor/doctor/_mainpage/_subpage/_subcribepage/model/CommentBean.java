/*
 * Pairs an int totalNum with a list of CommentDetail rows.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

import java.util.List;

public class CommentBean extends RsBaseModel {
    public int  totalNum;
    /**
     * Unlike totalNum, this list is an object reference and may be null when nothing was set.
     */
    public List<CommentDetail> discusslist;
}
