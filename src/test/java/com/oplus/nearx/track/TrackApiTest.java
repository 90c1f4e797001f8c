package com.oplus.nearx.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Events are stored; they are uploaded as one batch only while network requests are enabled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackApiTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void eventsAreStoredAndUploadedOnceRequestsAreEnabled() throws Exception {
        TrackApi.staticInitIfUninitialized((Application) RuntimeEnvironment.getApplication(),
                new TrackApi.StaticConfig.Builder("CN").uploadUrl(server.url("/track/upload").toString()).build());
        TrackApi api = TrackApi.getInstance(20165L);
        api.init(new TrackApi.Config.Builder("key", "secret").setChannel("test").build());

        TrackApi.enableNetRequest(false);
        api.track("20_0002", "20_0002_013", Collections.singletonMap("homeId", "h1"));
        api.track("20_0002", "20_0002_014", null);
        api.flush();
        assertEquals(0, server.getRequestCount());
        assertEquals(2, api.storedCount());

        server.enqueue(new MockResponse().setResponseCode(200));
        TrackApi.enableNetRequest(true);
        api.flush();

        RecordedRequest request = server.takeRequest();
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals(2, body.getJSONArray("events").length());
        assertEquals("h1", body.getJSONArray("events").getJSONObject(0).getJSONObject("properties").getString("homeId"));
        assertEquals(0, api.storedCount());
        assertTrue(request.getPath().startsWith("/track/upload"));
    }
}
