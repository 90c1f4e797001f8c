package com.heytap.smarthome.longconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.longconnection.connect.ConnectChannel;
import com.heytap.smarthome.longconnection.subscribe.SubscribeFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeOnUIListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Pushes over the long connection reach the screens that subscribed to their topic (and device), on the UI thread,
 * until the screen is destroyed; what the app sends goes up the connection only while it is connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LongConnectSubscribeTest {

    /** The transport under the long connection (TapConnect on a phone): here it connects and delivers on demand. */
    private static final class LoopbackChannel implements ConnectChannel {
        /**
         * Set through setOnConnectListener. connect() and push() call it, so it must be set before
         * either runs.
         */
        OnConnectListener listener;
        boolean connected;
        final List<String> sent = new CopyOnWriteArrayList<>();

        @Override
        public void connect() {
            // Marked connected before onConnected, so the listener already sees isConnected true.
            connected = true;
            listener.onConnected(this);
        }

        @Override
        public void close() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public void reConnect() {
            connect();
        }

        @Override
        public boolean sendMessage(String message) {
            // Always accepts. The list records what went up, for the check after the query.
            sent.add(message);
            return true;
        }

        @Override
        public void setOnConnectListener(OnConnectListener listener) {
            this.listener = listener;
        }

        void push(String topic, String deviceId, String message) {
            // Delivers at once on the caller's thread, the test's main thread; the UI listener is
            // then reached by a post.
            listener.onMessageReceive(this, topic, deviceId, message);
        }
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        // Gives up quietly at the deadline and leaves the failure to the assertion after it.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @After
    public void tearDown() {
        // create() hands back the same instance each call, so the channel is cleared for later
        // tests.
        LongConnectFactory.create().setChannel(null);
    }

    @Test
    public void pushesReachSubscribedScreensUntilTheyAreDestroyed() {
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        LoopbackChannel channel = new LoopbackChannel();
        LongConnectFactory.create().setChannel(channel);
        // Before connect() the channel reports not connected, so the send is refused.
        assertFalse("nothing goes up before the connection is up", LongConnectFactory.create().sendMessage("early"));

        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<String> events = new CopyOnWriteArrayList<>();
        List<Boolean> states = new CopyOnWriteArrayList<>();
        // Subscribed to one topic and one device; the first two pushes below each miss one of
        // them.
        SubscribeFactory.create().subscribe(screen.get(), "lc_device_status", "lamp-1", new SubscribeOnUIListener() {
            @Override
            protected void onEventUI(String topic, String deviceId, String message) {
                // Checked inside the callback: an event off the main thread fails here.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                events.add(deviceId + ":" + message);
            }

            @Override
            protected void onConnectChangedUI(boolean isConnect) {
                states.add(isConnect);
            }
        });

        LongConnectFactory.create().connect();
        waitFor(() -> states.contains(true));
        assertTrue("the screen hears that the connection is up", states.contains(true));

        channel.push("lc_device_status", "lamp-2", "{\"on\":true}");
        channel.push("lc_scene_status", "lamp-1", "{\"scene\":1}");
        channel.push("lc_device_status", "lamp-1", "{\"on\":true}");
        waitFor(() -> !events.isEmpty());
        // Runs anything still posted, so a wrongly delivered push would show in the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("only its topic and its device reach the screen", "[lamp-1:{\"on\":true}]", events.toString());

        assertTrue(LongConnectFactory.create().sendMessage("{\"cmd\":\"query\"}"));
        // The message goes up unchanged.
        assertEquals("[{\"cmd\":\"query\"}]", channel.sent.toString());

        // Destroyed through the lifecycle: the subscription is dropped when the screen ends.
        screen.pause().stop().destroy();
        // the destroyed screen's subscription is gone, and a push picks its subscribers before it hands on: nothing is
        // on its way once push returns (what reached the UI thread before is run here)
        channel.push("lc_device_status", "lamp-1", "{\"on\":false}");
        shadowOf(Looper.getMainLooper()).idle();
        // Still the one event from before the screen was destroyed.
        assertEquals("a destroyed screen hears nothing more", 1, events.size());
    }
}
