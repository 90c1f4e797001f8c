/*
 * Stores and reads the app's small persistent settings through Android SharedPreferences, using
 * one static getter and setter pair per value. Most pairs go through BasePrefUtil's main store,
 * reached through the application context. Wi-Fi credentials and the points tip flag each live in
 * their own separately named preferences file instead. The current home id is also cached in a
 * static field, the privacy and CTA flags go through BasePrefUtil's privacy state string, and
 * structured values are kept as Gson JSON or as Base64 text of Java serialization. Most writes use
 * apply, and a few use commit, which blocks the calling thread until the disk write finishes.
 */
package com.heytap.smarthome.domain.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AESDecoder;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo;
import com.heytap.smarthome.network.application.bo.response.advertision.BrandListResponse;
import com.heytap.smarthome.opensdk.account.AccountManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the class directly and need no instance or setup. The
 * only mutable state is the sHomeId cache; everything else is re-read from SharedPreferences on
 * each call.
 */
public class PrefUtil {
	
	private static final String TAG = "PrefUtil";

	/**
	 * The string value of each key constant is what identifies the data on disk. Changing a value
	 * orphans anything already stored under the old text, while renaming the Java constant is
	 * harmless.
	 */
	public static final String P_PERMISSION_NET ="pref.permission.net";


    public static final String P_SCENE_CLOCK_SYNCHRONIZED_INTERVAL ="pref.scene.clock.synchronized.interval";
	public static final String P_CONFIG_ENTER ="pref.home.current.configEnter";
	public static final String P_PLUGIN_LAST_HOME_NAME = "pref.last.home.name";
	public static final String P_PLUGIN_FIRST_IN = "pref.first.login.in";
	public static final String P_PERSONALIZED_SERVICE_SWITCH_STATUS = "pref.personalized.service.switch.status";
	public static final String P_PLUGIN_PRE_DOWNLOAD_SWITCH_STATUS = "pref.plugin.pre.download.switch.status";
	public static final String P_MAIN_EMPTY_BRAND_LIST = "pref.main.empty.brand.list";
	public static final String P_H5_CONTROL_URL="pref.h5.control.url";
    public static final String P_H5_CONFIG_NETWROK_URL="pref.h5.confignetwork.url";
    public static final String P_H5_QR_CODE_CONFIG_NETWROK_URL="pref.h5.qrcode.url";
	public static final String P_CLOUD_H5_QR_CODE_CONFIG_NETWROK_URL="pref.cloud.h5.qrcode.url";
    /**
     * This is the name of a separate preferences file, not a key in the main store. The SSID and
     * password keys on the next two lines are read and written only inside that file.
     */
    public static final String CONFIG_NET_WIFI_INFO ="config_net_wifi";
    public static final String CONFIG_NET_WIFI_SSID ="config_net_wifi_ssid";
    public static final String CONFIG_NET_WIFI_PWD ="config_net_wifi_pwd";
    public static final String CONFIG_POINTS_SHELVES_SHOW = "points_removed_from_shelves_tips";
	public static final String P_GUIDER_AGREE = "pref.guider.agree";
	public static final String P_POLICY_AGREE = "pref.policy.agree";
	public static final String P_USER_EXPERIENCE_PLAN = "pref.user.experience.plan";

    public static final String CONFIG_TOOL_TIPS_NEED_SHOW = "config_tool_tips_need_show";
    public static final String CONFIG_TOOL_SCENE_RECOMMEND_TIPS_NEED_SHOW ="config_tool_scene_recommend_tips_need_show";
	public static final String CONFIG_MAIN_PERMISSION_DESC_SHOW = "config_main_permission_desc_show";
	/**
	 * This also names a separate preferences file. Only the points shelves tip counter is kept in
	 * it, so clearing the main store does not reset that tip.
	 */
	public static final String CONFIG_POP_DIALOG_PRE = "config_pop_dialog_pre";
	public static final String P_HOME_CURRENT_ID = "pref.home.current.id";
	/**
	 * In-memory copy of the current home id, shared by getHomeCurrentId and setHomeCurrentId. A
	 * null value means either that nothing has been loaded yet or that no id is stored. Any write
	 * to P_HOME_CURRENT_ID that bypasses setHomeCurrentId leaves this copy stale for the rest of
	 * the process.
	 */
	private static String sHomeId = null;
	public static final String P_HOME_CURRENT_NAME = "pref.home.current.name";
	public static final String P_HOME_CURRENT_IS_OWNER = "pref.home.current.is.menber";
	public static final String P_HOME_CURRENT_OWNER_SSOID = "pref.home.current.owner.ssoid";
	public static final String P_CURRENT_HOME_SIMPLE_Entity = "pref.current.home.simple.entity";
	public static final String p_DIALOG_EXPOSURE_SET_AUTH_TIME ="pref.dialog.exposure.setauth.time";
	public static final String p_DIALOG_EXPOSURE_LACK_AUTH_TIME ="pref.dialog.exposure.lackauth.time";
	public static final String P_DISCOVERY_FIRST_DIALOG_TIME = "pref.discovery.first.dialog.time";
	public static final String P_DISCOVERY_FIRST_SCAN_TIME = "pref.discovery.firstscan.time";
	public static final String P_DISCOVERY_SCAN_IDLE_INTERVAL = "pref.discovery.idle_interval";
	public static final String P_DISCOVERY_SCAN_TIME = "pref.discovery.scan.time";
	public static final String P_VENDOR_IE_TEST_CONFIG = "pref.vendorie.test.switch";
	public static final String P_VENDOR_IE_TEST_FAIL_CODE = "pref.vendorie.test.fail.ocde";
	public static final String P_VENDOR_IE_TEST_SCAN_SWITCH ="pref.vendorie.test.scan.switch";
	public static final String P_QUICK_PACKAGE_KEY ="pref.quickapp.package.key";
	public static final String p_MAIN_FRAGMENT_CURRENT_DARKMODE ="pref.main.fragment.current.darkmode";
	public static final String p_SCENE_FRAGMENT_CURRENT_DARKMODE ="pref.scene.fragment.current.darkmode";
	public static final String p_IS_MAIN_FRAGMENT_CURRENT_DARKMODE_CHANGE ="pref.main.fragment.current.darkmode.change";
	public static final String p_IS_SCENE_FRAGMENT_CURRENT_DARKMODE_CHANGE ="pref.scene.fragment.current.darkmode.change";
	public static final String P_SAU_ENABLE = "pref.sau.enable";
	public static final String P_CHANNEL ="pref.channel";
	public static final String P_ROOM_SELECT ="pref.room.select";
	public static final String P_HOME_TIPS_SHOWN ="pref.home.tips.shown";
	public static final String P_VENDOR_IE_TEST_SCAN_SWITCH_BLUE ="pref.vendorie.test.scan.switch.blue";
	public static final String P_VENDOR_IE_TEST_SCAN_SWITCH_WIFI ="pref.vendorie.test.scan.switch.wifi";
	public static final String P_VENDOR_IE_TEST_SCAN_SWITCH_SSDP ="pref.vendorie.test.scan.switch.ssdp";
	public static final String P_APP_FUNC_IS_BASIC_FUNC_PERMITTED = "pref.appfunc.is.basic.func.permitted";
	public static final String P_APP_FUNC_IS_ADDITIONAL_FUNC_PERMITTED = "pref.appfunc.is.additional.func.permitted";
	/**
	 * Marker key that convertPrivacyFrom2_1To2_2 sets to true on its first run, so the migration
	 * is attempted at most once per stored data set.
	 */
	public static final String P_APP_FUNC_IS_CONVERT_PRIVACY_2_1_TO_2_2 = "pref.appfunc.is.convert.privacy.2_1To2_2";
	/**
	 * These three keys are private, so the values under them can only be reached through the
	 * accessors in this class.
	 */
	private static final String P_LAUNCHER_NOTIFY_SHOW = "pref.launcher.notify.show";
	private static final String P_PRIVACY_POLICY_RECORD_DUID_HASH = "pref.privacy.policy.record.duid.hash";
	private static final String P_PRIVACY_POLICY_AGREE_VERSION = "pref.privacy.policy.agree.version";
	public static final String P_VENDOR_IE_TEST_SSID ="pref.vendorie.test.switch.ssid";
	public static final String P_VENDOR_IE_TEST_PWD ="pref.vendorie.test.switch.pwd";
	public static final String P_VENDOR_IE_TEST_SSID_CONTENT ="pref.vendorie.test.switch.ssid.content";
	public static final String P_VENDOR_IE_TEST_PWD_CONTENT ="pref.vendorie.test.switch.pwd.content";
	public static final String P_VENDOR_IE_TEST_RSSI ="pref.vendorie.test.switch.rssi";
	/**
	 * Three debug-only keys for rewriting H5 URLs and for the web security intercept switch. All
	 * of them read as empty or false until they are explicitly set.
	 */
	private static final String P_DEBUGGER_H5_URL_REPLACE_FROM = "pref.debug.h5.url.replace.from";
	private static final String P_DEBUGGER_H5_URL_REPLACE_TO = "pref.debug.h5.url.replace.to";
	private static final String P_DEBUGGER_IS_WEB_SECURITY_NO_INTERCEPT = "pref.debug.is.web.security.no.intercept";
	/**
	 * feature value for the webview header user_agent
	 */
	public static final String P_WEBVIEW_HEADER_USER_AGENT_FEATURE = "pref.webview.header.user_agent.featrue";
	private static final String P_APP_MALL_IS_KNOWN_CLICKED = "pref.mall.is.known.clicked";

