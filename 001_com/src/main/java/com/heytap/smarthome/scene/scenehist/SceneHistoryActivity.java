/*
 * Hosts the scene history fragment in an app-bar activity and owns its options menu. The menu
 * starts hidden each time it is prepared. The fragment calls checkOptionMenu to show it once
 * history rows load, or to hide it when the list is empty. Choosing the clear item hands off to
 * the fragment's confirmation dialog.
 */
package com.heytap.smarthome.scene.scenehist;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.scenerouter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SceneHistoryActivity extends BaseColorAppBarActivity {
	private Menu mMenu;
	private SceneHistoryFragment sceneHistoryFragment;

	@Override
	protected Fragment getFragment() {
		// Keeps a reference so the clear menu action reaches this same fragment instance.
		sceneHistoryFragment = new SceneHistoryFragment();
		return sceneHistoryFragment;
	}

	protected ActionBar onGetActionBar() {
		return getSupportActionBar();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.fragment_me_scene_history_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cached so the fragment can toggle the items later; before the first prepare,
		// checkOptionMenu does nothing.
		mMenu = menu;
		checkOptionMenu(false);
		return super.onPrepareOptionsMenu(menu);
	}

	public void checkOptionMenu(boolean isVisible){
		if (mMenu != null) {
			if(isVisible){
				for (int i=0;i<mMenu.size();i++){
					mMenu.getItem(i).setVisible(true);
					mMenu.getItem(i).setEnabled(true);
				}
			}else {
				for (int i=0;i<mMenu.size();i++){
					mMenu.getItem(i).setVisible(false);
					mMenu.getItem(i).setEnabled(false);
				}
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		// The clear item is handled here and returns true without calling super. Other items go to
		// the default handling, and both paths report the click to the analytics helper.
		if (item.getItemId() == R.id.action_clear) {
			StatisticsSceneUtil.recordClick("019");
			sceneHistoryFragment.clearSceneHistory();
			SensorsDataAutoTrackHelper.trackMenuItem(this, item);
			return true;
		}
		boolean res = super.onOptionsItemSelected(item);
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return res;
	}
}
