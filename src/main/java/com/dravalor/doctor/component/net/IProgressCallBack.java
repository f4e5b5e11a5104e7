/*
 * Adds a float progress report to the result callback below.
 */
package com.dravalor.doctor.component.net;

public interface IProgressCallBack<T> extends IRsCallBack<T>{

    void finishProgress(float progress);
}