	public static final String P_R_VENDORIE_LAST_SUPPORT = "pref.vendorie.last.support.r";
    public static final String P_ACCOUNTAUTH_IS_CARD_NEED = "pref.accountauth.is.card.need";
	public static final String P_ACCOUNTAUTH_IS_REDPOINT_MEANDICON_NEED = "pref.accountauth.is.redpoint.meandicon.need";


	public static  final String P_ACCOUNTAUTH_IS_CARD_CLICK_BEFORE = "pref.account.is.card.click.before";

	/**
	 * Int counter key, written by setCouldLaunchAndNoClickCount and read with a default of 0.
	 */
	public static final String P_ACCOUNTAUTH_CARD_COLDLAUNCH_AND_NOCLICK_COUNT = "pref.accountauth.redpoint.clnc.count";

	public static final String P_MAIN_EMPTY_NEW_USER_GUIDE_CARDS = "pref.new.user.guide.cards";

	public static final String p_CTA_WHOLE_REFUSE = "pref.statistics.cta.refuse";

	/**
	 * Clears every key in the Wi-Fi file at once. Afterwards both getWifiSsid and getWifiPwd
	 * return null, and the main store is not touched.
	 */
	public  static void clearWifiInfo(){
		AppUtil.getAppContext().getSharedPreferences(CONFIG_NET_WIFI_INFO, Context.MODE_PRIVATE)
				.edit().clear().apply();
	}

    /**
     * Both values go through one editor, so they are applied together and never appear
     * half-updated. Passing null for either value removes that key, so its getter returns null.
     */
    public static void saveWifiInfo(String wifiName,String wifiPwd){
		AppUtil.getAppContext().getSharedPreferences(CONFIG_NET_WIFI_INFO, Context.MODE_PRIVATE)
			.edit().putString(CONFIG_NET_WIFI_SSID, wifiName)
			.putString(CONFIG_NET_WIFI_PWD, wifiPwd).apply();

    }

    /**
     * Returns null when nothing has been saved yet or after clearWifiInfo has run.
     */
    public static String getWifiSsid(){
		return AppUtil.getAppContext().getSharedPreferences(CONFIG_NET_WIFI_INFO, Context.MODE_PRIVATE)
			.getString(CONFIG_NET_WIFI_SSID, null);
	}

	/**
	 * Reads from the same separate Wi-Fi file as getWifiSsid and also falls back to null.
	 */
	public static String getWifiPwd(){
		return AppUtil.getAppContext().getSharedPreferences(CONFIG_NET_WIFI_INFO, Context.MODE_PRIVATE)
			.getString(CONFIG_NET_WIFI_PWD, null);

	}

	/**
	 * apply updates the in-memory map at once and writes to disk in the background. Because of
	 * that, getLauncherNotifyShow sees the new value immediately, even before the disk write has
	 * finished.
	 */
	public static void setLauncherNotifyShow(boolean show) {

		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(P_LAUNCHER_NOTIFY_SHOW,show);
		edit.apply();
	}

	public static boolean getLauncherNotifyShow(){
		return getMainSharedPreferences(AppUtil.getAppContext()).getBoolean(P_LAUNCHER_NOTIFY_SHOW, false);
	}



	/**
	 * Convenience overload that fills in the application context from AppUtil and then delegates
	 * to the Context version below.
	 */
	public static void setPermissionNet(boolean ispermission) {
		setPermissionNet(AppUtil.getAppContext(), ispermission);
	}

