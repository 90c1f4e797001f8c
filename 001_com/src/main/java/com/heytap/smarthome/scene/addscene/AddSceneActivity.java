/*
 * Edit-scene screen that creates its one AddSceneFragment lazily and forwards activity results,
 * new intents and back presses to it. Back falls through to the default behaviour only when the
 * fragment returns false. mAddSceneFragment is set only inside getFragment, so each forward relies
 * on that having run first.
 */
package com.heytap.smarthome.scene.addscene;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/**
 * @Description: 编辑场景页面，用于新建和编辑场景。
 */
public class AddSceneActivity extends BaseColorAppBarActivity {
    private AddSceneFragment mAddSceneFragment;

    @Override
    protected Fragment getFragment() {
        if (mAddSceneFragment == null) {
            mAddSceneFragment = new AddSceneFragment();
        }

        return mAddSceneFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mAddSceneFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true return means the fragment consumed the back press, so the activity does not
        // close.
        if (!mAddSceneFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mAddSceneFragment.onNewIntent(intent);
    }
}
