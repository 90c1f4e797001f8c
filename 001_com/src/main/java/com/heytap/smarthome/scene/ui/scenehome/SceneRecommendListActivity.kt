package com.heytap.smarthome.scene.ui.scenehome

import androidx.fragment.app.Fragment
import com.heytap.smarthome.base.BaseColorAppBarActivity

/**
 * All recommended scenes of one recommendation group ("see more" on the scene tab's recommendation list);
 * the group comes as the [PARAMS] extra (a SceneRecommendListBoResponse.Scene).
 */
class SceneRecommendListActivity : BaseColorAppBarActivity() {

    companion object {
        /**
         * The fragment reads the group under this key from its arguments.
         */
        const val PARAMS = "params_recommend_scene"
    }

    private var mFragment: SceneRecommendListFragment? = null

    /**
     * The fragment is created once, and repeated calls return the same instance.
     */
    override fun getFragment(): Fragment {
        if (mFragment == null) {
            mFragment = SceneRecommendListFragment()
        }
        return mFragment!!
    }
}
