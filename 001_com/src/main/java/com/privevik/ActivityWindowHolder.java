/*
 * Pairs a credit activity with a window in two final fields that the constructor sets once; the
 * class has no behavior of its own.
 */
package com.privevik;

import android.view.Window;

import com.heytap.uccreditlib.internal.CreditActivity;

public class ActivityWindowHolder implements CreditHook {
    public final CreditActivity activity;
    public final Window window;

    public ActivityWindowHolder(CreditActivity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }
}
