package com.heytap.smarthome.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.mainrouter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The debug panel: the panel lists its pages (the manifest's "developer" menu); its environment page switches
 * the account SDK's test environment the app's request headers read, and keeps the local scan switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugPanelJobTest {

    /**
     * Menu position 1 is the environment page. The test flips the real preference, so it asserts
     * against whatever value it found rather than a fixed one.
     */
    @Test
    public void switchesTheEnvironmentAndKeepsTheScanSwitches() {
        Application app = RuntimeEnvironment.getApplication();
        // The preference and util code reach the application through AppUtil, so it must be set
        // before any activity is built.
        AppUtil.setContext(app);
        DebuggerActivity panel = Robolectric.buildActivity(DebuggerActivity.class).setup().get();
        RecyclerView menu = panel.findViewById(R.id.recyclerView);
        assertEquals("six pages and the close entry", 7, menu.getAdapter().getItemCount());
        // A RecyclerView creates no rows until it is measured and laid out, and
        // findViewHolderForAdapterPosition answers null for a position without a row.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, 1920);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(DebuggerModelActivity.class.getName(), next.getComponent().getClassName());

        DebuggerModelActivity env = Robolectric.buildActivity(DebuggerModelActivity.class, next).setup().get();
        // Drain work posted to the main thread, so the page has filled its views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        boolean before = BasePrefUtil.isAccountSdkTestEnv(app);
        env.findViewById(R.id.env_change).performClick();
        assertEquals(!before, BasePrefUtil.isAccountSdkTestEnv(app));
        // The tips label names the environment just switched to, not the one left.
        assertEquals(before ? "生产" : "TEST1", ((TextView) env.findViewById(R.id.env_tips)).getText().toString());

        Switch wifi = env.findViewById(R.id.local_wifi_sw);
        assertTrue(wifi.isChecked());
        wifi.setChecked(false);
        // A second page built from the same intent reads the switch afresh, so an unchecked switch
        // shows the change was stored, not just kept in the view.
        DebuggerModelActivity again = Robolectric.buildActivity(DebuggerModelActivity.class, next).setup().get();
        assertEquals(false, ((Switch) again.findViewById(R.id.local_wifi_sw)).isChecked());
    }

    /** The device, vendor H5 and manufacturer pages of the menu open; the device page lists what it reads. */
    @Test
    public void theInspectionPagesOpen() {
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        DebuggerActivity panel = Robolectric.buildActivity(DebuggerActivity.class).setup().get();
        RecyclerView menu = panel.findViewById(R.id.recyclerView);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, 1920);
        // Indexed by menu position. Position 1 is the environment page, which the other test
        // covers, so its slot stays empty and the loop skips it.
        String[] titles = {"设备信息", "", "H5适配与调试", "厂商调试"};
        for (int position : new int[]{0, 2, 3}) {
            menu.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent next = shadowOf(panel).getNextStartedActivity();
            DebuggerModelActivity page = Robolectric.buildActivity(DebuggerModelActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[position], ((NearToolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
            if (position == 0) {
                // The device page's list holds five rows.
                assertEquals(5, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            }
        }
    }
}
