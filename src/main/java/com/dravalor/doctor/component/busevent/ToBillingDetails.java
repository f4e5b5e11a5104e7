package com.dravalor.doctor.component.busevent;

/*
*通知跳转 BillingDetails
 */

public class ToBillingDetails {
}
