package com.heytap.smarthome.domain.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.iot.cloudstandin.CoreEndpoints;
import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.ITransactionManager;
import com.heytap.iot.smarthome.server.service.bo.config.DeviceBindRequest;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.RequestHttpDataPresenter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;
import com.heytap.smarthome.ui.main.presenter.CheckWifiPresenter;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The older transaction path (NetHelper, BaseTransaction, TransactionUIListener) as screens use it: what the cloud
 * (here the stand-in) answers reaches the screen's listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetHelperTest {

    private CloudStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        // AccountManager is one per process; clearing its instance keeps an earlier test's account
        // state out of this one.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
    }

    @After
    public void tearDown() throws Exception {
        // Sign out, so the account state does not carry into the next test.
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    /**
     * The Home tab's Wi-Fi check (CheckWifiPresenter, CheckWifiPortalTransaction) asks the host UrlConfig points at;
     * only a network that answers other than "204 No Content" (a captive portal's login page) opens the sign-in page.
     */
    @Test
    public void onlyACaptivePortalAsksForWifiSignIn() throws Exception {
        AtomicInteger signIns = new AtomicInteger();
        AtomicInteger onMain = new AtomicInteger();
        CheckWifiPresenter presenter = new CheckWifiPresenter();
        presenter.initListener(() -> {
            signIns.incrementAndGet();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onMain.incrementAndGet();
            }
        });

        // the check answers nothing on a 204: it is over when its transaction has run
        AtomicInteger running = new AtomicInteger();
        // The manager is swapped for one that counts each transaction while it runs. This lets the
        // wait cover both the request being answered and the transaction finishing.
        Field manager = SchedluleManager.class.getDeclaredField("mITransactionManager");
        manager.setAccessible(true);
        ITransactionManager real = SchedluleManager.getInstance().getTransactionManager();
        manager.set(SchedluleManager.getInstance(), (ITransactionManager) (transaction, executor) -> {
            running.incrementAndGet();
            real.startTransaction(new BaseTransaction<Object>(0, BaseTransaction.Priority.NORMAL) {
                @Override
                protected Object onTask() {
                    try {
                        transaction.run();
                    } finally {
                        // Decrements in finally, so a transaction that throws still lets the wait
                        // end.
                        running.decrementAndGet();
                    }
                    return null;
                }
            }, executor);
        });
        try {
            presenter.checkWifiAuth();
            waitFor(() -> mCloud.server().getRequestCount() == 1 && running.get() == 0);
        } finally {
            // SchedluleManager is shared by the whole process; restore the real manager even if
            // the wait fails.
            manager.set(SchedluleManager.getInstance(), real);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CoreEndpoints.PORTAL_CHECK_PATH, mCloud.calls().get(0));
        assertEquals("an open network (204) needs no sign-in", 0, signIns.get());

        mCloud.core().setCaptivePortal(true);
        presenter.checkWifiAuth();
        waitFor(() -> signIns.get() > 0);
        assertEquals(1, signIns.get());
        assertEquals(1, onMain.get());
    }

    /** A server error code reaches the screen's view as no data with that code and the server's message. */
    @Test
    public void serverErrorCodeReachesTheViewOnTheMainThread() {
        // The bind request needs login and a token, and signing in supplies both.
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        // Only the next call to this path fails, with the code and message checked below.
        mCloud.failNext("/device/bind", 4010, "bound already");
        AtomicInteger code = new AtomicInteger();
        AtomicReference<Object> reason = new AtomicReference<>();
        AtomicReference<BaseResponse> data = new AtomicReference<>();
        AtomicInteger onMain = new AtomicInteger();
        RequestHttpDataPresenter<BaseResponse> presenter = new RequestHttpDataPresenter<>(new BaseLoadDataView<BaseResponse>() {
            @Override
            public void renderView(BaseResponse response, int failedCode, Object failedReason) {
                data.set(response);
                reason.set(failedReason);
                code.set(failedCode);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    onMain.incrementAndGet();
                }
            }
        });
        DeviceBindRequest request = new DeviceBindRequest();
        request.setDeviceId("dev-1");
        presenter.requestData(new TransactionBo.Builder().url("/device/bind").isNeedLogin(true).isNeedToken(true)
                .isPostRequestType(true).requestBody(request).build(), BaseResponse.class);
        // renderView sets the code, and it stays 0 until then, so the failure code must be
        // nonzero.
        waitFor(() -> code.get() != 0);

        assertEquals(4010, code.get());
        assertEquals("bound already", reason.get());
        assertNull(data.get());
        assertEquals(1, onMain.get());
        assertTrue(mCloud.calls().contains("/device/bind"));
    }

    /**
     * Polls while draining the main looper, where listeners are posted. After 60 s, or on an
     * interrupt, it returns quietly and lets the assertions that follow report the failure.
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
}
