/*
 * Contract for a progress overlay that is shown with optional text, queried and cancelled.
 */
package com.dravalor.doctor.component.wediget.toast;

/**
 * 有进度的toast
 */
public interface ProgressToast {

    boolean isShowing();

    void cancel();

    void showProgress(String extra);

    void showProgress();
}
