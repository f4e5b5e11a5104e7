/*
 * Serializable data holder for a user profile. Every field is a public String, including
 * count-like values such as fans, follows and balance, so callers must parse them. There is no
 * declared serialVersionUID, so the JVM derives one from the class shape, and adding or removing
 * fields changes it.
 */
package com.netease.nim.uikit.userconvent;

import java.io.Serializable;

public class User implements Serializable{
    public  String pageSize;
    public  String accountId;
    public  String tokenT;
    public  String neteaseId;
    public  String phoneNumber;
    public  String realName;
    public  String userType;
    public  String password;
    public  String accountSex;
    public  String headPicPath;
    public  String status;
    public  String lineNumber;
    public  String belongHospita;
    public  String belongDept;
    public  String educationProf;
    public  String academicProf;
    public  String workProfess;
    public  String specilArea;
    public  String balance;
    public  String liveTown;
    public  String loginTime;
    public  String timeOut;
    public  String personInfro;
    public  String createTime;
    public  String fans;//粉丝数量
    public  String follows;//关注数量

}
