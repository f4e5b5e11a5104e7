/*
 * Carries one String field, isCollect, which callers compare as text.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

/**
 * 是否已收藏
 */
public class CollectMode extends RsBaseModel{
    public String isCollect;
}
