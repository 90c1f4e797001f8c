/*
 * Builds and starts intents that bring MainActivity to the front, or hands a URL and action jump
 * to MainJumpUtil. Each MainActivity intent uses FLAG_ACTIVITY_CLEAR_TOP, so an existing instance
 * in the task is reused and the activities above it are finished. The slide animation is applied
 * only when the caller passes an Activity, because overridePendingTransition exists only on
 * Activity.
 */
package com.heytap.smarthome.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.push.ActionParametersForActivity;

/**
 * 应用内页面跳转的工具类
 */

public class AppJumpUtil {
    public AppJumpUtil() {
    }

    public final boolean dispatchJumpAction(Activity activity, String url, String action) {
        return MainJumpUtil.dispatchJumpAction(activity, url, action);
    }

    /**
     * fragment切换
     * @param context
     * @return
     */
    public static Intent getMainFragmentTag(Context context){
        // The caller must start the returned intent itself; it carries source code 101 and an
        // ActionParametersForActivity naming "MainFragmentTabData", serialized to JSON with Gson.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_to_activity_from_where", 101);
        ActionParametersForActivity actionParametersForActivity = new ActionParametersForActivity();
        actionParametersForActivity.setFragmentName("MainFragmentTabData");
        intent.putExtra("intent_to_activity_data", new Gson().toJson(actionParametersForActivity));
        return intent;
    }

    public static void jumpMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    /**
     * 从LaunchActivity 开始跳转
     *
     * @param context
     */
    public static void  startMainActivityFromLaunchActivity(Context context){
        // Starts MainActivity with no flags and no transition override, unlike the
        // jumpMainActivity overloads.
        context.startActivity(new Intent(context, MainActivity.class));
    }


    public static void jumpMainActivity(Context context, boolean isJumpToMainActivity) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Same as jumpMainActivity(Context), plus a boolean extra for MainActivity to read.
        intent.putExtra("home_switch_jump_to_main_activity", isJumpToMainActivity);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }
}
