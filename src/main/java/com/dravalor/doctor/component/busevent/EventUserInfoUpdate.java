package com.dravalor.doctor.component.busevent;

/**
 * 用户信息取到
 */
public class EventUserInfoUpdate {
}
