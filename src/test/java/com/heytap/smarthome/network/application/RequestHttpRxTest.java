package com.heytap.smarthome.network.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultMainCallback;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.network.application.bo.response.room.RoomListResponse;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The core request path as a screen uses it: a RequestHttpRx bound to the screen sends the request its NetBean
 * builds (signed, with the account's token) to the cloud (here the stand-in), and the parsed response, or a
 * FailedException for a server error code or for no network, reaches the screen's callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestHttpRxTest {

    private CloudStandIn mCloud;
    private FragmentActivity mActivity;

    /** What reached the screen's callback, and on which thread. */
    private static final class Result implements OnRequestResultMainCallback {
        final AtomicReference<Object> data = new AtomicReference<>();
        final AtomicReference<FailedException> error = new AtomicReference<>();
        /**
         * volatile because it is written on the thread that delivers the callback and read by the
         * test thread.
         */
        volatile boolean onMainThread;

        @Override
        public void onError(FailedException e) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            error.set(e);
        }

        @Override
        public Object onData(Object t) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            data.set(t);
            return t;
        }

        /**
         * Either outcome ends the wait. A null from onData counts as not done, so the wait would
         * run to its timeout.
         */
        boolean done() {
            return data.get() != null || error.get() != null;
        }
    }

    /**
     * Same polling as elsewhere: it drains the main looper and stops silently after 60 seconds.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The plain Application from @Config runs none of the app's own startup, so AppUtil's
        // context is set here.
        AppUtil.setContext(app);
        // Drops the singleton before signing in, so the token sent with requests comes from this
        // sign-in.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        mCloud = new CloudStandIn();
        UrlConfig.setCloudHost(mCloud.start());
        // A plain FragmentActivity serves as the screen the request is bound to.
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    @Test
    public void roomListReachesTheCloudAndTheScreen() throws Exception {
        String homeId = mCloud.addHome("My home", "13800138000");
        mCloud.addRoom(homeId, "Kitchen", CloudStandIn.ROOM_TYPE_NORMAL);

        Result result = new Result();
        new RequestHttpRx(mActivity).requestData(false, UrlToNetBeanHelper.Room.getRoomList(homeId, null, false),
                result, null, null);
        waitFor(result::done);

        assertNull(result.error.get());
        assertTrue("the response reaches the screen on the main thread", result.onMainThread);
        List<String> names = new ArrayList<>();
        for (RoomInfo room : ((RoomListResponse) result.data.get()).getRooms()) {
            names.add(room.getName());
        }
        // Besides the kitchen added here, the list holds two more entries, and their order is part
        // of the check.
        assertEquals("[All devices, Default room, Kitchen]", names.toString());
        assertTrue(mCloud.calls().toString(), mCloud.calls().toString().contains("/room/list"));
        // takeRequest gives the oldest request the server recorded. This relies on the room list
        // being the first request sent in this test.
        assertEquals(homeId, mCloud.server().takeRequest().getRequestUrl().queryParameter("homeId"));
    }

    @Test
    public void serverErrorCodeAndNoNetworkReachTheScreenAsFailedException() {
        String homeId = mCloud.addHome("My home", "13800138000");
        // Only the next /room/list call fails. Its code must arrive unchanged as the exception's
        // code.
        mCloud.failNext("/room/list", 13000, "too many rooms");

        Result serverError = new Result();
        new RequestHttpRx(mActivity).requestData(false, UrlToNetBeanHelper.Room.getRoomList(homeId, null, false),
                serverError, null, null);
        waitFor(serverError::done);
        assertNotNull("a server error code is no data", serverError.error.get());
        assertEquals(13000, serverError.error.get().getCode());
        assertTrue(serverError.onMainThread);

        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request must fail locally with -14.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The count taken before the request proves that nothing reached the cloud.
        int callsBefore = mCloud.calls().size();
        Result offline = new Result();
        new RequestHttpRx(mActivity).requestData(false, UrlToNetBeanHelper.Room.getRoomList(homeId, null, false),
                offline, null, null);
        waitFor(offline::done);
        assertNotNull(offline.error.get());
        assertEquals(-14, offline.error.get().getCode());
        assertTrue(offline.onMainThread);
        assertEquals("nothing is sent without a network", callsBefore, mCloud.calls().size());
    }
}
