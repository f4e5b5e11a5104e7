package com.dravalor.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Follows the screens an activity opens, as the system would: starts them and hands their results back. */
public final class Screens {
    private Screens() {
    }

    /** Waits until {@code from} starts an activity, checks that it is {@code expected} and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // peek waits without taking; getNextStartedActivity then removes it, so each started
        // activity is checked once.
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the started intent so the new screen sees its extras.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The class name of the activity that {@code from} has just started (taken off its queue). */
    public static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Hands the finished {@code child}'s result back to {@code parent}, which started it. */
    public static void back(Activity child, Activity parent) {
        // The result is handed back only once the child has finished. The child's own intent lets
        // the parent match it to the request it made.
        TestSupport.waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Clicks the view {@code id} of {@code activity} and runs what the click posts. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks {@code view} and runs what the click posts. */
    public static void click(View view) {
        view.performClick();
        TestSupport.waitUntil(() -> true);
    }

    /** Hands {@code view} one touch event of this action at (x, y), as a finger would. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single event with metaState 0: a gesture needs separate DOWN, MOVE and UP calls.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types {@code text} into the EditText {@code id}. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The visible text of a screen, one view a line; empty fields show their hint in brackets. */
    public static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text.length() > 0) {
                sb.append(text).append('\n');
            } else if (tv.getHint() != null) {
                sb.append('[').append(tv.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
