/*
 * Public string fields for one JavaScript-to-native call, with no methods or validation.
 */
package com.dravalor.doctor.component.webview.model;

/**
 * 一次js调用native的记录：方法名、参数、回调方法和回调参数、页面要求的最低版本
 */
public class JSModel {
    public String methodName;
    public String methodParams;
    public String callBackMethod;
    public String allBackParams;
    public String miniVersion;
}
