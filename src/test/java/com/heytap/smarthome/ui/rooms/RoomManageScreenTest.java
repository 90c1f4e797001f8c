package com.heytap.smarthome.ui.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.ui.rooms.manage.RoomManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A screen built of the kit's widgets inflates with them: room management, opened as the home page opens it, shows
 * its title and add / edit actions in its toolbar and keeps its bottom delete bar hidden until edit mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomManageScreenTest {

    @Test
    public void roomManagementInflatesWithTheKitWidgets() {
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainJumpUtil.jumpRoomManageActivity(home, null, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        RoomManageActivity page = Robolectric.buildActivity(RoomManageActivity.class, intent).setup().get();
        // the toolbar action bar builds its menu on the window's next animation frame, which Robolectric does not draw
        page.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();

        NearToolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals(page.getString(R.string.house_manage_title), toolbar.getTitle().toString());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_add));
        assertNotNull(toolbar.getMenu().findItem(R.id.action_edit));
        NearBottomNavigationView deleteBar = page.findViewById(R.id.color_bottom_menu_view_id);
        assertEquals(View.GONE, deleteBar.getVisibility());
    }
}
