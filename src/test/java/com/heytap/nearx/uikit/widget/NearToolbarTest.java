package com.heytap.nearx.uikit.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.me.feedback.FeedbackActivity;
import com.heytap.smarthome.me.jump.MeJumpUtil;
import com.heytap.smarthome.minerouter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A screen's toolbar (the feedback page, opened from Me) shows its title, and its back button closes the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearToolbarTest {

    /**
     * Returns the first direct child of the given type, or null; it does not search deeper. The
     * toolbar's title and back button are direct children.
     */
    private static <T extends View> T child(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return type.cast(parent.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void showsTheTitleAndGoesBack() {
        // AppUtil is given the application's context before the jump uses it.
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        FragmentActivity me = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page is opened through the same jump Me uses, and the intent it started is replayed,
        // so the page gets what the app would pass it.
        MeJumpUtil.jumpFeedback(me);
        Intent intent = shadowOf(me).getNextStartedActivity();
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

        NearToolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals(page.getString(R.string.feedback_toolbar), page.getSupportActionBar().getTitle().toString());
        TextView title = child(toolbar, TextView.class);
        assertEquals(page.getString(R.string.feedback_toolbar), title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());

        ImageButton back = child(toolbar, ImageButton.class);
        // child() returns null when there is no image button, so this gives a readable failure
        // instead of a NullPointerException at the click.
        assertNotNull("the toolbar shows a back button", back);
        assertFalse(page.isFinishing());
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
