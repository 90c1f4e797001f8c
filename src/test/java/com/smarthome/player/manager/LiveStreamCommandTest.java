package com.smarthome.player.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.smarthome.player.R;
import com.smarthome.player.bean.AccountBean;
import com.smarthome.player.bean.HeyTapCameraInfoBean;
import com.smarthome.player.p2p.P2PManager;
import com.smarthome.player.p2p.P2PReceiveCmdCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's live stream: starting the live stream sends its command to the camera over P2P; on mobile data
 * it is refused unless the user or the camera allows it; with no P2P client connected the command fails as timed out.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamCommandTest {
    /**
     * Every callback answer in arrival order, compared as one list string.
     */
    private final List<String> mAnswers = new ArrayList<>();
    private P2PManager mP2P;
    private HeyTapCameraInfoBean mCamera;

    private final P2PReceiveCmdCallback mCallback = new P2PReceiveCmdCallback() {
        @Override
        public void onSendCmdStart() {
            mAnswers.add("start");
        }

        @Override
        public void onSendCmdDataFail(int code, String errInfo) {
            mAnswers.add(code + " " + errInfo);
        }

        @Override
        public void onReceiveCmdDataSuccess(byte[] data) {
            mAnswers.add("answer");
        }

        @Override
        public void onReceiveCmdDataFail(int code, String errInfo) {
            mAnswers.add("fail " + code);
        }
    };

    @Before
    public void aCamera() {
        // No P2P client is connected to this manager, so a command that does get sent ends in the
        // timeout answer.
        mP2P = new P2PManager();
        mP2P.setAccountWithCurrentP2P(new AccountBean().buildPkgName("com.heytap.camera"));
        mCamera = new HeyTapCameraInfoBean().buildDeviceId("camera-1").buildDeviceName("Door camera");
        mP2P.setHeyTapCameraInfoBeanWithCurrentP2P(mCamera);
    }

    private void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onMobileDataTheStreamNeedsConsent() {
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        DeviceControlManager.getInstance().startLiveMediaStream(mP2P, 1, mCallback);
        // Refused at once: the 1003 answer comes without onSendCmdStart and before any looper
        // idle.
        assertEquals("[1003 not allow network]", mAnswers.toString());

        mAnswers.clear();
        // With the camera allowing mobile data, the same network no longer blocks the command.
        mCamera.buildAllowMoblieNet(true);
        DeviceControlManager.getInstance().startLiveMediaStream(mP2P, -1, mCallback);
        // The timeout answer arrives through the main looper, after the start answer.
        shadowOf(Looper.getMainLooper()).idle();
        String timedOut = RuntimeEnvironment.getApplication().getString(R.string.tips_network_over_time);
        assertEquals("[start, 1020 " + timedOut + "]", mAnswers.toString());
    }
}
