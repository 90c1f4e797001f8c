package com.heytap.smarthome.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A second tap inside the listener's interval is ignored; a tap after it goes through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoDoubleClickListenerTest {

    @Test
    public void secondTapInsideIntervalIsIgnored() {
        final int[] clicks = {0};
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                clicks[0]++;
            }
        });

        button.performClick();
        // The second tap comes 100 ms later on the looper clock, inside the interval, so it is
        // dropped.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(1, clicks[0]);

        // After a full interval more, the next tap lies outside the interval and counts.
        ShadowLooper.idleMainLooper(NoDoubleClickListener.MIN_CLICK_DELAY_TIME, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(2, clicks[0]);
    }
}
