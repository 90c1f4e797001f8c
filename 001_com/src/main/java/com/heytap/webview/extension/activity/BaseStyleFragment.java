package com.heytap.webview.extension.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.fragment.WebExtFragment;

/**
 * A page fragment with a look (style): its status bar and its toolbar as the activity's action bar.
 */
public abstract class BaseStyleFragment extends WebExtFragment {

    /** Dark status bar text on a light page (light true), or light text. */
    protected void setStatusBarModel(boolean light) {
        Activity activity = getActivity();
        // A detached fragment has no window to change, so nothing happens.
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; every other system UI flag is kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    protected void setToolbar(NearToolbar toolbar) {
        // A host that is not an AppCompat activity gets no action bar, and the toolbar is left
        // alone.
        if (getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }

    protected void showHomeAsUpIndicator(boolean show) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // There is no action bar when setToolbar has not run yet.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(show);
            }
        }
    }
}
