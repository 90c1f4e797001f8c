package com.heytap.smarthome.me.jump

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.me.accountsetting.AccountSettingActivity
import com.heytap.smarthome.me.devicenotifymanage.DeviceNotifyManageActivity
import com.heytap.smarthome.me.devicenotifymanage.smartnofity.SmartNotifyManagerActivity
import com.heytap.smarthome.me.feedback.FeedbackActivity
import com.heytap.smarthome.me.legaldocuments.LegalDocumentsActivity
import androidx.fragment.app.FragmentActivity
import com.heytap.smarthome.me.syspersmanage.SysPersManageFragment

/**
 * The pages of the Me module (settings, privacy, legal documents, feedback, notification management,
 * account) and the system pages they send the user to.
 */
object MeJumpUtil {
    private const val TAG = "MeJumpUtil"
    private const val PRIVACY_ACTIVITY = "com.heytap.smarthome.me.privacy.PrivacyActivity"
    private const val ACCOUNT_AUTH_MANAGE_ACTIVITY = "com.heytap.smarthome.me.accountauthorize.AccountAuthManageActivity"

    /** The app's page in the system settings (permissions). */
    @JvmStatic
    fun jumpToPermissionSetting(activity: Activity?) {
        // Nothing happens for a null activity.
        activity ?: return
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            // Request code 0. If no settings page can start, this is only logged by the catch
            // below.
            activity.startActivityForResult(intent, 0)
        } catch (e: Throwable) {
            LogUtil.w(TAG, "jumpToPermissionSetting: $e")
        }
    }

    @JvmStatic
    fun jumpExternalBrowser(activity: Activity?, url: String?) {
        // A null activity, or a null or empty url, opens nothing.
        if (activity == null || url.isNullOrEmpty()) return
        LogUtil.v(TAG, "jumpExternalBrowser url:$url")
        try {
            // Without an app for the url, startActivity throws. This is logged, not raised.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Throwable) {
            LogUtil.w(TAG, "jumpExternalBrowser: $e")
        }
    }

    /** The privacy settings (started by name: the page rests on the start part's PrivacyManager). */
    @JvmStatic
    fun jumpPrivacyActivity(context: Context?) {
        context ?: return
        // Started by class name, so nothing here links to the class. startIntent does not catch,
        // so an unregistered name throws to the caller.
        startIntent(context, Intent().setClassName(context, PRIVACY_ACTIVITY))
    }

    /** Legal documents; LegalDocumentsFragment shows the version from the "version_num" extra. */
    @JvmStatic
    fun jumpLegalDocumentsActivity(context: Context?, versionName: String?) {
        context ?: return
        val intent = Intent(context, LegalDocumentsActivity::class.java)
        // versionName may be null; the extra is then null.
        intent.putExtra("version_num", versionName)
        startIntent(context, intent)
    }

    @JvmStatic
    fun jumpToAccountSettingActivity(context: Context?) = start(context, AccountSettingActivity::class.java)

    /** The brands' account authorisations (started by name: the page rests on the plugin part's IPC manager). */
    @JvmStatic
    fun jumpAccountAuthManageActivity(context: Context?) {
        context ?: return
        startIntent(context, Intent().setClassName(context, ACCOUNT_AUTH_MANAGE_ACTIVITY))
    }

    @JvmStatic
    fun jumpFeedback(context: Context?) = start(context, FeedbackActivity::class.java)

    @JvmStatic
    fun jumpSmartSceneNotifyManageActivity(context: Context?) = start(context, SmartNotifyManagerActivity::class.java)

    @JvmStatic
    fun jumpDevideNotifyManageActivity(context: Context?) = start(context, DeviceNotifyManageActivity::class.java)

    /** System permission management, shown in the privacy page's container. */
    @JvmStatic
    fun jumpSysPersManageActivity(context: Context?) {
        // Matched by class name, as PrivacyActivity is not linked here. Inside it, the permission
        // page replaces its container; any other Activity gets the system settings; a non-Activity
        // context opens nothing.
        if (context is FragmentActivity && context.javaClass.name == PRIVACY_ACTIVITY) {
            // PrivacyActivity.setFragment: the privacy page's container shows the permission page
            context.supportFragmentManager.beginTransaction()
                .replace(com.heytap.smarthome.minerouter.R.id.container, SysPersManageFragment())
                .commitAllowingStateLoss()
        } else if (context is Activity) {
            jumpToPermissionSetting(context)
        }
    }

    /**
     * Nothing happens for a null context.
     */
    private fun start(context: Context?, clazz: Class<out Activity>) {
        context ?: return
        startIntent(context, Intent(context, clazz))
    }

    private fun startIntent(context: Context, intent: Intent) {
        if (context !is Activity) {
            // A non-Activity context has no task to start into, so Android requires NEW_TASK
            // there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
