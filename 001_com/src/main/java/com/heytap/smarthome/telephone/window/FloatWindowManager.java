package com.heytap.smarthome.telephone.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating window of an incoming video call: one view over other apps, shown at a place, moved by
 * the user's finger and snapped to a screen edge.
 */
public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";
    /**
     * One instance for the whole app, so at most one floating window is tracked at a time.
     */
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private WindowManager mWindowManager;
    private View mWindow;
    private WindowManager.LayoutParams mParams;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return mWindow != null;
    }

    /** Shows view as the floating window at (x, y); a window already shown is replaced. */
    public void showFloatWindow(Context context, View view, float x, float y) {
        // Removes any window already shown first, because mWindow and mParams are overwritten
        // below and the old view would be left attached.
        dismissFloatWindow();
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for windows over other apps;
        // TYPE_PHONE is kept only for older versions.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and input outside the view still go to the app below; no-limits
        // lets the window be placed partly off screen.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // With top-left gravity, x and y are the distance of the window's corner from the screen's
        // top-left corner.
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.x = (int) x;
        mParams.y = (int) y;
        try {
            mWindowManager.addView(view, mParams);
            mWindow = view;
        } catch (Exception e) {
            Log.w(TAG, "showFloatWindow: " + e);
            // A failed add leaves isShowing() false, so later moves and dismissals do nothing.
            mWindow = null;
        }
    }

    /** Moves the window by (dx, dy). */
    public void updateWindowLayout(float dx, float dy) {
        if (mWindow == null) {
            return;
        }
        // Each delta is cut to an int, so fractions are lost: two moves of 0.6 px move the window
        // by 0, not 1.
        mParams.x += (int) dx;
        mParams.y += (int) dy;
        mWindowManager.updateViewLayout(mWindow, mParams);
    }

    /** Puts the window at x, moved by dy. */
    public void setWindowLayout(float x, float dy) {
        if (mWindow == null) {
            return;
        }
        mParams.x = (int) x;
        mParams.y += (int) dy;
        mWindowManager.updateViewLayout(mWindow, mParams);
    }

    public void dismissFloatWindow() {
        if (mWindow != null && mWindowManager != null) {
            try {
                mWindowManager.removeView(mWindow);
            } catch (Exception e) {
                Log.w(TAG, "dismissFloatWindow: " + e);
            }
        }
        // Cleared even when removal fails, so the same view is not removed twice.
        mWindow = null;
    }
}
