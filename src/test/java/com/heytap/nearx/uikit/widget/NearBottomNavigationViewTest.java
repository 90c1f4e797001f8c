package com.heytap.nearx.uikit.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.ColorStateList;
import android.view.MenuItem;
import android.view.View;

import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationItemView;
import com.heytap.smarthome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The main screen's bottom navigation (the app's Home/Scene/Mall/Me menu) switches tabs on a tap or a push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearBottomNavigationViewTest {

    @Test
    public void tappingATabSelectsItAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NearBottomNavigationView navigation = new NearBottomNavigationView(activity);
        activity.setContentView(navigation);
        navigation.inflateMenu(R.menu.first_bottom_menu);
        List<Integer> selected = new ArrayList<>();
        navigation.setOnNavigationItemSelectedListener(item -> {
            selected.add(item.getItemId());
            return item.getItemId() != R.id.tab_mall; // the mall tab refuses (as when it is not ready)
        });

        // Before any tap the first item of the menu, Home, is selected.
        assertEquals(R.id.tab_main, navigation.getSelectedItemId());
        View scene = navigation.findViewById(R.id.tab_scene);
        assertEquals("Scene", ((BottomNavigationItemView) scene).getTitle().toString());
        scene.performClick();
        assertEquals(R.id.tab_scene, navigation.getSelectedItemId());
        assertTrue(navigation.getMenu().findItem(R.id.tab_scene).isChecked());

        // The listener returns false for the mall tab, so the selection stays on Scene. The
        // listener is still called, so tab_mall still appears in the recorded list.
        navigation.findViewById(R.id.tab_mall).performClick();
        assertEquals(R.id.tab_scene, navigation.getSelectedItemId());

        // Selecting in code goes through the same listener as a tap, so tab_me is recorded too.
        navigation.setSelectedItemId(R.id.tab_me); // a push opening the Me tab (TabManager.checkPushAction)
        assertEquals(R.id.tab_me, navigation.getSelectedItemId());
        MenuItem me = navigation.getMenu().findItem(R.id.tab_me);
        assertTrue(me.isChecked());
        // The order is that of the events: Scene, the refused Mall, then Me.
        assertEquals(List.of(R.id.tab_scene, R.id.tab_mall, R.id.tab_me), selected);

        // 3 is the Me tab's position counting from 0 (Home, Scene, Mall, Me). With 1 as the last
        // argument the point shows, and with 3 it is gone.
        navigation.setTipsView(3, -1, 1); // the Me tab's red point
        BottomNavigationItemView meView = navigation.findViewById(R.id.tab_me);
        assertEquals(View.VISIBLE, meView.getTipsView().getVisibility());
        navigation.setTipsView(3, -1, 3);
        assertEquals(View.GONE, meView.getTipsView().getVisibility());
    }

    @Test
    public void theCheckedTabsLabelTakesTheCheckedColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NearBottomNavigationView navigation = new NearBottomNavigationView(activity);
        activity.setContentView(navigation);
        navigation.inflateMenu(R.menu.first_bottom_menu);
        ColorStateList colors = navigation.getItemTextColor();
        // This is the colour for the checked state, or 0 if the list has none. The unchecked Home
        // label must keep the default colour.
        int checked = colors.getColorForState(new int[]{android.R.attr.state_checked}, 0);

        navigation.findViewById(R.id.tab_scene).performClick();

        BottomNavigationItemView scene = navigation.findViewById(R.id.tab_scene);
        BottomNavigationItemView home = navigation.findViewById(R.id.tab_main);
        assertEquals(checked, scene.getTextView().getCurrentTextColor());
        assertEquals(colors.getDefaultColor(), home.getTextView().getCurrentTextColor());
    }
}
