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

    /** This screen, as the screens pass it where a context or activity is asked for. */
    protected Activity mContext = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adaptActivityScreen();
    }

    /** Re-lays the screen out after a size change (fold, split screen); screens with dialogs override it. */
    protected void adaptActivityScreen() {
    }

    /** Name of the screen for statistics; screens override it. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Id of the screen for the page statistics; screens override it. */
    public String getPageId() {
        return "";
    }
}
