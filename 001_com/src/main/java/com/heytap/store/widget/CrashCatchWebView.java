/*
 * WebView subclass that catches any Exception thrown by setOverScrollMode and prints its stack
 * trace instead of letting it propagate. Every constructor passes its arguments to WebView and
 * then calls the shared init hook.
 */
package com.heytap.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CrashCatchWebView extends WebView {

    /**
     * Address of the browser's built-in empty page.
     */
    public static final String URL_BLANK = "about:blank";



    public CrashCatchWebView(Context context) {
        super(context);
        init(context);
    }

    public CrashCatchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CrashCatchWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared hook run by each constructor after the superclass constructor.
     */
    private void init(final Context context) {
    }



}