	public static void setPermissionNet(Context context, boolean ispermission) {
		// Every accessor resolves the store from the application context. The result therefore
		// does not depend on which Activity or Service the caller passes in.
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_PERMISSION_NET, ispermission);
		editor.apply();
	}

	/**
	 * Returns false until setPermissionNet has stored a value.
	 */
	public static boolean getPermissionNet(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(P_PERMISSION_NET, false);
	}

	/**
	 * Stored as given, and a null argument removes the key. The getter below then falls back to an
	 * empty string.
	 */
	public static void setPrivacyPolicyRecordDuidHash(String duidHash) {
		SharedPreferences pref = getMainSharedPreferences(AppUtil.getAppContext());
		SharedPreferences.Editor e = pref.edit();
		e.putString(P_PRIVACY_POLICY_RECORD_DUID_HASH, duidHash);
		e.apply();
	}

	/**
	 * Falls back to an empty string, while getPrivacyPolicySsoidHash falls back to null. Callers
	 * of the two hash getters therefore have to test for different "absent" values.
	 */
	public static String getPrivacyPolicyRecordDuidHash() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		return sharedPreferences.getString(P_PRIVACY_POLICY_RECORD_DUID_HASH, "");
	}

	public static void setPrivacyPolicySsoidHash(String ssoidHash) {
		SharedPreferences pref = getMainSharedPreferences(AppUtil.getAppContext());
		SharedPreferences.Editor e = pref.edit();

		// P_PRIVACY_POLICY_SSOID_HASH is declared further down the class. A static final String
		// constant can be referenced from a method body whatever its declaration order.
		e.putString(P_PRIVACY_POLICY_SSOID_HASH, ssoidHash);
		e.apply();
	}

	public static String getPrivacyPolicySsoidHash() {
		SharedPreferences pref = getMainSharedPreferences(AppUtil.getAppContext());
		// Returns null when no hash has been recorded.
		return pref.getString(P_PRIVACY_POLICY_SSOID_HASH, null);
	}

	private static final String P_PRIVACY_POLICY_SSOID_HASH = "pref.privacy.policy.ssoid.hash";
	private static final String P_PREVIOUS_SSOID_HASH = "pref.previous.ssoid.hash";

	/**
	 * Reads P_PREVIOUS_SSOID_HASH with a null fallback, so the result is null until some code
	 * stores a value under that key.
	 */
	public static String getPreSsoidHash() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		return sharedPreferences.getString(P_PREVIOUS_SSOID_HASH, null);
	}

	/**
	 * Serializes the object and stores it Base64-encoded under the given key.
	 */
	public static void setObject(Context context, String key, Object object) {
		// The object graph must implement Serializable. If it does not, writeObject throws
		// NotSerializableException, which is an IOException; it is caught and printed, and nothing
		// is stored.
		SharedPreferences.Editor editor = getMainSharedPreferences(
				context.getApplicationContext()).edit();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Base64.DEFAULT inserts line breaks into long output. getObject decodes with the same
			// flag, which accepts those breaks.
			String productBase64 = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			// These lines run only after serialization succeeds. A failed write therefore leaves
			// any earlier value under the key unchanged.
			editor.putString(key, productBase64);
			editor.apply();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing happens after the bytes have already been copied out, and a close failure is
			// only printed. The stored value is unaffected by errors at this point.
			try {
				baos.close();
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取同应用级别权限的sharedPreferences
	 */
	private static SharedPreferences getMainSharedPreferences() {
		// Used only by the two privacy policy version accessors, which take no Context and so need
		// AppUtil to supply one.
		return BasePrefUtil.getMainSharedPreferences(AppUtil.getAppContext()
				.getApplicationContext());
	}

	private static SharedPreferences getMainSharedPreferences(Context context) {
		// Most callers already pass getApplicationContext(). Calling it again returns that same
		// application context, so the extra call is harmless.
		return BasePrefUtil.getMainSharedPreferences(context
				.getApplicationContext());
	}

	public static boolean getFirstIn(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Defaults to true, so a fresh install reads as a first entry until setFirstIn(context,
		// false) is called.
		return sharedPreferences.getBoolean(P_PLUGIN_FIRST_IN, true);
	}

	public static void setFirstIn(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_PLUGIN_FIRST_IN, value);
		editor.apply();
	}

	public static String getLastHomeName(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Returns an empty string, not null, when no home name has been saved.
		return sharedPreferences.getString(P_PLUGIN_LAST_HOME_NAME, "");
	}

	public static void setLastHomeName(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_PLUGIN_LAST_HOME_NAME, value);
		editor.apply();
	}

	public static String getRoomSelect(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The room selection defaults to an empty string until setRoomSelect stores one.
		return sharedPreferences.getString(P_ROOM_SELECT, "");
	}

	public static void setRoomSelect(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_ROOM_SELECT, value);
		editor.apply();
	}

	public static Boolean getPersonalizedSwitchStatus(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The primitive result is auto-boxed into the Boolean return type, so it is never null. An
		// unset switch reads as true.
		return sharedPreferences.getBoolean(P_PERSONALIZED_SERVICE_SWITCH_STATUS, true);
	}

	public static void setPersonalizedSwitchStatus(Context context, boolean status) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_PERSONALIZED_SERVICE_SWITCH_STATUS, status);
		editor.apply();
	}

	public static boolean getPluginPreDownloadSwitchStatus(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The pre-download switch reads as enabled until it has been explicitly turned off.
		return sharedPreferences.getBoolean(P_PLUGIN_PRE_DOWNLOAD_SWITCH_STATUS, true);
	}

	public static void setPluginPreDownloadSwitchStatus(Context context, boolean status) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_PLUGIN_PRE_DOWNLOAD_SWITCH_STATUS, status);
		editor.apply();
	}

	public static boolean getScanSwitch(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The scan switches here and in getScanSwitchBlue, getScanSwitchSsdp and getScanSwitchWifi
		// all default to true. getVendorIETestConfig, by contrast, defaults to false.
		return sharedPreferences.getBoolean(P_VENDOR_IE_TEST_SCAN_SWITCH, true);
	}

	public static void setScanSwitch(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_VENDOR_IE_TEST_SCAN_SWITCH, value);
		editor.apply();
	}


	public static boolean getScanSwitchBlue(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(P_VENDOR_IE_TEST_SCAN_SWITCH_BLUE, true);
	}

	public static void setScanSwitchBlue(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_VENDOR_IE_TEST_SCAN_SWITCH_BLUE, value);
		editor.apply();
	}

	public static int getShowToolTips(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Int flag that defaults to 0 when nothing has been stored.
		return sharedPreferences.getInt(CONFIG_TOOL_TIPS_NEED_SHOW, 0);
	}

	public static void setShowToolTips(Context context, int needShow) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(CONFIG_TOOL_TIPS_NEED_SHOW,needShow);
		// commit writes to disk synchronously on the calling thread and returns a success flag,
		// which is discarded here. The tooltip, discovery and H5 URL setters all use commit, while
		// the other setters use apply.
		editor.commit();
	}

	public static int getShowSceneTabToolTips(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getInt(CONFIG_TOOL_SCENE_RECOMMEND_TIPS_NEED_SHOW, 0);
	}

	public static void setShowSceneTabToolTips(Context context, int needShow) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(CONFIG_TOOL_SCENE_RECOMMEND_TIPS_NEED_SHOW,needShow);
		// Stored under a separate key from CONFIG_TOOL_TIPS_NEED_SHOW, so the scene tab tip and
		// the main tool tip are tracked independently.
		editor.commit();
	}

	public static int getShowPointsShelvesTips() {
		// Reads from the CONFIG_POP_DIALOG_PRE file rather than the main store, and returns 0 when
		// unset.
		SharedPreferences sharedPreferences = AppUtil.getAppContext().getSharedPreferences(CONFIG_POP_DIALOG_PRE, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(CONFIG_POINTS_SHELVES_SHOW, 0);
	}

	public static void setShowPointsShelvesTips(int isShow) {
		SharedPreferences sharedPreferences = AppUtil.getAppContext().getSharedPreferences(CONFIG_POP_DIALOG_PRE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		// Written with apply into the same pop dialog file that getShowPointsShelvesTips reads
		// from.
		edit.putInt(CONFIG_POINTS_SHELVES_SHOW, isShow).apply();
	}

	public static boolean getScanSwitchSsdp(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(P_VENDOR_IE_TEST_SCAN_SWITCH_SSDP, true);
	}

	public static void setScanSwitchSsdp(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_VENDOR_IE_TEST_SCAN_SWITCH_SSDP, value);
		editor.apply();
	}

	public static boolean getScanSwitchWifi(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(P_VENDOR_IE_TEST_SCAN_SWITCH_WIFI, true);
	}

	public static void setScanSwitchWifi(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_VENDOR_IE_TEST_SCAN_SWITCH_WIFI, value);
		editor.apply();
	}

	public static boolean getVendorIETestConfig(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The vendor IE test mode is off until it is explicitly enabled.
		return sharedPreferences.getBoolean(P_VENDOR_IE_TEST_CONFIG, false);
	}

	public static void setVendorIETestConfig(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_VENDOR_IE_TEST_CONFIG, value);
		editor.apply();
	}

	public static boolean getVendorIETestSSID(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The SSID and password test switches default to true, while their content strings below
		// default to an empty string.
		return sharedPreferences.getBoolean(P_VENDOR_IE_TEST_SSID, true);
	}

	public static void setVendorIETestSSID(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_VENDOR_IE_TEST_SSID, value);
		editor.apply();
	}

	public static boolean getVendorIETestPWD(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(P_VENDOR_IE_TEST_PWD, true);
	}

	public static void setVendorIETestPWD(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_VENDOR_IE_TEST_PWD, value);
		editor.apply();
	}

	public static String getVendorIETestSSIDContent(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getString(P_VENDOR_IE_TEST_SSID_CONTENT, "");
	}

	public static void setVendorIETestSSIDContent(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_VENDOR_IE_TEST_SSID_CONTENT, value);
		editor.apply();
	}

	public static String getVendorIETestPWDContent(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getString(P_VENDOR_IE_TEST_PWD_CONTENT, "");
	}

	public static void setVendorIETestPWDContent(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_VENDOR_IE_TEST_PWD_CONTENT, value);
		editor.apply();
	}

	public static int getVendorIETestFailCode(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Returns -1 when nothing has been stored, so a recorded code of 0 can be told apart from
		// an absent one.
		return sharedPreferences.getInt(P_VENDOR_IE_TEST_FAIL_CODE, -1);
	}

	public static void setVendorIETestFailCode(Context context, int value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(P_VENDOR_IE_TEST_FAIL_CODE, value);
		editor.apply();
	}

	public static int getVendorIETestRssi(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Defaults to 0, so an absent value reads the same as a stored 0.
		return sharedPreferences.getInt(P_VENDOR_IE_TEST_RSSI, 0);
	}

	public static void setVendorIETestRssi(Context context, int value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(P_VENDOR_IE_TEST_RSSI, value);
		editor.apply();
	}

	public static String getStoreChannel(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Returns null when no channel has been stored.
		return sharedPreferences.getString(P_CHANNEL, null);
	}

	public static void setStoreChannel(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_CHANNEL, value);
		editor.apply();
	}

	public static boolean getSauEnable(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Reads P_SAU_ENABLE, which is a different key from P_SAU_ENABLED used by isSauEnabled.
		// The two flags are independent and have opposite defaults: false here, true there.
		return sharedPreferences.getBoolean(P_SAU_ENABLE, false);
	}

	public static void setSauEnable(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_SAU_ENABLE, value);
		editor.apply();
	}

	public static boolean getSceneFragmentCurrentDarkMode(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The dark mode accessors form two pairs: a current-mode flag and a changed flag for each
		// of the scene and main fragments. All four default to false.
		return sharedPreferences.getBoolean(p_SCENE_FRAGMENT_CURRENT_DARKMODE, false);
	}

	public static void setSceneFragmentCurrentDarkMode(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(p_SCENE_FRAGMENT_CURRENT_DARKMODE, value);
		editor.apply();
	}

	public static boolean getSceneCurrentDarkModeChange(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(p_IS_SCENE_FRAGMENT_CURRENT_DARKMODE_CHANGE, false);
	}

	public static void setSceneCurrentDarkModeChange(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(p_IS_SCENE_FRAGMENT_CURRENT_DARKMODE_CHANGE, value);
		editor.apply();
	}

	public static boolean getMainFragmentCurrentDarkMode(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(p_MAIN_FRAGMENT_CURRENT_DARKMODE, false);
	}

	public static void setMainFragmentCurrentDarkMode(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(p_MAIN_FRAGMENT_CURRENT_DARKMODE, value);
		editor.apply();
	}

	public static boolean getMainCurrentDarkModeChange(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(p_IS_MAIN_FRAGMENT_CURRENT_DARKMODE_CHANGE, false);
	}

	public static void setMainCurrentDarkModeChange(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(p_IS_MAIN_FRAGMENT_CURRENT_DARKMODE_CHANGE, value);
		editor.apply();
	}

	public static String getQuickPackageKey(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Reads P_QUICK_PACKAGE_KEY with an empty-string default.
		return sharedPreferences.getString(P_QUICK_PACKAGE_KEY, "");
	}

	public static void setQuickPackageKey(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_QUICK_PACKAGE_KEY, value);
		editor.apply();
	}

	public static void setDiscoveryFirstDialogTime(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_DISCOVERY_FIRST_DIALOG_TIME, value);
		// Uses a synchronous commit, like the other discovery setters. The value is stored as a
		// String exactly as given, with no check that it is numeric.
		editor.commit();
	}

	public static void setDiscoveryScanTime(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_DISCOVERY_SCAN_TIME, value);
		editor.commit();
	}

	public static void setDiscoveryIdleInterval(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_DISCOVERY_SCAN_IDLE_INTERVAL, value);
		editor.commit();
	}

	public static void setDiscoveryFirstScanTime(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_DISCOVERY_FIRST_SCAN_TIME, value);
		editor.commit();
	}

	public static String getDiscoveryFirstDialogTime(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Falls back to the string "4" when unset. The discovery getters return text, so any
		// numeric use is left to the caller, who must handle whatever string a setter stored.
		return sharedPreferences.getString(P_DISCOVERY_FIRST_DIALOG_TIME, "4");
	}

	public static String getDiscoveryScanTime(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Same pattern as the getter above, with the string "6" as its fallback.
		return sharedPreferences.getString(P_DISCOVERY_SCAN_TIME, "6");
	}

	public static String getDiscoveryIdleInterval(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Same pattern again, with the string "10" as its fallback.
		return sharedPreferences.getString(P_DISCOVERY_SCAN_IDLE_INTERVAL, "10");
	}

	public static String getDiscoveryFirstScanTime(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Same pattern again, with the string "12" as its fallback.
		return sharedPreferences.getString(P_DISCOVERY_FIRST_SCAN_TIME, "12");
	}

	public static List<BrandModuleBo> getMainEmptyBrandList() {
		// The returned list is always a fresh, non-null ArrayList. It is empty when nothing is
		// stored or when parsing fails.
		List<BrandModuleBo> brandVoList = new ArrayList<>();
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// With no stored value the fallback is an empty string. Gson returns null for empty input,
		// so the method yields an empty list without throwing.
		String json = sharedPreferences.getString(P_MAIN_EMPTY_BRAND_LIST, "");

		try {
			BrandListResponse brandListResponse = new Gson().fromJson(json, BrandListResponse.class);
			// Both the parsed response and its inner list are null-checked, so a stored "null" or
			// an object without a brand list also yields an empty list.
			if (brandListResponse != null && null != brandListResponse.getBrandVoList()) {
				brandVoList.addAll(brandListResponse.getBrandVoList());
			}
		} catch (JsonSyntaxException e) {
			LogUtil.e(TAG, "getMainEmptyBrandList JsonSyntaxException:" + e.getMessage());
		}

		return brandVoList;
	}

	public static void setMainEmptyBrandList(BrandListResponse response) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext().getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Gson serializes a null response as the text "null". getMainEmptyBrandList then parses
		// that back to null and returns an empty list.
		String json = new Gson().toJson(response);
		editor.putString(P_MAIN_EMPTY_BRAND_LIST, json);
		editor.apply();
	}

	public static String getH5ControlUrl(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// When nothing is stored, the built-in fallback URL on this line is returned. Once
		// setH5ControlUrl has run, the stored value wins.
		return sharedPreferences.getString(P_H5_CONTROL_URL, "https://www.device-portal.example/device-control-h5/index");
	}

	public static void setH5ControlUrl(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_H5_CONTROL_URL, value);
		editor.commit();
	}

    public static String getH5ConfigNetworkUrl(Context context) {
            SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
            // Same fallback pattern as getH5ControlUrl, using its own key and its own built-in
            // URL.
            return sharedPreferences.getString(P_H5_CONFIG_NETWROK_URL, "https://www.device-portal.example/config-net-h5/index.html");
        }

    public static void setH5ConfigNetworkUrl(Context context, String value) {
            SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(P_H5_CONFIG_NETWROK_URL, value);
            editor.commit();
        }

	public static String getH5QrcodeUrl(Context context) {
			SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
			// The QR code URL and the cloud QR code URL use separate keys and separate fallbacks,
			// so setting one does not change the other.
			return sharedPreferences.getString(P_H5_QR_CODE_CONFIG_NETWROK_URL, "HTTPS://QR.APP-GATEWAY.EXAMPLE/v1/app/act?T=1");
		}

	public static void setH5QrcodeUrl(Context context, String value) {
			SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(P_H5_QR_CODE_CONFIG_NETWROK_URL, value);
			editor.commit();
		}

	public static String getCloudQrcodeUrl(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getString(P_CLOUD_H5_QR_CODE_CONFIG_NETWROK_URL, "HTTPS://QR.APP-GATEWAY.EXAMPLE/v1/app/act?T=2");
	}

	public static void setCloudQrcodeUrl(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_CLOUD_H5_QR_CODE_CONFIG_NETWROK_URL, value);
		editor.commit();
	}

	public static String getHomeName() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// Reads through AppUtil's context and returns null when unset, while setHomeName takes its
		// context from the caller.
		return sharedPreferences.getString(P_HOME_CURRENT_NAME, null);
	}

	public static void setHomeName(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_HOME_CURRENT_NAME, value);
		editor.apply();
	}

	public static boolean isAdditionalFuncPermitted() {
		// Only the exact state "1" counts as permitted. For example, state "2", which the
		// migration writes for basic-only consent, returns false here but true from
		// getPermissionCTA.
		return "1".equals(BasePrefUtil.getPrivacyState());
	}

	/**
	 * One-time migration of the old basic/additional function flags into the privacy state.
	 */
	public static void convertPrivacyFrom2_1To2_2() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// Once the marker is true, every later call returns here without looking at the privacy
		// state again.
		if (sharedPreferences.getBoolean(P_APP_FUNC_IS_CONVERT_PRIVACY_2_1_TO_2_2, false)) {
			return;
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The marker is written before the state check. A state that is already non-"0" therefore
		// also marks the migration as done, and later calls stop at the first check.
		editor.putBoolean(P_APP_FUNC_IS_CONVERT_PRIVACY_2_1_TO_2_2, true);
		editor.apply();
		// Only state "0" is migrated, so any state that has already been set is left unchanged.
		if (!"0".equals(BasePrefUtil.getPrivacyState())) {
			return;
		}
		// The old CTA flag is read through a literal key string, because no constant for it is
		// declared in this class.
		boolean isCtaPermitted = sharedPreferences.getBoolean("pref.permission.cta", false);
		boolean isBasicPermitted = sharedPreferences.getBoolean(P_APP_FUNC_IS_BASIC_FUNC_PERMITTED, false);
		boolean isAdditionalPermitted = sharedPreferences.getBoolean(P_APP_FUNC_IS_ADDITIONAL_FUNC_PERMITTED, false);
		// Mapping: basic and additional both set gives "1"; basic set without additional gives
		// "2"; basic unset with CTA set gives "1".
		if (isBasicPermitted) {
			if (isAdditionalPermitted) {
				BasePrefUtil.setPrivacyState("1");
			} else {
				BasePrefUtil.setPrivacyState("2");
			}
		} else if (isCtaPermitted) {
			BasePrefUtil.setPrivacyState("1");
		}
	}

	public static String getNewUserGuideCards(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Returns an empty string when no guide cards have been stored.
		return sharedPreferences.getString(P_MAIN_EMPTY_NEW_USER_GUIDE_CARDS, "");
	}

	public static void setNewUserGuideCards(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_MAIN_EMPTY_NEW_USER_GUIDE_CARDS, value);
		editor.apply();
	}

	public static String getHomeCurrentId() {
		// Once the cache is non-null it is returned without touching preferences. If the stored id
		// is null, the cache stays null and every call reads the store again.
		if (sHomeId != null) {
			LogUtil.d(TAG, "getHomeCurrentId homeId:" + sHomeId);
			return sHomeId;
		}
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// Fills the cache from the store. Later calls are then served from memory until
		// setHomeCurrentId changes it.
		sHomeId =  sharedPreferences.getString(P_HOME_CURRENT_ID, null);
		LogUtil.d(TAG, "getHomeCurrentId homeId:" + sHomeId);
		return sHomeId;
	}

	public static void setHomeCurrentId(Context context, String value) {
		LogUtil.d(TAG, "setHomeCurrentId homeId:" + value + "  sHomeId:" + sHomeId);
		// Writing the id that is already cached is skipped. A null value never matches here, so
		// null is always written, which clears both the cache and the stored key.
		if (sHomeId != null && sHomeId.equals(value)){
			return;
		}
		// The cache is set before the editor runs, so a getHomeCurrentId call that follows
		// immediately returns the new id.
		sHomeId = value;
		// The context is first dereferenced here, after the equality check. A null context with an
		// unchanged id therefore returns without error, while a changed id throws
		// NullPointerException.
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_HOME_CURRENT_ID, value);
		editor.apply();
	}

	public static String getHomeId(Context context) {
		// Both aliases just return getHomeCurrentId(), so the Context passed in plays no part in
		// the result.
		return getHomeCurrentId();
	}

	public static String getCurrentHomeId(Context context) {
		return getHomeCurrentId();
	}

	public static void setHomeId(Context context, String value) {
		// A null context is replaced with AppUtil's context, which protects the dereference in
		// setHomeCurrentId when the id changes.
		setHomeCurrentId(context != null ? context : AppUtil.getAppContext(), value);
	}

	private static final String P_SAU_ENABLED = "pref.sau.enabled";
	private static final String P_QUICK_APP_PACKAGE = "pref.quick.app.package";
	private static final String P_DIRECT_QRCODE_URL = "pref.direct.qrcode.url";
	private static final String P_QRCODE_PREFIX = "pref.qrcode.prefix";
	private static final String P_CONFIG_NETWORK_SOURCE = "pref.config.network.source";
	private static final String P_ADD_DEVICE_ENTRANCE = "pref.add.device.entrance";

	public static boolean isSauEnabled(Context context) {
		// Defaults to true, independently of getSauEnable and its key P_SAU_ENABLE.
		return getMainSharedPreferences(context).getBoolean(P_SAU_ENABLED, true);
	}

	public static void setSauEnabled(Context context, boolean enabled) {
		getMainSharedPreferences(context).edit().putBoolean(P_SAU_ENABLED, enabled).apply();
	}

	public static void setQuickAppPackage(Context context, String packageName) {
		// Writes P_QUICK_APP_PACKAGE, which is a different key from P_QUICK_PACKAGE_KEY, so
		// getQuickPackageKey does not see this value.
		getMainSharedPreferences(context).edit().putString(P_QUICK_APP_PACKAGE, packageName).apply();
	}

	public static String getDirectQrcodeUrl(Context context) {
		// Returns an empty string when unset; getQrCodePrefix below uses the same fallback.
		return getMainSharedPreferences(context).getString(P_DIRECT_QRCODE_URL, "");
	}

	public static void setDirectQrcodeUrl(Context context, String url) {
		getMainSharedPreferences(context).edit().putString(P_DIRECT_QRCODE_URL, url).apply();
	}

	public static String getQrCodePrefix(Context context) {
		return getMainSharedPreferences(context).getString(P_QRCODE_PREFIX, "");
	}

	public static void setConfigNetworkSource(Context context, String source) {
		getMainSharedPreferences(context).edit().putString(P_CONFIG_NETWORK_SOURCE, source).apply();
	}

	public static void setAddDeviceEntrance(Context context, String entrance) {
		getMainSharedPreferences(context).edit().putString(P_ADD_DEVICE_ENTRANCE, entrance).apply();
	}

	public static boolean getIsCurrentHomeOwner() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// An unset owner flag reads as true.
		return sharedPreferences.getBoolean(P_HOME_CURRENT_IS_OWNER, true);
	}

	public static void setIsCurrentHomeOwner(boolean isOwner) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext().getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_HOME_CURRENT_IS_OWNER, isOwner);
		editor.apply();
	}

	public static String getHomeOwnerSsoid() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// Returns null when no owner ssoid has been stored.
		return sharedPreferences.getString(P_HOME_CURRENT_OWNER_SSOID, null);
	}

	public static void setHomeOwnerSsoid(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_HOME_CURRENT_OWNER_SSOID, value);
		editor.apply();
	}

	public static void setPermissionDescription(Context context, boolean isPermissionDescShow) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(CONFIG_MAIN_PERMISSION_DESC_SHOW,isPermissionDescShow).apply();
	}

	public static boolean getPermissionDescription(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The permission description flag defaults to false.
		return sharedPreferences.getBoolean(CONFIG_MAIN_PERMISSION_DESC_SHOW,false);
	}

	public static String getConfigEnter(Context context) {
		// Unlike setConfigEnter, this getter accepts a null context and falls back to AppUtil's
		// context.
		if (context == null) {
			context = AppUtil.getAppContext();
		}
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		String configenter = sharedPreferences.getString(P_CONFIG_ENTER, null);
		return configenter;
	}

	public static void setConfigEnter(Context context, String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_CONFIG_ENTER, value);
		editor.apply();
	}

	public static <T> T getObject(Context context, String key) {
		// The lookup uses AppUtil's context rather than the argument, so it always reads the same
		// main store that setObject writes to.
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// The contains check means a missing key returns null without attempting to decode
		// anything.
		if (sharedPreferences.contains(key)) {
			String productBase64 = sharedPreferences.getString(key, null);
			// Base64.decode reports malformed text with IllegalArgumentException. That exception
			// is not among the caught types, so it reaches the caller.
			byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				// The cast is unchecked. A mismatch between the stored class and T shows up as
				// ClassCastException where the caller uses the result, not here.
				return (T) ois.readObject();
			} catch (IOException | ClassNotFoundException e) {
				// A truncated stream or a class that can no longer be found is printed, and the
				// method falls through to return null.
				e.printStackTrace();
			} finally {
				// The finally block runs after the return value has been computed, so closing the
				// streams never changes what the caller receives.
				try {
					bais.close();
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static boolean isHomeTipsShown(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The home tips flag reads as not shown until setHomeTipsShown stores true.
		return sharedPreferences.getBoolean(P_HOME_TIPS_SHOWN, false);
	}

	public static void setHomeTipsShown(Context context, boolean value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_HOME_TIPS_SHOWN, value);
		editor.apply();
	}

	public static long getSceneBindClockSynchronizedInterval() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// The clock sync interval is stored as a long and reads as 0 when unset.
		return sharedPreferences.getLong(P_SCENE_CLOCK_SYNCHRONIZED_INTERVAL, 0);
	}

	public static void updateSceneBindClockSynchronizedInterval(long value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(P_SCENE_CLOCK_SYNCHRONIZED_INTERVAL, value);
		editor.apply();
	}

	private static String getH5WifiAESPassword(String content, String originData) {
		// Prepends content to originData before encrypting. For example, content "ab" and
		// originData "xyz" encrypt the text "abxyz".
		return AESEncoder.encrypt(DbWifiUtil.WIFI_SECRET, content + originData);
	}

	private static String getH5WifiDESPassword(String content, String encryptData) {
		String origin = AESDecoder.decrypt(DbWifiUtil.WIFI_SECRET, encryptData);
		// Decrypts the text, then drops as many leading characters as content has. Continuing the
		// example, "abxyz" with content "ab" gives "xyz". content must match the value used to
		// encrypt, and a decrypted string shorter than content throws
		// StringIndexOutOfBoundsException.
		return origin.substring(content.length());
	}

	public static boolean getUserExperiencePlan(Context context) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The user experience plan reads as not agreed until a value is stored.
		return sharedPreferences.getBoolean(P_USER_EXPERIENCE_PLAN, false);
	}

	public static void setUserExperiencePlan(Context context, boolean isAgree) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_USER_EXPERIENCE_PLAN, isAgree);
		editor.apply();
	}

	/**
	 * Any privacy state other than "0" counts as granted.
	 */
	public static boolean getPermissionCTA(Context context) {
		String privacyStatus = BasePrefUtil.getPrivacyState();
		// The argument is not consulted. A null state also counts as granted, because
		// "0".equals(null) is false.
		return !"0".equals(privacyStatus);
	}

	/**
	 * Commits the current privacy state synchronously.
	 */
	public static void setPermissionCtaCommit(Context context, boolean status) {
		// Reads the stored privacy state and writes that same string back through BasePrefUtil's
		// commit variant.
		String privacyStatus = BasePrefUtil.getPrivacyState();
		BasePrefUtil.setPrivacyStateCommit(privacyStatus);
	}

	public static void setPermissionCta(Context context, boolean status) {
		// Stores state "1", which both getPermissionCTA and isAdditionalFuncPermitted treat as
		// granted.
		BasePrefUtil.setPrivacyState("1");
	}


	/**
	 * 留存用户的隐私政策同意版本号
	 *
	 * @param policyVersion
	 */
	public static void setPrivacyPolicyAgreeVersion(String policyVersion) {
		// Uses the no-argument store lookup, because this setter takes no Context.
		SharedPreferences pref = getMainSharedPreferences();
		SharedPreferences.Editor e = pref.edit();
		e.putString(P_PRIVACY_POLICY_AGREE_VERSION, policyVersion);
		e.apply();
	}

	public static String getPrivacyPolicyAgreeVersion() {
		SharedPreferences sharedPreferences = getMainSharedPreferences();
		// Returns an empty string when no agreed version has been recorded.
		return sharedPreferences.getString(P_PRIVACY_POLICY_AGREE_VERSION, "");
	}

	public static boolean getRVendorIESupport() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// The vendor IE support flag reads as false until it is stored.
		return sharedPreferences.getBoolean(P_R_VENDORIE_LAST_SUPPORT, false);
	}

	public static void setRVendorIESupport(boolean isAgree) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext().getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(P_R_VENDORIE_LAST_SUPPORT, isAgree);
		editor.apply();
	}

	public static boolean isWebSecurityNoIntercept() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// This debug switch defaults to false, so interception stays in effect unless it is
		// explicitly turned off.
		return sharedPreferences.getBoolean(P_DEBUGGER_IS_WEB_SECURITY_NO_INTERCEPT, false);
	}

	public static void setWebSecurityNoIntercept(boolean isPass) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(P_DEBUGGER_IS_WEB_SECURITY_NO_INTERCEPT, isPass);
		edit.apply();
	}

	/**
	 * webview header user agent feature get String
	 *
	 * @return
	 */
	public static String getWebviewHeaderUserAgentFeature() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// Returns an empty string when no user agent feature has been stored.
		return sharedPreferences.getString(P_WEBVIEW_HEADER_USER_AGENT_FEATURE, "");
	}

	/**
	 * webview header user agent feature set String
	 */
	public static void setWebviewHeaderUserAgentFeature(String value) {
		// Stored with apply, so getWebviewHeaderUserAgentFeature sees the new value at once.
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext().getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(P_WEBVIEW_HEADER_USER_AGENT_FEATURE, value);
		editor.apply();
	}

	public static void setWebUrlReplaceFrom(String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		SharedPreferences.Editor edit = sharedPreferences.edit();
		// The replace-from and replace-to values are stored under separate keys and both read as
		// empty strings until set. Callers therefore have to set both for the pair to be
		// meaningful.
		edit.putString(P_DEBUGGER_H5_URL_REPLACE_FROM, value);
		edit.apply();
	}

	public static String getWebUrlReplaceFrom() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		return sharedPreferences.getString(P_DEBUGGER_H5_URL_REPLACE_FROM, "");
	}

	public static void setWebUrlReplaceTo(String value) {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(P_DEBUGGER_H5_URL_REPLACE_TO, value);
		edit.apply();
	}

	public static String getWebUrlReplaceTo() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		return sharedPreferences.getString(P_DEBUGGER_H5_URL_REPLACE_TO, "");
	}

	public static boolean isMallKnownClicked(){
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// Reads through AppUtil's context and defaults to false, while the setter takes its
		// context from the caller.
		return sharedPreferences.getBoolean(P_APP_MALL_IS_KNOWN_CLICKED,false);
	}

	public static void setMallKnownClicked(Context context, boolean value) {
		SharedPreferences share = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(P_APP_MALL_IS_KNOWN_CLICKED,value);
		editor.apply();
	}

	public static boolean isAccountAuthCardNeed(Context context, boolean value){
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The caller supplies the fallback, and it is returned only when nothing has been stored
		// under this key.
		return sharedPreferences.getBoolean(P_ACCOUNTAUTH_IS_CARD_NEED, value);
	}

	public static void setIsAccountAuthCardNeed(Context context, boolean value) {
		SharedPreferences share = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(P_ACCOUNTAUTH_IS_CARD_NEED,value);
		editor.apply();
	}

	/**
	 * Red point flags are stored per item and per account.
	 */
	public static boolean isRedPointItemNeed(Context context, String subkey){
		// The key joins the subkey and the current ssoid. For example, subkey "x" and ssoid "123"
		// give "pref.accountauth.is.redpoint.x.need-123". An unset item defaults to true, and each
		// account keeps its own flags.
		String key = "pref.accountauth.is.redpoint." + subkey + ".need-" + AccountManager.getInstance().getSsoId();
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(key, true);
	}

	public static void setIsRedPointItemNeed(Context context, String subkey,boolean value) {
		// Builds the same key as isRedPointItemNeed, so a value written here is read back only
		// while the same ssoid is current. A null ssoid is concatenated as the text "null".
		String key = "pref.accountauth.is.redpoint." + subkey + ".need-" + AccountManager.getInstance().getSsoId();

		SharedPreferences share = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(key,value);
		editor.apply();
	}

	public static boolean isRedPointMeAndIconNeed(Context context){
		// Per-account key: the constant, a hyphen, then the ssoid, for example
		// "pref.accountauth.is.redpoint.meandicon.need-123". It defaults to true.
		String key = P_ACCOUNTAUTH_IS_REDPOINT_MEANDICON_NEED  + "-" + AccountManager.getInstance().getSsoId();
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(key, true);
	}

	public static void setIsRedPointMeAndIconNeed(Context context, boolean value) {
		String key = P_ACCOUNTAUTH_IS_REDPOINT_MEANDICON_NEED  + "-" + AccountManager.getInstance().getSsoId();
		SharedPreferences share = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(key,value);
		editor.apply();
	}


	public static void setIsPreCardClick(Context context, boolean value){
		SharedPreferences pref = getMainSharedPreferences(context.getApplicationContext());

		SharedPreferences.Editor e = pref.edit();

		// The card-clicked flag is not tied to an account, unlike the red point flags above, and
		// it defaults to false.
		e.putBoolean(P_ACCOUNTAUTH_IS_CARD_CLICK_BEFORE, value);
		e.apply();
	}

	public static boolean isPreCardClick(Context context){
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getBoolean(P_ACCOUNTAUTH_IS_CARD_CLICK_BEFORE, false);
	}


	public static void setCouldLaunchAndNoClickCount(Context context, int couldLaunchAndNoClickCount) {
		SharedPreferences share = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = share.edit();
		// Stores the count as given; this class never increments it.
		editor.putInt(P_ACCOUNTAUTH_CARD_COLDLAUNCH_AND_NOCLICK_COUNT, couldLaunchAndNoClickCount);
		editor.apply();
	}

	public static int getCouldLaunchAndNoClickCount(Context context){
		SharedPreferences share = getMainSharedPreferences(context.getApplicationContext()	);
		// Returns 0 when no count has been stored.
		return share.getInt(P_ACCOUNTAUTH_CARD_COLDLAUNCH_AND_NOCLICK_COUNT, 0);
	}

	public static long getCtaRefuseCount(Context context){
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// The CTA refuse count is stored as a long under p_CTA_WHOLE_REFUSE and reads as 0 when
		// unset.
		return sharedPreferences.getLong(p_CTA_WHOLE_REFUSE, 0);
	}

	public static void setCtaRefuseCount(Context context, long count) {
		SharedPreferences share = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = share.edit();
		editor.putLong(p_CTA_WHOLE_REFUSE, count);
		editor.apply();
	}

	public static long getDialogExposureSetAuthTime(Context context){
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		// Both exposure times are longs that default to 0, so "never shown" reads as 0.
		return sharedPreferences.getLong(p_DIALOG_EXPOSURE_SET_AUTH_TIME, 0);
	}

	public static void setDialogExposureSetAuthTime(Context context, long time) {
		SharedPreferences share = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = share.edit();
		editor.putLong(p_DIALOG_EXPOSURE_SET_AUTH_TIME, time);
		editor.apply();
	}

	public static long getDialogExposureLackAuthTime(Context context){
		SharedPreferences sharedPreferences = getMainSharedPreferences(context.getApplicationContext());
		return sharedPreferences.getLong(p_DIALOG_EXPOSURE_LACK_AUTH_TIME, 0);
	}

	public static void setDialogExposureLackAuthTime(Context context, long time) {
		SharedPreferences share = getMainSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = share.edit();
		editor.putLong(p_DIALOG_EXPOSURE_LACK_AUTH_TIME, time);
		editor.apply();
	}

	public static void addBeforeCtaStatistics() {
		SharedPreferences share = getMainSharedPreferences(AppUtil.getAppContext());
		SharedPreferences.Editor editor = share.edit();
		// Reads the current count and writes it back plus one, so 0 becomes 1 and 1 becomes 2. At
		// Integer.MAX_VALUE the addition wraps to a negative number.
		editor.putInt(P_STATISTICS_REJECT_CTA, getBeforeCtaStatistics() + 1);
		editor.apply();
	}

	public static int getBeforeCtaStatistics() {
		SharedPreferences sharedPreferences = getMainSharedPreferences(AppUtil.getAppContext());
		// Returns 0 until addBeforeCtaStatistics has run at least once.
		return sharedPreferences.getInt(P_STATISTICS_REJECT_CTA, 0);
	}

	public static void clearBeforeCtaStatistics() {
		SharedPreferences share = getMainSharedPreferences(AppUtil.getAppContext());
		SharedPreferences.Editor editor = share.edit();
		// Writes 0 rather than removing the key. getBeforeCtaStatistics returns 0 in both cases.
		editor.putInt(P_STATISTICS_REJECT_CTA, 0);
		editor.apply();
	}

	/**
	 * Declared after its uses. This is legal because the methods above refer to a compile-time
	 * String constant.
	 */
	public static final String P_STATISTICS_REJECT_CTA = "pref.statistics.reject.cta.amount";
}
