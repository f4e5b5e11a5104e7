package com.dravalor.doctor.component.busevent;

/**
 * 关闭输入法
 */
public class EventCloseInputMethod {
}
