package com.heytap.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** A service the app builds through RetrofitManager talks JSON to the base url it was initialised with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitManagerTest {

    /**
     * Its field names match the keys of the JSON body served below.
     */
    public static class Home {
        String homeId;
        String name;
    }

    interface HomeApi {
        @GET("home/detail")
        Call<Home> detail(@Query("homeId") String homeId);
    }

    /**
     * These are static fields of RetrofitManager that init sets. They are read and written by
     * name, so renaming one there fails here with NoSuchFieldException.
     */
    private static final String[] SET_UP = {"okHttpClient", "defaultBaseUrl", "loginAdapter"};
    /**
     * The saved values, in the order of SET_UP.
     */
    private final Object[] kept = new Object[SET_UP.length];
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // the manager is the process's: what the store's start set in it before this test is put back after it
        for (int i = 0; i < SET_UP.length; i++) kept[i] = managerField(i).get(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        for (int i = 0; i < SET_UP.length; i++) managerField(i).set(null, kept[i]);
    }

    /**
     * get(null) and set(null, ...) work only because these fields are static.
     */
    private static Field managerField(int i) throws NoSuchFieldException {
        Field field = RetrofitManager.class.getDeclaredField(SET_UP[i]);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void jsonServiceCallGoesToTheInitialisedBaseUrl() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"homeId\":\"h1\",\"name\":\"My home\"}"));
        // server.url("/") ends in "/", as Retrofit requires of a base url.
        RetrofitManager.INSTANCE.init(server.url("/").toString(), null, null);

        Home home = RetrofitManager.INSTANCE.getApiService(HomeApi.class, null).detail("h1").execute().body();

        assertEquals("My home", home.name);
        RecordedRequest request = server.takeRequest();
        // The relative "home/detail" resolves against the root, and the query is kept as sent.
        assertEquals("/home/detail?homeId=h1", request.getPath());
    }
}
