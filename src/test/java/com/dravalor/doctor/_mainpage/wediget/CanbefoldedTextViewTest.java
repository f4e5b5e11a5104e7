/*
 * Checks that CanbefoldedTextView, built from attributes with a two-line limit and 20px text, caps
 * a long text at two line heights, opens it to its full line count on a tap and closes it again on
 * a second tap, while a short text gets no click listener. The show helper builds the view and
 * waits for layout in a fresh activity. tapAndAnimate drives the height animation by hand, since
 * no frames are drawn.
 */
package com.dravalor.doctor._mainpage.wediget;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.dravalor.doctor.R;
import com.dravalor.doctor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A comment longer than its line limit unfolds on a tap and folds again; a short one takes no tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanbefoldedTextViewTest {

    private CanbefoldedTextView show(String text) {
        // setup() takes the activity through create, start and resume, so the setContentView below
        // gets the view laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.foldMaxLine, "2").addAttribute(R.attr.foldTextSize, "20px")
                .addAttribute(R.attr.foldText, text).build();
        CanbefoldedTextView view = new CanbefoldedTextView(activity, attrs);
        activity.setContentView(view);
        // The line count stays 0 until the TextView has been laid out, so waiting on it means the
        // heights read afterwards are real.
        TestSupport.waitUntil(() -> view.getTextView().getLineCount() > 0);
        return view;
    }

    /** Taps, then plays the height animation to its end, as drawing frames would. */
    private static void tapAndAnimate(TextView text) {
        text.performClick();
        Animation animation = text.getAnimation();
        Transformation t = new Transformation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        // The first sample starts the animation at now; the second, 1000 ms later, reaches its end
        // as long as its duration is no longer than that span.
        animation.getTransformation(now, t);
        animation.getTransformation(now + 1000, t);
    }

    @Test
    public void longTextUnfoldsAndFoldsShortTextStays() {
        StringBuilder sb = new StringBuilder();
        // Twelve repeats of a seven-character phrase and a space, which must wrap past two lines
        // at 20px for the click listener checked below to exist.
        for (int i = 0; i < 12; i++) sb.append("很长的评论内容 ");
        CanbefoldedTextView view = show(sb.toString());
        TextView text = view.getTextView();
        assertEquals(20f, text.getTextSize(), 0.01f);
        int folded = text.getHeight();
        // The folded height is exactly two line heights; a 24 px line height, for example, gives
        // 48 px.
        assertEquals(text.getLineHeight() * 2, folded);
        assertTrue(text.hasOnClickListeners());

        tapAndAnimate(text);
        // Unfolded means every line shows, so the height reaches lineHeight times lineCount.
        TestSupport.waitUntil(() -> text.getHeight() == text.getLineHeight() * text.getLineCount());
        tapAndAnimate(text);
        TestSupport.waitUntil(() -> text.getHeight() == folded);

        // A text that fits within two lines gets no click listener, so taps on it do nothing.
        assertFalse(show("一行").getTextView().hasOnClickListeners());
    }
}
