package com.heytap.smarthome.me.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.network.application.util.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The feedback page sends the question with the contact as the reason of a log upload: the other
 * processes are asked by broadcast, and this process's HLog uploads its log with it to the log service (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackJobTest {

    private CloudStandIn mCloud;

    /**
     * Returns quietly after 60 s or on interrupt. The asserts that follow report a timeout.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000; // a loaded CI box is slow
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
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test runs with plain Application, so the context is set by hand.
        AppUtil.setContext(app);
        BasePrefUtil.setPrivacyState("1");
        mCloud = new CloudStandIn();
        // Only the cloud host is pointed here, and stop clears it again.
        System.setProperty(UrlConfig.CLOUD_HOST_PROPERTY, mCloud.start());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        mCloud.shutdown();
    }

    @Test
    public void anEmptyQuestionIsNotSent() {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.input_account)).setText("13800138000");
        // Only the contact is filled in. The question stays empty.
        page.findViewById(R.id.bt_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // An enabled button means no send was started.
        assertTrue("nothing is being sent", page.findViewById(R.id.bt_upload).isEnabled());
        assertTrue(mCloud.logUploads().isEmpty());
    }

    @Test
    public void theQuestionAndTheLogReachTheLogService() {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.input_information)).setText("The lamp does not turn on");
        ((EditText) page.findViewById(R.id.input_account)).setText("13800138000");
        page.findViewById(R.id.bt_upload).performClick();
        // Waits for both the upload and the button to be enabled again, so the checks below read a
        // finished send.
        waitFor(() -> !mCloud.logUploads().isEmpty() && page.findViewById(R.id.bt_upload).isEnabled());

        List<Map<String, String>> uploads = mCloud.logUploads();
        assertEquals(1, uploads.size());
        // The reason is contact + "::" + question, e.g. "13800138000" and "The lamp does not turn
        // on" give "13800138000::The lamp does not turn on".
        assertEquals("13800138000::The lamp does not turn on", uploads.get(0).get("reason"));
        assertTrue("the upload carries the log", uploads.get(0).get("log").contains("13800138000::The lamp does not turn on"));
        assertTrue("the page takes another once it went", page.findViewById(R.id.bt_upload).isEnabled());

        // The last broadcast sent is the request to the other processes to upload their logs.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.heytap.smarthome.hlog.upload", sent.get(sent.size() - 1).getAction());
    }
}
