package com.heytap.smarthome.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.privacy.PrivacyManager;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginCallBack;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** The store's account service, registered when the mall starts the store SDK, is the app's account. */
@RunWith(RobolectricTestRunner.class)
public class MallUserServiceTest {

    private CloudStandIn cloud;
    private Object mallBefore;
    private long logOutTimeBefore;

    @Before
    public void setUp() throws Exception {
        // Set before anything in the app reads the context.
        AppUtil.setContext(RuntimeEnvironment.getApplication());
        BasePrefUtil.setPrivacyState("1");
        cloud = new CloudStandIn();
        String host = cloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        // Without this, a login state cached by an earlier class would answer isLogin.
        freshAccountManager();
        // The store instance and the sign-out time are saved here so tearDown can put them back.
        mallBefore = mallInstance().get(null);
        logOutTimeBefore = logOutTime().get();
    }

    /** The store SDK the mall starts is kept in MallAppManager's instance. */
    private static Field mallInstance() throws Exception {
        Field instance = MallAppManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        return instance;
    }

    /** The privacy manager checks the privacy version again on the next start after a sign-out. */
    private static AtomicLong logOutTime() throws Exception {
        Field time = PrivacyManager.class.getDeclaredField("mLogOutTime");
        time.setAccessible(true);
        // mLogOutTime is a field of the singleton, not a static, so it is read from
        // getSInstance().
        return (AtomicLong) time.get(PrivacyManager.Companion.getSInstance());
    }

    /** A new AccountManager, without the login state the last one cached. */
    private static void freshAccountManager() throws Exception {
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Drops the cached manager; the static is set to null.
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // Signs out even when the test failed halfway, so the next class starts signed out.
        AccountAgent.reqLogout(null, null);
        cloud.shutdown();
        // this test's sign-outs and store start are not the next test's
        logOutTime().set(logOutTimeBefore);
        mallInstance().set(null, mallBefore);
    }

    private static List<Object> ask(IStoreUserService users) throws InterruptedException {
        final List<Object> answers = new ArrayList<>();
        users.isLogin(false, new LoginCallBack() {
            @Override
            public void loginSuccess(AccountInfo account) {
                answers.add(account);
            }

            @Override
            public void loginFailed() {
                answers.add("failed");
            }
        });
        // Waits up to 60 s for either callback. On timeout the list is empty, and a caller's
        // get(0) throws.
        for (long end = System.currentTimeMillis() + 60000; answers.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers;
    }

    @Test
    public void theStoresUserIsTheAppsSignedInAccount() throws Exception {
        // The store's user service is registered in the background, so the router is polled until
        // it has one.
        MallAppManager.getInstance().initMall(null);
        IStoreUserService users = null;
        for (long end = System.currentTimeMillis() + 60000; users == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            users = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        }
        assertNotNull(users);

        AccountEntity signedIn = AccountAgent.signIn("13800138000", "Tester", "13800138000");
        List<Object> answers = ask(users);
        assertTrue(answers.toString(), answers.get(0) instanceof AccountInfo);
        AccountInfo account = (AccountInfo) answers.get(0);
        assertEquals(signedIn.ssoid, account.getSsoid());
        assertEquals(signedIn.authToken, account.getToken());

        AccountAgent.reqLogout(null, null);
        // The manager is dropped again so that "failed" comes from the signed-out state, not from
        // the login it cached.
        freshAccountManager();
        assertEquals("failed", ask(users).get(0));
    }
}
