package com.dravalor.doctor.component.busevent;

/**
 * 跳转至 未签约数据
 */

public class ToNoSignedServiceplanFargment {
}
