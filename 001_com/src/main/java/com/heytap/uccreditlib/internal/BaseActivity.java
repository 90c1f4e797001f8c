package com.heytap.uccreditlib.internal;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;

/**
 * Base of the credits pages: an action bar made of the page's own toolbar, full-screen pages drawn under the
 * status bar, and whether the page is in front (isActive) or already showed its dialog (isDialogShown).
 */
public class BaseActivity extends AppCompatActivity {
    /** Set before onCreate: the page draws under the status bar. */
    public boolean useFullScreen = false;
    public NearAppBarLayout appBarLayout;
    public NearToolbar toolbar;
    public boolean isActive = false;
    public boolean isDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, so useFullScreen changed after onCreate has no effect. The layout flags
        // put content under the status bar, and the window flag lets the window paint that bar's
        // background.
        if (useFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Puts the toolbar (in its app bar) on top of the page's layout and makes it the action bar, with the back arrow.
     *
     * @param overContent the toolbar lies over the content (full-screen pages) rather than above it
     * @param parent      the layout the app bar goes into, first
     * @param content     the view kept below the app bar when it doesn't lie over the content
     */
    public void initToolbar(boolean overContent, ViewGroup parent, View content) {
        appBarLayout = new NearAppBarLayout(this);
        // The id is what a RelativeLayout.BELOW rule refers to.
        appBarLayout.setId(View.generateViewId());
        toolbar = new NearToolbar(this);
        appBarLayout.addView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index 0 puts the app bar before everything else. In a vertical LinearLayout this alone
        // places it above the content.
        parent.addView(appBarLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The BELOW rule works only for RelativeLayout children. content == parent is skipped
        // because a layout can't sit below its own child.
        if (!overContent && content != parent && content.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) content.getLayoutParams()).addRule(RelativeLayout.BELOW, appBarLayout.getId());
        }
        // AppCompat refuses a toolbar action bar if the window's theme already supplies one.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so code run during pausing already sees the page out of
        // front.
        isActive = false;
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key, so a subclass's back handling applies to
        // it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
