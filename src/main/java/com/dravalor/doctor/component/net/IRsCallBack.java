/*
 * Callback reporting a parsed result together with its raw JSON text.
 */
package com.dravalor.doctor.component.net;

public interface IRsCallBack<T> {
    void successful(T obj,String json);

    //有错误信息就提示失败，返回true已经处理错误信息了。
    boolean fail(T obj, String json);
}
