/*
 * Holds package names of related system, cloud and store apps and answers questions about
 * installed packages. getRelativeNames walks RELATIVE_PKG_NAMES in order and joins the labels of
 * installed apps with a comma or, for zh-cn and zh-tw, an enumeration mark; isOcloudPkg checks
 * membership in CLOUT_PKG_NAMES, and isHTBrowser reads one meta-data entry of a given app. Entries
 * taken from the constant provider are fixed once when the class is initialized. CLOUT_PKG_NAMES
 * is not final, so the array it points to can be replaced at run time.
 */
package com.platform.usercenter.support.webview;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.text.BidiFormatter;

import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;

public class PackageNameProvider {
	/**
	 * 启动页包名
	 */
	public static final String HTOS_BOOT_GUIDE_PKGNAME = "com.coloros.bootreg";
	/**
	 * Resolved through the provider once at class initialization, unlike the literal package names
	 * around it.
	 */
	public static final String HT_BOOT_GUIDE_PKGNAME = UCHeyTapConstantProvider.getStringBootreg();
	/**
	 * 查找手机功能包名
	 */
	public static final String HT_FINDPHONE_PKGNAME = "com.coloros.findmyphone";

	/**
	 * 新的相册包名
	 */
	public static final String HT_GALLERY3D_NEW_PKGNAME = "com.coloros.gallery3d";
	/**
	 * 云相册包名
	 */
	public static final String HT_GALLERY3D_OLD_PKGNAME = UCHeyTapConstantProvider.getStringGallery3dXor8();
	/**
	 * 云空间包名
	 */
	public static final String HT_CLOUD_PKGNAME = UCHeyTapConstantProvider.getExsitePackage(UCHeyTapConstantProvider.getCloudPackage(), "com.heytap.cloud");
	/**
	 * 系统UI包名
	 */
	public static final String HT_SYSTEM_UI_PKGNAME = "com.android.systemui";
	/**
	 * 游戏中心包名
	 */
	public static final String HT_GAMACENTER = "com.nearme.gamecenter";
	public static final String HT_GAME_SUFFIX = ".nearme.gamecenter";
	// 读取相关应用名
	public static final String[] RELATIVE_PKG_NAMES = new String[]{
			UCHeyTapConstantProvider.getCloudPackage(), "com.heytap.cloud",
			HT_FINDPHONE_PKGNAME,
			UCHeyTapConstantProvider.getMarketPackage(), "com.heytap.market",
			HT_GAMACENTER,
			"com.nearme.themespace"
	};

	/**
	 * Builds a display string of up to three installed related apps. For language zh-CN with apps
	 * A, B and C installed in array order, the loop appends A、 then B、 then C and stops, giving
	 * A、B、C; with only A and B installed it builds A、B、 and the trailing mark is cut off. With
	 * none installed it returns an empty string.
	 */
	public static String getRelativeNames(Context context) {
		final String language = UCDeviceInfoUtil.getLanguageTag();
		// 多个应用名用逗号隔开
		StringBuilder relativeNames = new StringBuilder();

		int number = 0;
		int pkgNameCount =  RELATIVE_PKG_NAMES.length;
		for (int i = 0; i < pkgNameCount; i++) {
			String pkgName = RELATIVE_PKG_NAMES[i];
			if (ApkInfoHelper.appExistByPkgName(context, pkgName)) {
				// The theme store counts only when its ThemeActivity component is usable;
				// otherwise it is skipped before its label is read.
				if ("com.nearme.themespace".equals(pkgName) && !themeSpaceComponentEnable(context)) {
                    continue;
                }
				String appName = ApkInfoHelper.getAppName(context, pkgName);
				if (!TextUtils.isEmpty(appName)) {
					// Each label is wrapped for bidirectional text so right-to-left names keep
					// their order inside the joined list.
					relativeNames.append(BidiFormatter.getInstance().unicodeWrap(appName));
					number++;
					// The count rises only for non-empty labels, and the loop stops after the
					// third one before adding a separator, so at most three names are joined.
					if(number >= 3){
						break;
					} else {
						//取3个
						if ("zh-cn".equalsIgnoreCase(language)
								|| "zh-tw".equalsIgnoreCase(language)) {
							relativeNames.append(MARK_DUNHAO);
						} else {
							relativeNames.append(MARK_DOUHAO);
						}
					}
				}
			}
		}
		// Both separators are one character long, so cutting the last character strips exactly the
		// trailing mark.
		if (!TextUtils.isEmpty(relativeNames) &&
				(relativeNames.toString().endsWith(MARK_DUNHAO) ||
						relativeNames.toString().endsWith(MARK_DOUHAO))) {
			return relativeNames.substring(0, relativeNames.length() - 1);
		}

		return relativeNames.toString();
	}

