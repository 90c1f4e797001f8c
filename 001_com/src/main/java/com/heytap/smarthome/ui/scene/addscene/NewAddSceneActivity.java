/*
 * Activity that hosts one AddSceneFragment, created lazily in getFragment, and forwards activity
 * results, back presses and new intents to it.
 */
package com.heytap.smarthome.ui.scene.addscene;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

public class NewAddSceneActivity extends BaseColorAppBarActivity {
    /**
     * Set only in getFragment; the forwarding methods below rely on that call having run first.
     */
    private AddSceneFragment addSceneFragment;

    @Override
    protected Fragment getFragment() {
        if (this.addSceneFragment == null) {
            this.addSceneFragment = new AddSceneFragment();
        }
        return this.addSceneFragment;
    }

    @Override
    protected void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
        this.addSceneFragment.onActivityResult(i, i2, intent);
    }

    @Override
    public void onBackPressed() {
        // A true return from the fragment consumes the back press; otherwise the default handling
        // runs.
        if (!this.addSceneFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.addSceneFragment.handleNewIntent(intent);
    }
}
