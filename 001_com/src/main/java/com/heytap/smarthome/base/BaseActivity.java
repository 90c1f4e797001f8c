package com.heytap.smarthome.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity whose action-bar "up" button closes the screen.
 */
public class BaseActivity extends AppCompatActivity {

    /** This screen as a context, for the subclasses. */
    protected Activity mContext;
    /** Time (elapsedRealtime) of the last handled click, for the subclasses' double-click guards. */
    protected long lastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so anything that super.onCreate calls back into already sees
        // it.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super, so the new configuration is already applied when the screen lays
        // itself out again.
        adaptActivityScreen();
    }

    /** Lays the screen out again for a new size (fold/unfold, split screen); screens extend it. */
    protected void adaptActivityScreen() {
    }

    /** Closes the screen with no exit animation. */
    public void finishWithoutAnim() {
        super.finish();
        // Zero for both animations cancels the exit transition; the call has to follow finish().
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes back the same way as the back key, including any subclass override of back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Name of the screen for statistics; screens override it. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Id of the screen for the page statistics; screens override it. */
    public String getPageId() {
        // Empty unless a screen overrides it.
        return "";
    }
}
