/*
 * Carries one String field, isOrder, which callers compare as text.
 */
package com.dravalor.doctor._mainpage._subpage._subcribepage.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

/**
 * 是否预约
 */

public class SubsMode extends RsBaseModel {
   public String isOrder ;
}
