/*
 * RsBaseModel response whose doctorAuthMsg field holds a VerificationInfo, a class that has no
 * fields.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

import com.dravalor.doctor.component.net.model.RsBaseModel;

public class VerificationInfoModel extends RsBaseModel {

    public VerificationInfo doctorAuthMsg;
}