	public static final String HT_SYSTEM_SETTINGS = "com.android.settings";
	public static final String PACKAGE_BROWSER = "com.android.browser";
	public static final String PACKAGE_BROWSER1 = UCHeyTapConstantProvider.getExsitePackage(UCHeyTapConstantProvider.getBrowserPackage(), "com.heytap.browser");
	public static final String MARK_DOUHAO = ",";
	public static final String MARK_DUNHAO = "、";

	public static final String PACKAGE_NOTES = "com.nearme.note";
	public static final String PACKAGE_NOTES1 = "com.coloros.note";
	public static final String PACKAGE_CALENDAR = "com.android.calendar";

	/** 云服务相关包名 */
	public static String[] CLOUT_PKG_NAMES = new String[]{
			UCHeyTapConstantProvider.getCloudPackage(), "com.heytap.cloud",
			"com.coloros.filemanager", HT_FINDPHONE_PKGNAME,
			UCHeyTapConstantProvider.getStringFilemanagerXor8(),
			UCHeyTapConstantProvider.getStringFindmyphoneXor8(),
			"com.nearme.sync", "com.nearme.ocloud",
			UCHeyTapConstantProvider.getStringGallery3dXor8(),
			PACKAGE_NOTES, PACKAGE_NOTES1, "com.android.mms",
			"com.android.contacts"
	};

	/**
	 * 是否是browser
	 */
	public static boolean isHTBrowser(String packageName, Context context) {
		// Returns true only when the package's meta-data holds TA_APPKEY equal to the literal
		// YOUR_TA_APPKEY; an unknown package or an app with no meta-data bundle lands in a catch
		// block, is logged, and yields false.
		try {
			String keyAppkey = "TA_APPKEY";
			String metaValueKey="YOUR_TA_APPKEY";
			String key = context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA).metaData.getString(keyAppkey);

			return !TextUtils.isEmpty(key) && metaValueKey.equals(key);
		} catch (PackageManager.NameNotFoundException e) {
			UCLogUtil.e("Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			UCLogUtil.e("Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		return false;
	}

	/**
	 * Compares case-insensitively against CLOUT_PKG_NAMES, so COM.NEARME.SYNC matches
	 * com.nearme.sync; the loop stops at the first match.
	 */
	public static boolean isOcloudPkg(String packageName) {
		boolean isOcloud = false;
		for (String ocloudPkg : CLOUT_PKG_NAMES) {
			if (ocloudPkg.equalsIgnoreCase(packageName)) {
				isOcloud = true;
				break;
			}
		}
		return isOcloud;
	}

	/**
	 * 判断主题商店的ThemeActivity组件，是否可用
	 * @param context Context.
	 * @return 是否可用.
	 */
	private static boolean themeSpaceComponentEnable(Context context) {
		// ENABLED and DEFAULT both count as usable, since DEFAULT means the manifest setting
		// applies; a disabled state or any exception yields false.
		try {
			ComponentName componentName = new ComponentName("com.nearme.themespace", "com.nearme.themespace.activities.ThemeActivity");
			PackageManager packageManager = context.getPackageManager();
			int componentStatus = packageManager.getComponentEnabledSetting(componentName);
			return componentStatus == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
					|| componentStatus == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
		} catch (Exception e) {
			return false;
		}
	}
}
