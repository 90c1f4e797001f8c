package com.heytap.smarthome.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.group.HomeModifyRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeRemoveRequest;
import com.heytap.smarthome.network.application.bo.request.group.InvitationCheckRequest;
import com.heytap.smarthome.network.application.bo.request.group.InvitationRequest;
import com.heytap.smarthome.network.application.bo.response.group.InvitationCheckResponse;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.group.addhome.AddHomeActivity;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeModifyPresenter;
import com.heytap.smarthome.ui.group.invite.presenters.InviteConfirmPresenter;
import com.heytap.smarthome.ui.group.invite.presenters.InviteSendPresenter;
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
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J12 (homes and family): signed in, the add-home page creates a home on the cloud stand-in (an empty name is
 * refused before any request); the home's pages rename it, invite a member (checked, then sent) and delete it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomesJobTest {

    private CloudStandIn mCloud;
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<>());
    /** RequestHttpRx holds its callbacks weakly: the test keeps this one, and the presenters (which keep theirs). */
    private OnRequestResultMainDefaultCallback<EmptyResultResponse> mDeleted;
    private HomeModifyPresenter mModify;
    private InviteConfirmPresenter mCheck;
    private InviteSendPresenter mSend;

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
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
    public void signedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        BasePrefUtil.setPrivacyState("1");
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
    }

    @After
    public void stop() throws Exception {
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    private JsonObject home(String name) {
        for (JsonObject h : mCloud.homes()) {
            if (name.equals(h.get("homeName").getAsString())) {
                return h;
            }
        }
        return null;
    }

    @Test
    public void createRenameInviteAndDeleteAHome() {
        AddHomeActivity page = Robolectric.buildActivity(AddHomeActivity.class).setup().get();
        View add = page.findViewById(R.id.jump_next);
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = page.findViewById(R.id.error_name_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue("an empty name is refused before any request", mCloud.homes().isEmpty());

        NearEditText name = page.findViewById(R.id.home_name_edittext);
        name.setText("Beach house");
        shadowOf(Looper.getMainLooper()).idle();
        add.performClick();
        waitFor(() -> home("Beach house") != null);
        String homeId = home("Beach house").get("homeId").getAsString();
        assertEquals("the ticked rooms come with it", 4 + 2, mCloud.rooms(homeId).size());

        // the home's pages (detail, invitation panels) send the rest
        FragmentActivity homePage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mModify = new HomeModifyPresenter(homePage, new HomeModifyPresenter.HomeModifyListener() {
            @Override public void onHomeModifySuccess() { mEvents.add("renamed"); }
            @Override public void onHomeModifyFail(HomeModifyRequest recover) { mEvents.add("rename failed"); }
            @Override public void onHomeErrorCode(int code) { }
        });
        HomeModifyRequest rename = new HomeModifyRequest();
        rename.setHomeId(homeId);
        rename.setHomeName("Lake house");
        mModify.requestData(rename, null);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("renamed", mEvents.remove(0));
        assertEquals(homeId, home("Lake house").get("homeId").getAsString());

        mCloud.account().addAccount("13900139000", "secret");
        mCheck = new InviteConfirmPresenter();
        mCheck.init(new BaseLoadDataView<InvitationCheckResponse>() {
            @Override public void renderView(InvitationCheckResponse r) { mEvents.add("found " + r.getSsoid()); }
            @Override public void renderView(InvitationCheckResponse r, int code, Object msg) { mEvents.add("check failed " + code); }
        }, homePage);
        InvitationCheckRequest who = new InvitationCheckRequest();
        who.setHomeId(homeId);
        who.setAccount("13700137000");
        mCheck.requestData(who);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("no such account", "check failed 9002", mEvents.remove(0));
        who.setAccount("13900139000");
        mCheck.requestData(who);
        waitFor(() -> !mEvents.isEmpty());
        String invitee = mCloud.account().account("13900139000").ssoid;
        assertEquals("found " + invitee, mEvents.remove(0));

        mSend = new InviteSendPresenter();
        mSend.init(new BaseLoadDataView<EmptyResultResponse>() {
            @Override public void renderView(EmptyResultResponse r) { mEvents.add("invited"); }
            @Override public void renderView(EmptyResultResponse r, int code, Object msg) { mEvents.add("invite failed " + code); }
        }, homePage);
        InvitationRequest invite = new InvitationRequest();
        invite.setHomeId(homeId);
        invite.setSsoid(invitee);
        invite.setRole("member");
        mSend.requestData(invite);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("invited", mEvents.remove(0));
        mSend.requestData(invite);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("invite failed 9000", mEvents.remove(0));

        HomeRemoveRequest remove = new HomeRemoveRequest();
        remove.setHomeId(homeId);
        mDeleted = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
            @Override protected void onMainData(EmptyResultResponse o) { mEvents.add("deleted"); }
            @Override protected void onMainError(FailedException e) { mEvents.add("delete failed"); }
        };
        new RequestHttpRx(homePage).requestData(UrlToNetBeanHelper.Group.postNetBeanHomeRemove(remove), mDeleted);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("deleted", mEvents.remove(0));
        assertNull(home("Lake house"));
    }
}
