/*
 * Reads and writes a TextView's paragraph spacing by calling hidden getParaSpacing/setParaSpacing
 * methods through reflection. On API 29 (Q) and later the methods are looked up on a platform view
 * base class, and on older releases on TextView itself. The public wrappers catch and log any
 * Exception, so callers get 0 or false instead of an error.
 */
package com.heytap.smarthome.util;

import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import java.lang.reflect.Method;

public class ColorTextViewCompatUtil {

    private static final String TAG = "ColorTextViewCompatUtil";

    /**
     * 获取段落间距
     */
    public static float getParaSpacing(TextView textView) {
        // Stays 0 when the lookup or invocation throws, for example when the device's framework
        // does not declare the method.
        float fl = 0;
        try {
            fl = reflectGetParaSpacing(textView);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return fl;
    }

    private static float reflectGetParaSpacing(TextView textView) throws Exception {

        // getDeclaredMethod only finds methods declared directly on the named class, not inherited
        // ones, so the class must match where the method is actually declared on each release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Class colorTextView$Class = Class.forName("android.view.OppoBaseView");
            Method method =
                    colorTextView$Class.getDeclaredMethod("getParaSpacing");
            // Lets the reflective call go through even when the declared method is not public.
            method.setAccessible(true);
            // invoke returns a boxed Float, and the cast unboxes it. A method returning another
            // type would throw ClassCastException, which getParaSpacing catches.
            float f = (float) method.invoke(textView);
            return f;
        } else {
            Class colorTextView$Class = Class.forName("android.widget.TextView");
            Method method =
                    colorTextView$Class.getDeclaredMethod("getParaSpacing");
            method.setAccessible(true);
            float f = (float) method.invoke(textView);
            return f;
        }
    }

    /**
     * Same lookup as the getter, but passes float.class so getDeclaredMethod resolves the
     * one-float-parameter overload of setParaSpacing.
     */
    private static void reflectSetParaSpacing(TextView textView, float paraSpcFloat) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Class colorTextView$Class = Class.forName("android.view.OppoBaseView");
            Method method =
                    colorTextView$Class.getDeclaredMethod("setParaSpacing", float.class);
            method.setAccessible(true);

            method.invoke(textView, paraSpcFloat);
        } else {
            Class colorTextView$Class = Class.forName("android.widget.TextView");
            Method method =
                    colorTextView$Class.getDeclaredMethod("setParaSpacing", float.class);
            method.setAccessible(true);

            method.invoke(textView, paraSpcFloat);
        }

    }

    /**
     * 设置段落间距
     */
    public static boolean setParaSpacing(TextView textView, float paraSpcFloat) {
        // Returns true only if the reflective call completed without throwing.
        try {
            reflectSetParaSpacing(textView, paraSpcFloat);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }
}
