/*
 * Hosts the fragment that lets the user pick devices for a new room and routes its two menu items.
 * The cancel item closes the screen; the confirm item asks the fragment to submit the selection.
 * getFragment keeps the fragment it creates so that onOptionsItemSelected can reach it later.
 */
package com.heytap.smarthome.ui.rooms.addselect;

import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;
import com.heytap.smarthome.mainrouter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RoomAddSelectActivity extends BaseColorAppBarActivity {
  /**
   * Intent extra keys that RoomAddSelectFragment.initIntent reads to get the home id and the new
   * room's name.
   */
  public static String KEY_EXTRA_HOME_ID = "key.extra.homeid";
  public static String KEY_EXTRA_ROOM_NAME = "key.extra.room.name";
  private RoomAddSelectFragment mFragment;

  @Override protected Fragment getFragment() {
    mFragment = new RoomAddSelectFragment();
    return mFragment;
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // The up arrow is turned off, so the screen is left through the cancel item.
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getMenuInflater().inflate(R.menu.fragment_room_add_select_menu_text, menu);
    setTitle(R.string.room_add_select_title);
    return true;
  }

  @Override @SensorsDataInstrumented public boolean onOptionsItemSelected(MenuItem item) {
    int i = item.getItemId();
    if (R.id.action_cancel == i) {
      this.finish();
      SensorsDataAutoTrackHelper.trackMenuItem(this, item);
      return true;
    } else if (R.id.action_confirm == i) {
      // Confirm does not finish here; the fragment closes the activity only when room creation
      // succeeds.
      mFragment.requestFinish();
      SensorsDataAutoTrackHelper.trackMenuItem(this, item);
      return true;
    }
    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
    // Any other item is reported as unhandled.
    return false;
  }
}
