/*
 * Robolectric test that measures a VerificationCodePostView without size limits, then changes its
 * text after layout.
 */
package com.dravalor.doctor.component.wediget;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodePostViewTest {

    /** The view is wide enough for the label it draws, and is measured again when the text changes. */
    @Test
    public void widthHoldsTheDrawnLabel() {
        VerificationCodePostView view = new VerificationCodePostView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // lenCircle / 6 is truncated to int before doubling, giving one padding for each side.
        int circleAndPadding = view.getMeasuredHeight() + (int) (view.lenCircle / 6) * 2;
        assertTrue(view.getMeasuredWidth() >= circleAndPadding + view.textPain.measureText("发送验证码"));
        // Laying out clears the pending layout request, so the later assertion passes only if
        // setProgressInfo asks for a new one.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setProgressInfo("60 S后重发");
        assertTrue(view.isLayoutRequested());
    }
}
