/*
 * Carries one String field, isCollect, which is compared as text.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

/**
 * 发表评论
 */

public class PostDissModel extends RsBaseModel {
    public String isCollect ;
}
