package com.dravalor.doctor.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dravalor.doctor.GlobalCfg;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 通用工具
 */
public class Util {

    /** True when the string is neither null nor empty. */
    public static boolean checkStringUnNull(String str) {
        return str != null && str.length() > 0;
    }

    /** True when both strings are set and equal. */
    public static boolean checkStringEquals(String a, String b) {
        // Two nulls or two empty strings give false, not true.
        return checkStringUnNull(a) && a.equals(b);
    }

    /** Compares dotted version names part by part as numbers, so "1.10" is above "1.9". */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Each part is cut at its first non-digit and stripped of leading zeros, so "2b" reads
            // as 2 and "01" as 1. A missing part counts as empty, which makes "1.0" equal to "1".
            String p = i < x.length ? x[i].trim().replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            String q = i < y.length ? y[i].trim().replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
            // A longer digit string is larger, and equal lengths compare character by character,
            // so parts of any length work without int overflow. Only the sign of the result
            // matters.
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** True when the string is made of decimal digits only. */
    public static boolean isNumeric(String str) {
        if (!checkStringUnNull(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts digits from other scripts, not only 0 to 9. Signs and
            // decimal points fail.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the text for about the given milliseconds: a short toast that is cancelled after that
     * time (a long one when the time is longer than a short toast lasts).
     */
    public static void showToast(Context context, String text, int ms) {
        if (context == null || text == null) {
            return;
        }
        // More than 2000 ms selects the long toast. The cancel below can shorten it but cannot
        // keep it up any longer.
        final Toast toast = Toast.makeText(context, text, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        // Posted to the main looper, so the cancel runs on the UI thread whatever thread calls
        // this. A zero or negative time becomes 1 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, Math.max(ms, 1));
    }

    /**
     * Copies every non-null field of src into the field of the same name and a fitting type of
     * dest (public or not, inherited ones too). A null src or dest copies nothing.
     */
    public static void fieldCopy(Object dest, Object src) {
        if (dest == null || src == null) {
            return;
        }
        // Walks src from its own class upward. A name declared in both a subclass and a superclass
        // is written twice to the same dest field, so the superclass value ends up there.
        for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field from : c.getDeclaredFields()) {
                if (Modifier.isStatic(from.getModifiers()) || from.isSynthetic()) {
                    continue;
                }
                Field to = findField(dest.getClass(), from.getName());
                if (to == null || Modifier.isStatic(to.getModifiers()) || Modifier.isFinal(to.getModifiers())) {
                    continue;
                }
                try {
                    from.setAccessible(true);
                    Object value = from.get(src);
                    // A null leaves dest's value alone. Primitive fields are never null, so zeros
                    // and false are copied too.
                    if (value == null) {
                        continue;
                    }
                    to.setAccessible(true);
                    // Primitives need exactly the same type, so an int does not go into a long.
                    // References need the value to be an instance of the dest field's type.
                    if (to.getType().isPrimitive() ? to.getType() == from.getType()
                            : to.getType().isInstance(value)) {
                        to.set(dest, value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Field findField(Class<?> c, String name) {
        // The nearest declaration wins, so a field hidden by a subclass is never reached.
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 3 dp at
        // density 1.5 gives 5 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Same rounding, but with scaledDensity, which follows the user's font size setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /** Decodes a drawable resource of the app, through the global context. */
    public static Bitmap getBitmapByResId(int resId) {
        // Needs GlobalCfg's context to be set. BitmapFactory returns null when the resource cannot
        // be decoded.
        return BitmapFactory.decodeResource(GlobalCfg.getContext().getResources(), resId);
    }
}
