package com.heytap.smarthome.ui.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.bridge.BridgeActivity;
import com.heytap.smarthome.core.CoreBusCenterActivity;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.router.MainRouterInterfaceImpl;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.ui.adddevice.category.CategoryActivity;
import com.heytap.smarthome.ui.adddevice.main.AddScanDeviceFragment;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceActivity;
import com.heytap.smarthome.ui.adddevice.search.DeviceSearchActivity;
import com.heytap.smarthome.ui.adddevice.series.SeriesActivity;
import com.heytap.smarthome.ui.zxing.CaptureActivity;
import com.heytap.smarthome.util.PermissionUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Adding a device: "+" opens the add-device page, which shows the brands and categories of the cloud's
 * catalog; a category opens its series and choosing a product starts its network configuration (here the H5
 * cloud-to-cloud page the product names); the search page finds a product by name; a scanned code of the
 * cloud's QR address opens its product's configuration, another code is refused. The manual add page (link 4007, the
 * Me tab's supported devices) lists the catalog's brands; a brand opens its categories and a category its products.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobTest {

    private static CloudStandIn sCloud;
    private static String sHost;

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;   // a loaded machine is slow, not wrong
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The cloud stand-in runs before the application (IotApplication, from the manifest) starts. */
    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        sHost = sCloud.start();
        System.setProperty(com.heytap.smarthome.network.application.util.UrlConfig.CLOUD_HOST_PROPERTY, sHost);
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, sCloud.account().publicKey());
        sCloud.addProduct("acme", "Acme", "light", "Lights", "lamp-1", "Desk lamp", "com.acme.home");
        sCloud.addProductJump("lamp-1", 2, 4, sHost + "/h5/config?id=lamp-1", "com.acme.home");
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        System.clearProperty(com.heytap.smarthome.network.application.util.UrlConfig.CLOUD_HOST_PROPERTY);
        System.clearProperty(AccountServer.PUBLIC_KEY_PROPERTY);
        sCloud.shutdown();
    }

    @Before
    public void signedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(sHost);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(sHost);
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        shadowOf(app).grantPermissions(PermissionUtil.getAddMainPermission(app));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    @After
    public void signOut() {
        AccountAgent.reqLogout(null, null);
    }

    private static AddMainActivity openAddPage() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new MainRouterInterfaceImpl().jumpMainAddScanDevice(home, false);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AddMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddMainActivity.class, intent).setup().get();
    }

    /** Binds row {@code position} of the list as the list would show it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aCategoryOfABrandLeadsToTheProductsNetworkConfiguration() {
        AddMainActivity add = openAddPage();
        AddScanDeviceFragment page = add.getMAutomaticScanningFragment();
        waitFor(() -> !page.getTabList().isEmpty());
        assertEquals("Acme", page.getTabList().get(0).getBrandName());
        RecyclerView categories = add.findViewById(R.id.add_scan_brand_devices);
        View lights = row(categories, 0);
        assertEquals("Lights", ((TextView) lights.findViewById(R.id.devName)).getText().toString());

        lights.performClick();
        Intent seriesIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(SeriesActivity.class.getName(), seriesIntent.getComponent().getClassName());
        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class, seriesIntent).setup().get();
        RecyclerView products = series.findViewById(R.id.recycler_view);
        waitFor(() -> products.getAdapter().getItemCount() > 1);
        View lamp = row(products, 0);
        assertEquals("Desk lamp", ((TextView) lamp.findViewById(R.id.tv_desc)).getText().toString());

        lamp.findViewById(R.id.ll_item).performClick();
        waitFor(() -> shadowOf(series).peekNextStartedActivityForResult() != null);
        Intent config = shadowOf(series).getNextStartedActivityForResult().intent;
        assertEquals(CoreBusCenterActivity.class.getName(), config.getComponent().getClassName());
        String url = config.getStringExtra(Constants.EXTRA_KEY_URL);
        assertTrue(url, url.startsWith(sHost + "/h5/config?") && url.contains("id=lamp-1"));
        assertEquals("com.acme.home", config.getStringExtra("jump.plugin.name"));
    }

    @Test
    public void theBrandsComeOnResumeAfterAFailedLoad() {
        sCloud.failNext("/vendor/collection", 500, "busy");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new MainRouterInterfaceImpl().jumpMainAddScanDevice(home, false);
        ActivityController<AddMainActivity> add = Robolectric.buildActivity(AddMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        View error = add.get().findViewById(R.id.add_scan_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        add.pause().resume();
        AddScanDeviceFragment page = add.get().getMAutomaticScanningFragment();
        waitFor(() -> !page.getTabList().isEmpty());
        assertEquals("Acme", page.getTabList().get(0).getBrandName());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theManualAddPageListsTheBrandsAndABrandLeadsToItsProducts() {
        Application app = RuntimeEnvironment.getApplication();
        BasePrefUtil.setPrivacyState("1");
        Robolectric.buildActivity(BridgeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("iot://ohome/jump_action?fact=4007"))).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ManuAddDeviceActivity.class.getName(), intent.getComponent().getClassName());
        Activity manual = Robolectric.buildActivity(ManuAddDeviceActivity.class, intent).setup().get();
        RecyclerView brands = manual.findViewById(R.id.recycler_view);
        waitFor(() -> brands.getAdapter().getItemCount() > 2); // the header, the brands, the footer
        assertTrue(sCloud.calls().contains("/vendor/list"));
        View acme = row(brands, 1);
        assertEquals("Acme", ((TextView) acme.findViewById(R.id.tv_company)).getText().toString());

        acme.findViewById(R.id.ll_item).performClick();
        intent = shadowOf(manual).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        Activity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        RecyclerView categories = category.findViewById(R.id.category_list);
        waitFor(() -> categories.getAdapter().getItemCount() > 0);
        View lights = row(categories, 0);
        assertEquals("Lights", ((TextView) lights.findViewById(R.id.category_name)).getText().toString());

        lights.performClick();
        intent = shadowOf(category).getNextStartedActivity();
        assertEquals(SeriesActivity.class.getName(), intent.getComponent().getClassName());
        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        RecyclerView products = series.findViewById(R.id.recycler_view);
        waitFor(() -> products.getAdapter().getItemCount() > 1);
        assertEquals("Desk lamp", ((TextView) row(products, 0).findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void searchFindsAProductByName() {
        AddMainActivity add = openAddPage();
        add.findViewById(R.id.add_scan_search).performClick();
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(DeviceSearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(DeviceSearchActivity.class, intent).setup().get();

        com.heytap.nearx.uikit.widget.searchview.NearSearchViewAnimate searchView =
                search.findViewById(R.id.device_search_searchView);
        searchView.getSearchView().setQuery("lamp", true);
        RecyclerView results = search.findViewById(R.id.device_search_recycler_view);
        waitFor(() -> results.getAdapter().getItemCount() > 1);
        View lamp = row(results, 0);
        assertEquals("Desk lamp", ((TextView) lamp.findViewById(R.id.search_device_message)).getText().toString());
        assertTrue(sCloud.calls().contains("/vendor/product/search"));
    }

    @Test
    public void searchFindsAProductAfterTheNightModeChanges() {
        AddMainActivity add = openAddPage();
        add.findViewById(R.id.add_scan_search).performClick();
        Intent intent = shadowOf(add).getNextStartedActivity();
        Robolectric.buildActivity(DeviceSearchActivity.class, intent).setup().pause().stop().destroy();

        // the phone turns to night mode; the user opens the search page again and searches
        RuntimeEnvironment.setQualifiers("+night");
        Activity search = Robolectric.buildActivity(DeviceSearchActivity.class, intent).setup().get();
        com.heytap.nearx.uikit.widget.searchview.NearSearchViewAnimate searchView =
                search.findViewById(R.id.device_search_searchView);
        searchView.getSearchView().setQuery("lamp", true);
        RecyclerView results = search.findViewById(R.id.device_search_recycler_view);
        waitFor(() -> results.getAdapter().getItemCount() > 1);
        assertEquals("Desk lamp", ((TextView) row(results, 0).findViewById(R.id.search_device_message)).getText().toString());
    }

    @Test
    public void aScannedCodeOfTheCloudOpensItsProductsConfiguration() {
        AddMainActivity add = openAddPage();
        add.findViewById(R.id.add_scan_qr_code).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildActivity(CaptureActivity.class, scan).setup();

        // what the scan page answers for a decoded code (no camera frames here)
        shadowOf(add).receiveResult(scan, CaptureActivity.RESULT_SCANNED, new Intent().putExtra("result", "WIFI:S:Home;;"));
        String invalid = add.getString(R.string.qr_code_invalid);
        waitFor(() -> invalid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());

        String code = PrefUtil.getCloudQrcodeUrl(add) + "&pid=lamp-1&manufactureCode=manu-acme";
        shadowOf(add).receiveResult(scan, CaptureActivity.RESULT_SCANNED, new Intent().putExtra("result", code));
        Intent[] started = new Intent[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult next = shadowOf(add).getNextStartedActivityForResult();
                 next != null && started[0] == null; next = shadowOf(add).getNextStartedActivityForResult()) {
                if (CoreBusCenterActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    started[0] = next.intent;
                }
            }
            return started[0] != null;
        });
        Intent config = started[0];
        assertTrue("the configuration page opens", config != null);
        String url = config.getStringExtra(Constants.EXTRA_KEY_URL);
        assertTrue(url, url.startsWith(PrefUtil.getH5ConfigNetworkUrl(add)) && url.contains("id=lamp-1"));
        assertTrue(sCloud.calls().contains("/sdk/latest"));
    }
}
