package com.heytap.smarthome.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.heytap.nearx.uikit.widget.list.NearListView;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.IotApplication;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.me.router.MeRouterJumpUtil;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.request.group.FamilyRoleModifyRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeFamilyRemoveRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeModifyRequest;
import com.heytap.smarthome.network.application.bo.request.group.InvitationCheckRequest;
import com.heytap.smarthome.network.application.bo.request.group.InvitationRequest;
import com.heytap.smarthome.network.application.bo.request.group.UnHandleMessageRequest;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageListResponse;
import com.heytap.smarthome.network.application.bo.response.group.InvitationCheckResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.ui.group.addhome.AddHomeActivity;
import com.heytap.smarthome.ui.group.familydetail.presenter.FamilyRoleModifyPresenter;
import com.heytap.smarthome.ui.group.familydetail.presenter.HomeFamilyRemovePresenter;
import com.heytap.smarthome.ui.group.homegroupmanage.repository.HomeGroupManageRepository;
import com.heytap.smarthome.ui.group.homedetail.HomeDetailActivity;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeModifyPresenter;
import com.heytap.smarthome.ui.group.invite.presenters.InviteConfirmPresenter;
import com.heytap.smarthome.ui.group.invite.FamilyInviteActivity;
import com.heytap.smarthome.ui.group.invite.widget.FamilyInviteConfirmAgainFragment;
import com.heytap.smarthome.ui.group.invite.widget.FamilyInviteConfirmDoneFragment;
import com.heytap.smarthome.ui.group.description.HomeSharedDescriptionActivity;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.smarthome.ui.group.devicepermission.DevicePermissionControlActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * Homes and family: signed in, the add-home page creates a home on the cloud stand-in (an empty name is
 * refused before any request); the home's pages rename it, invite a member (checked, then sent) and delete it
 * (its devices unbound first).
 * The Me tab's "homes" page lists the user's homes, opens a home's detail and offers adding one. An invitation
 * waits as a pending message until the invitee accepts (the home is then listed) or refuses; the owner gives the
 * member devices, changes its role and removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomesJobTest {

    private CloudStandIn mCloud;
    /**
     * Synchronized because the cloud's callbacks may add events off the test thread. Each step
     * waits for the list to be non-empty and removes index 0, so it must be empty again before the
     * next request.
     */
    private final List<String> mEvents = Collections.synchronizedList(new ArrayList<>());
    private HomeModifyPresenter mModify;
    private InviteConfirmPresenter mCheck;
    private InvitationCheckResponse mCheckResponse;
    /**
     * Holds callbacks, presenters and repositories for the whole test, so that nothing referenced
     * only weakly by a pending request is collected before it answers.
     */
    private final List<Object> mKept = new ArrayList<>();

    /**
     * This polls, and runs the main looper's queued work on every turn so that results posted to
     * the main thread are delivered. It fails after 60 seconds instead of hanging, and an
     * interrupt also fails the test.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;   // a loaded machine is slow, not wrong
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given string, or
     * null. contentEquals compares the characters, so styled text still matches.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a list out tall enough for all its rows (Robolectric draws no frames by itself here). */
    private static View laidOut(View view) {
        // The width is exactly 1080 and the height at most 4000, so rows below 4000 px are not
        // laid out and cannot be found.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    private static boolean hasText(View view, String text) {
        return textView(view, text) != null;
    }

    /**
     * Only the latest dialog is examined. Text in an earlier dialog that is still open does not
     * count.
     */
    private static boolean shows(String text) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && hasText(d.getWindow().getDecorView(), text);
    }

    /** The invitation page shows its panels in a bottom sheet a moment after it opens. */
    private static NearBottomSheetDialogFragment sheet(FamilyInviteActivity page) {
        // Advancing the paused clock by 250 ms lets the page's delayed show of the bottom sheet
        // run. Without it, the fragment list has no sheet and this returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearBottomSheetDialogFragment) {
                return (NearBottomSheetDialogFragment) f;
            }
        }
        return null;
    }

    /** The confirm-again panel, as the first panel hands over to it once the cloud found the account. */
    private static FamilyInviteConfirmAgainFragment again(NearBottomSheetDialogFragment sheet, InvitationCheckResponse found,
                                                          InvitationRequest request) {
        FamilyInviteConfirmAgainFragment again = new FamilyInviteConfirmAgainFragment();
        again.setInviteReponseData(found);
        again.setInviteRequest(request);
        sheet.replacePanelFragment(again);
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(again.getView());
        return again;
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
        // The account manager's singleton is dropped so that this sign-in builds a new one.
        // Otherwise an instance kept from an earlier test would carry that test's account state.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
    }

    @After
    public void stop() throws Exception {
        // Signing out before shutdown leaves no account for the next test's fresh sign-in.
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    /**
     * Reads the cloud's current state on each call. It returns the first home with that exact
     * name, or null.
     */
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
        // The cloud has no home at all, so the refusal happened before any request was sent.
        assertTrue("an empty name is refused before any request", mCloud.homes().isEmpty());

        NearEditText name = page.findViewById(R.id.home_name_edittext);
        name.setText("Beach house");
        shadowOf(Looper.getMainLooper()).idle();
        add.performClick();
        // the page has the cloud's answer once its progress dialog is gone (the cloud adds the home, then its rooms)
        waitFor(() -> home("Beach house") != null && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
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
        // The presenter reports through its listener, and removing the event leaves the list empty
        // for the next step.
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("renamed", mEvents.remove(0));
        // Same id under the new name: the cloud renamed the home rather than adding another one.
        assertEquals(homeId, home("Lake house").get("homeId").getAsString());

        mCloud.account().addAccount("13900139000", "secret");
        mCheck = new InviteConfirmPresenter();
        mCheck.init(new BaseLoadDataView<InvitationCheckResponse>() {
            @Override public void renderView(InvitationCheckResponse r) { mCheckResponse = r; mEvents.add("found " + r.getSsoid()); }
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
        // The invitee's ssoid is read from the cloud's account store, and the check is expected to
        // return that same ssoid.
        String invitee = mCloud.account().account("13900139000").ssoid;
        assertEquals("found " + invitee, mEvents.remove(0));

        // the invitation panels: confirm the account found, send, done (the first panel's own check needs the
        // maker's certificate, see theHomeDetailPageOffersItsPanels)
        Intent inviting = new Intent(homePage, FamilyInviteActivity.class).putExtra(FamilyInviteActivity.KEY_HOMEID, homeId);
        FamilyInviteActivity panels = Robolectric.buildActivity(FamilyInviteActivity.class, inviting).setup().get();
        NearBottomSheetDialogFragment sheet = sheet(panels);
        InvitationRequest invite = new InvitationRequest();
        invite.setHomeId(homeId);
        invite.setSsoid(invitee);
        invite.setRole("member");
        FamilyInviteConfirmAgainFragment again = again(sheet, mCheckResponse, invite);
        assertEquals("13900139000", ((TextView) again.getView().findViewById(R.id.account)).getText().toString());
        again.getView().findViewById(R.id.confirm_send).performClick();
        // The sheet switches to the done panel only after the cloud accepts the invitation.
        waitFor(() -> sheet.getCurrentPanelFragment() instanceof FamilyInviteConfirmDoneFragment);
        assertEquals("the member waits in the home", invitee, home("Lake house").getAsJsonArray("invited").get(0).getAsJsonObject().get("ssoid").getAsString());
        // The same invitee is sent again through a fresh confirm-again panel. The cloud answers
        // with the "repeated" refusal.
        again(sheet, mCheckResponse, invite).getView().findViewById(R.id.confirm_send).performClick();
        String repeated = panels.getString(R.string.share_family_invite_repeated);
        waitFor(() -> shows(repeated));
        assertTrue("asking twice is refused", shows(repeated));
        // Dismissed so that later shows() checks do not find this dialog still open.
        ShadowDialog.getLatestDialog().dismiss();
        FamilyInviteConfirmDoneFragment done = new FamilyInviteConfirmDoneFragment();
        sheet.replacePanelFragment(done);
        shadowOf(Looper.getMainLooper()).idle();
        done.getView().findViewById(R.id.confirm_done).performClick();
        assertTrue(panels.isFinishing());
    }

    @Test
    public void theInvitationPanelStaysInItsSheetWhenThePageIsRecreated() {
        String ssoid = AccountAgent.getAccountEntity(RuntimeEnvironment.getApplication(), null).ssoid;
        Intent inviting = new Intent(RuntimeEnvironment.getApplication(), FamilyInviteActivity.class)
                .putExtra(FamilyInviteActivity.KEY_HOMEID, mCloud.addHome("Flat", ssoid));
        ActivityController<FamilyInviteActivity> page = Robolectric.buildActivity(FamilyInviteActivity.class, inviting).setup();
        // A non-null parent means the panel's view is attached inside the sheet, not left
        // detached.
        assertTrue(sheet(page.get()).getCurrentPanelFragment().getView().getParent() != null);
        // Recreation destroys the page and restores its fragments from saved state.
        page.recreate();   // as a rotation does
        assertTrue("the restored panel is shown in the restored sheet",
                sheet(page.get()).getCurrentPanelFragment().getView().getParent() != null);
    }

    /** A view of the home's page, looked up anew (null until the page's list is there). */
    private static View detailView(HomeDetailActivity page, int id) {
        // Looked up again on each call because the list is filled only once the detail arrives.
        // Laying it out makes its rows findable.
        View list = page.findViewById(R.id.list);
        return list == null ? null : laidOut(list).findViewById(id);
    }

    /** The home's page is drawn once the cloud's detail is rendered: its room count is set (its taps wait for it). */
    private static void waitForRender(HomeDetailActivity page) {
        // An empty room count means the detail has not been rendered yet, and taps before that
        // point are not handled.
        waitFor(() -> detailView(page, R.id.tv_room_manage) != null
                && ((TextView) detailView(page, R.id.tv_room_manage)).length() > 0);
    }

    /** The home's page as the homes page opens it, drawn. */
    private HomeDetailActivity homePage(String homeId) {
        HomeSimpleResponse homes = fetch(UrlToNetBeanHelper.Group.getNetBeanHomeList());
        HomeSimpleEntity entity = null;
        // This keeps the last matching home. If none matches, entity stays null and is passed on
        // unchanged.
        for (HomeSimpleEntity h : homes.getHomeList()) {
            entity = homeId.equals(h.getHomeId()) ? h : entity;
        }
        FragmentActivity manage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainJumpUtil.jumpHomeDetailActivity(manage, true, entity, homes);
        HomeDetailActivity page = Robolectric.buildActivity(HomeDetailActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        waitForRender(page);
        return page;
    }

    /** The row of the location sheet's list that shows that name, or null. */
    private static View areaRow(String name) {
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        View list = sheet == null ? null : sheet.findViewById(R.id.list);
        // The click handler sits on the ll_item row, not on the text, so the search walks up from
        // the matching text. It gives null when no sheet, list or matching text is there yet.
        View row = list == null ? null : textView(laidOut(list), name);
        while (row != null && row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The owner chooses the home's location, province, city, district, from the area list; the cloud keeps it. */
    @Test
    public void theHomesLocationIsChosenFromTheAreaList() {
        String cabin = mCloud.addHome("Cabin", AccountAgent.getAccountEntity(RuntimeEnvironment.getApplication(), null).ssoid);
        HomeDetailActivity page = homePage(cabin);
        detailView(page, R.id.ll_home_location).performClick();
        // Each level is loaded only after the previous one is tapped, so every name is waited for
        // before its click.
        for (String name : new String[]{"北京市", "市辖区", "东城区"}) {
            waitFor(() -> areaRow(name) != null);
            areaRow(name).performClick();
        }
        // The district is the last field the choice writes, so its presence means province, city
        // and code are stored too.
        waitFor(() -> home("Cabin").has("district"));
        assertEquals("北京市", home("Cabin").get("province").getAsString());
        assertEquals("市辖区", home("Cabin").get("cityName").getAsString());
        assertEquals("东城区", home("Cabin").get("district").getAsString());
        assertEquals("110000", home("Cabin").get("addressCode").getAsString());
    }

    /**
     * The owner renames a home from its page (its title opens the name sheet), then deletes it there (keeping
     * another home): its devices are unbound first, then the home goes and
     * the page leaves for the main screen (through the app's own application).
     */
    @Test
    @Config(application = IotApplication.class)
    public void aHomeRenamedThenDeletedFromItsPageTakesItsDevices() {
        String ssoid = AccountAgent.getAccountEntity(RuntimeEnvironment.getApplication(), null).ssoid;
        mCloud.addHome("Flat", ssoid);
        String cabin = mCloud.addHome("Cabin", ssoid);
        mCloud.addDevice(cabin, null, "Lamp", "light", true);
        HomeDetailActivity page = homePage(cabin);
        detailView(page, R.id.ll_home_title).performClick(); // the owner renames it from its page first
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.normal_bottom_sheet_edit_text) != null);
        androidx.appcompat.app.AlertDialog sheet = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NearInputView) sheet.findViewById(R.id.normal_bottom_sheet_edit_text)).getEditText().setText("Hut");
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sheet closes only after the cloud answers, so the new name and the closed sheet
        // together mean the rename is done.
        waitFor(() -> home("Hut") != null && !sheet.isShowing());   // the page has the cloud's answer
        assertEquals(cabin, home("Hut").get("homeId").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the page's double-tap guard
        detailView(page, R.id.tv_delete_parent).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the cloud's removal and the page finishing are waited for, since the page leaves
        // only after the home is gone.
        waitFor(() -> home("Hut") == null && page.isFinishing());
        assertNull(home("Hut"));
        List<String> calls = mCloud.calls();
        // indexOf gives the first occurrence, or -1 when a call is absent. Unbind and remove must
        // both have been called, in that order, because -1 can never be greater than another
        // index. A missing remainList call (-1) would still pass.
        assertTrue("the lamp is unbound before the home goes", calls.indexOf("/device/remainList") < calls.indexOf("/device/unbind")
                && calls.indexOf("/device/unbind") < calls.indexOf("/home/remove"));
        assertTrue(page.isFinishing());
    }

    /** A member leaves a home it joined from the home's page: it is no longer among the members, and the page leaves. */
    @Test
    @Config(application = IotApplication.class)
    public void aMemberLeavesAHomeFromItsPage() {
        String me = AccountAgent.getAccountEntity(RuntimeEnvironment.getApplication(), null).ssoid;
        // The home belongs to "owner-1", not to the signed-in user, so the signed-in user is a
        // member only after accepting.
        String homeId = mCloud.addHome("Grandma's", "owner-1");
        mCloud.invite(homeId, "owner-1", me, "member");
        HomeGroupManageRepository repository = new HomeGroupManageRepository();
        // Kept in mKept so its callback still exists when the accept answer arrives.
        mKept.add(repository);   // the request holds the repository's callback weakly
        repository.handleMessage(new UnHandleMessageRequest("owner-1", homeId), true,
                m -> { mEvents.add("joined"); return Unit.INSTANCE; });
        waitFor(() -> !mEvents.isEmpty());
        HomeDetailActivity page = homePage(homeId);
        detailView(page, R.id.tv_delete_parent).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The member is dropped from the invited list by the leave call, then the page finishes.
        waitFor(() -> home("Grandma's").getAsJsonArray("invited").size() == 0 && page.isFinishing());
        assertEquals(0, home("Grandma's").getAsJsonArray("invited").size());
        assertTrue(mCloud.calls().contains("/home/leave") && page.isFinishing());
    }

    @Test
    public void theHomesPageListsTheHomesAndOpensOne() {
        String ssoid = AccountAgent.getAccountEntity(RuntimeEnvironment.getApplication(), null).ssoid;
        mCloud.addHome("Flat", ssoid);
        SmartRouter.getInstance().registerComponent("smartmain");   // as the application does at start
        FragmentActivity me = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeRouterJumpUtil.jumpHomeGroupManageActivity(me);
        Intent intent = shadowOf(me).getNextStartedActivity();
        assertEquals(HomeGroupManageActivity.class.getName(), intent.getComponent().getClassName());
        HomeGroupManageActivity page = Robolectric.buildActivity(HomeGroupManageActivity.class, intent).setup().get();
        // A footer is added only after the list is filled, so a footer count above zero is the
        // loaded signal.
        waitFor(() -> page.findViewById(R.id.list_view) != null
                && ((NearListView) page.findViewById(R.id.list_view)).getFooterViewsCount() > 0);
        NearListView list = page.findViewById(R.id.list_view);

        View flat = null;
        // Rows are built fresh from the adapter. The loop stops at the first row titled "Flat".
        for (int i = 0; i < list.getAdapter().getCount() && flat == null; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.title);
            if (title != null && "Flat".contentEquals(title.getText())) {
                flat = row;
            }
        }
        assertTrue("the home is listed", flat != null);
        page.findViewById(R.id.add_new_home).performClick();
        assertEquals(AddHomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        flat.findViewById(R.id.whole_view).performClick();
        // The detail page is started for a result, so it is read from the for-result queue, not
        // from the plain started list.
        Intent detail = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());

        // the home's page: its location dialog, the home-sharing description, the invitation panels
        HomeDetailActivity home = Robolectric.buildActivity(HomeDetailActivity.class, detail).setup().get();
        waitForRender(home);
        View rows = laidOut(home.findViewById(R.id.list));
        rows.findViewById(R.id.ll_home_location).performClick();
        NearTabLayout tabs = ShadowDialog.getLatestDialog().findViewById(R.id.tab_layout);
        assertEquals(home.getString(R.string.address_select_province), tabs.getTabAt(0).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        TextView more = rows.findViewById(R.id.tv_more);
        ((Spanned) more.getText()).getSpans(0, more.length(), ClickableSpan.class)[0].onClick(more);
        Intent sharing = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeSharedDescriptionActivity.class.getName(), sharing.getComponent().getClassName());
        HomeSharedDescriptionActivity description = Robolectric.buildActivity(HomeSharedDescriptionActivity.class, sharing).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(description.getWindow().getDecorView(), description.getString(R.string.home_shared_description_member_title)));

        // Without this pause, the invite tap would fall inside the double-click window after the
        // previous tap and be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // the page's taps are a double-click apart
        rows.findViewById(R.id.tv_invite).performClick();
        Intent[] started = new Intent[1];   // (the started-activity list is the process's: earlier pages' intents are in it)
        // Earlier intents are skipped until one targets the invitation page. The array lets the
        // lambda hand back the intent it matched.
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null
                && FamilyInviteActivity.class.getName().equals(started[0].getComponent().getClassName()));
        Intent inviting = started[0];
        assertEquals(FamilyInviteActivity.class.getName(), inviting.getComponent().getClassName());
        FamilyInviteActivity panels = Robolectric.buildActivity(FamilyInviteActivity.class, inviting).setup().get();
        View first = laidOut(sheet(panels).getCurrentPanelFragment().getView());
        View next = first.findViewById(R.id.jump_next);
        ((TextView) first.findViewById(R.id.family_account_input)).setText("grandpa");
        // Next stays disabled until both an account and a relationship are given.
        assertTrue("a relationship is still missing", !next.isEnabled());
        ((ViewGroup) first.findViewById(R.id.relation_group)).getChildAt(0).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        String unknown = panels.getString(R.string.share_family_account_not_exist);
        waitFor(() -> shows(unknown));
        assertTrue("neither a phone number nor an e-mail address: no such account", shows(unknown));
    }

    @SuppressWarnings("unchecked")
    private <T> T fetch(NetBean<T> bean) {
        AtomicReference<Object> got = new AtomicReference<>();
        OnRequestResultMainDefaultCallback<T> callback = new OnRequestResultMainDefaultCallback<T>() {
            @Override protected void onMainData(T o) { got.set(o); }
            @Override protected void onMainError(FailedException e) { got.set(e); }
        };
        mKept.add(callback);
        // Without this, a cached answer could arrive first and be taken as the result.
        bean.setNeedCache(false);   // the cloud's answer only, not a cached one first
        new RequestHttpRx(null).requestData(bean, callback);
        waitFor(() -> got.get() != null);
        return (T) got.get();
    }

    /**
     * Each call fetches the home list from the cloud again, so it reflects the latest membership.
     */
    private boolean listed(String homeId) {
        for (HomeSimpleEntity h : fetch(UrlToNetBeanHelper.Group.getNetBeanHomeList()).getHomeList()) {
            if (h.getHomeId().equals(homeId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anInvitationIsAcceptedThenTheMembersDevicesRoleAndRemoval() {
        String me = AccountAgent.getAccountEntity(RuntimeEnvironment.getApplication(), null).ssoid;
        String homeId = mCloud.addHome("Grandma's", "owner-1");
        String lamp = mCloud.addDevice(homeId, null, "Lamp", "light", true);
        mCloud.invite(homeId, "owner-1", me, "member");
        // An invitation alone does not make the home part of the invitee's list.
        assertTrue("another's home is not listed before accepting", !listed(homeId));
        UnHandleMessageListResponse pending = fetch(UrlToNetBeanHelper.Group.getNetBeanFamilyMessagePending("0", "20"));
        assertEquals(homeId, pending.getMessageList().get(0).getHomeId());

        HomeGroupManageRepository repository = new HomeGroupManageRepository();
        // true accepts the pending invitation. The callback records the class name of the message
        // it receives.
        repository.handleMessage(new UnHandleMessageRequest("owner-1", homeId), true,
                m -> { mEvents.add(m.getClass().getSimpleName()); return Unit.INSTANCE; });
        waitFor(() -> !mEvents.isEmpty());
        // Accepting yields an Append message, and the pending list is empty afterwards.
        assertEquals("Append", mEvents.remove(0));
        assertTrue(listed(homeId));
        assertTrue(fetch(UrlToNetBeanHelper.Group.getNetBeanFamilyMessagePending("0", "20")).getMessageList().isEmpty());

        // the member's devices page (the owner's): edit, tick the lamp, confirm
        Intent permissions = new Intent(RuntimeEnvironment.getApplication(), DevicePermissionControlActivity.class)
                .putExtra(DevicePermissionControlActivity.KEY_EXTRA_HOME_ID, homeId)
                .putExtra(DevicePermissionControlActivity.KEY_EXTRA_TARGET_USER_SSOID, me)
                .putExtra(DevicePermissionControlActivity.KEY_EXTRA_TARGET_USER_NAME, "Tester");
        DevicePermissionControlActivity devices = Robolectric.buildActivity(DevicePermissionControlActivity.class, permissions).setup().get();
        waitFor(() -> devices.findViewById(R.id.recycler_view) != null
                && textView(laidOut(devices.findViewById(R.id.recycler_view)), "Lamp") != null);
        View list = devices.findViewById(R.id.recycler_view);
        NearToolbar toolbar = devices.findViewById(R.id.toolbar);
        // In edit mode a row tap ticks the device. Outside it, the tap would do something else.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = textView(laidOut(list), "Lamp");
        // This walks up from the "Lamp" text to its item row, which takes the click.
        while (row.getId() != R.id.item) {
            row = (View) row.getParent();
        }
        row.performClick();
        toolbar.getMenu().performIdentifierAction(R.id.action_confirm, 0);
        // The cloud stores a devices list on the member only after the confirm request arrives.
        waitFor(() -> home("Grandma's").getAsJsonArray("invited").get(0).getAsJsonObject().has("devices"));
        assertEquals("the lamp is shared with the member", lamp,
                home("Grandma's").getAsJsonArray("invited").get(0).getAsJsonObject().getAsJsonArray("devices").get(0).getAsString());

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamilyRoleModifyPresenter role = new FamilyRoleModifyPresenter(page, page, new FamilyRoleModifyPresenter.FamilyRoleModifyListener() {
            @Override public void onFamilyRoleModifyFail(boolean update) { mEvents.add("role failed"); }
            @Override public void onFamilyRoleModifySuccess() { mEvents.add("role changed"); }
            @Override public void onHomeErrorCode(int code) { }
        });
        FamilyRoleModifyRequest admin = new FamilyRoleModifyRequest();
        admin.setHomeId(homeId);
        admin.setSsoid(me);
        admin.setRole("admin");
        mKept.add(role);
        role.requestData(admin);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("role changed", mEvents.remove(0));
        assertEquals("admin", home("Grandma's").getAsJsonArray("invited").get(0).getAsJsonObject().get("role").getAsString());

        HomeFamilyRemovePresenter remove = new HomeFamilyRemovePresenter(page, page, new HomeFamilyRemovePresenter.HomeFamilyRemoveListener() {
            @Override public void onHomeFamilyRemoveFail() { mEvents.add("remove failed"); }
            @Override public void onHomeFamilyRemoveSuccess() { mEvents.add("removed"); }
            @Override public void onHomeErrorCode(int code) { }
        });
        HomeFamilyRemoveRequest member = new HomeFamilyRemoveRequest();
        member.setHomeId(homeId);
        member.setSsoid(me);
        mKept.add(remove);
        remove.requestData(member);
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("removed", mEvents.remove(0));
        // After removal, the member's home list no longer contains the home.
        assertTrue(!listed(homeId));

        mCloud.invite(homeId, "owner-1", me, "member");
        // false refuses the invitation. The callback still receives an Append message, and the
        // home stays unlisted.
        repository.handleMessage(new UnHandleMessageRequest("owner-1", homeId), false,
                m -> { mEvents.add(m.getClass().getSimpleName()); return Unit.INSTANCE; });
        waitFor(() -> !mEvents.isEmpty());
        assertEquals("refused", "Append", mEvents.remove(0));
        assertTrue(!listed(homeId) && fetch(UrlToNetBeanHelper.Group.getNetBeanFamilyMessagePending("0", "20")).getMessageList().isEmpty());
    }
}
