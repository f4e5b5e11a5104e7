/*
 * Base activity: after each setContentView it binds ButterKnife views and hangs a global layout
 * listener on the content view, which works out keyboard visibility from the visible display
 * frame. It registers on EventBus in onCreate only when the subclass has public onEvent methods.
 * It reports resume and pause to MobclickAgent. onDestroy undoes the registration, the listener,
 * pending runnables and the bindings before calling super.
 */
package com.dravalor.doctor.component.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the ButterKnife screens: setContentView binds the views (subclasses never call bind),
 * a screen with onEvent methods is registered on EventBus while it lives, and the soft keyboard's
 * state is followed (isIMMShowing, onIMMStateChange).
 */
public class AbsActivity extends Activity {

    /**
     * Main-looper handler behind postRunnableAfterCloseMethods. It is cleared in onDestroy, so
     * delayed runnables do not run after the screen is destroyed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * immShowing and immHeight are changed only by the layout listener. immHeight keeps the height
     * last seen while the keyboard was up, so the hide event can report it.
     */
    private boolean immShowing;
    private int immHeight;
    private View rootView;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // Gap between the root's height and the bottom of the visible frame, e.g. root 1920
            // with r.bottom 1100 gives 820.
            int heightDiff = rootView.getRootView().getHeight() - r.bottom;
            // The threshold is a quarter of the root height: 820 > 480 counts as shown, while a
            // small gap such as 144 does not.
            boolean show = heightDiff > rootView.getRootView().getHeight() / 4;
            // Only a change of state calls onIMMStateChange. Repeated layout passes while the
            // keyboard stays in one state are ignored.
            if (show != immShowing) {
                immShowing = show;
                // On hide the current gap is small, so the saved height is reported instead. E.g.
                // show reports 820, the later hide also reports 820, and immHeight goes back to 0.
                int diff = show ? heightDiff : immHeight;
                immHeight = show ? heightDiff : 0;
                onIMMStateChange(show, diff);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the activity from registering twice on the default bus.
        if (hasEventMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    private void afterContentView() {
        ButterKnife.bind(this);
        // A second setContentView takes the listener off the old content view before adding it to
        // the new one, so it is attached only once.
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // android.R.id.content is the frame holding the layout; rootView is non-null from the
        // first setContentView on.
        rootView = findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** True when the soft keyboard is shown over this screen. */
    public boolean isIMMShowing() {
        return immShowing;
    }

    /**
     * Called when the soft keyboard is shown or hidden; heightDiff is the keyboard's height.
     */
    protected void onIMMStateChange(boolean isShow, int heightDiff) {
    }

    /** Hides the soft keyboard, then runs the runnable on the main thread after delayMillis. */
    public void postRunnableAfterCloseMethods(Runnable runnable, int delayMillis) {
        // The hide request is sent first, and the runnable runs only after delayMillis.
        closeInputMethod();
        mHandler.postDelayed(runnable, delayMillis);
    }

    protected void closeInputMethod() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so no hide request is sent.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, matching the conditional register in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // A null token removes every pending callback and message of this handler.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /** EventBus 2 refuses a subscriber without public onEvent methods. */
    private boolean hasEventMethods() {
        // getMethods includes inherited public methods, so onEvent methods from a superclass count
        // too. Matching is by name prefix, e.g. onEventMainThread(X).
        for (Method m : getClass().getMethods()) {
            if (m.getName().startsWith("onEvent") && m.getParameterTypes().length == 1
                    && Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers())) {
                return true;
            }
        }
        return false;
    }
}
