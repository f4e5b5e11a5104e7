package com.dravalor.doctor._mainpage._subpage._minepage.controller.verificationInfo.model;

//实体类 信息认证
public class VerificationInfo {
}
