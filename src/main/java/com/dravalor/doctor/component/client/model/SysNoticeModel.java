package com.dravalor.doctor.component.client.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class SysNoticeModel extends RsBaseModel{

}
