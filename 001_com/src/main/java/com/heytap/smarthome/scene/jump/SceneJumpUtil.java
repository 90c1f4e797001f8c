/*
 * Static helpers that open scene screens and hand work off to other modules. Screen jumps fill an
 * Intent with extras, start the target activity and then apply a slide transition. Store,
 * deep-link and device-scan calls look up a module interface through SmartRouter by path, and do
 * nothing or return false when none is found. Extra keys are plain strings here, so each must
 * match the key the target reads.
 */
package com.heytap.smarthome.scene.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendListBoResponse;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.routerbase.MainRouterInterface;
import com.heytap.smarthome.routerbase.StoreRouterInterface;
import com.heytap.smarthome.scene.action.AddSceneTaskActivity;
import com.heytap.smarthome.scene.addscene.AddSceneActivity;
import com.heytap.smarthome.scene.condition.AddSceneConditionActivity;
import com.heytap.smarthome.scene.data.SceneConditionAddResult;
import com.heytap.smarthome.scene.scenehist.SceneHistoryActivity;
import com.heytap.smarthome.scene.ui.scenehome.SceneRecommendListActivity;
import com.heytap.smarthome.scenerouter.R;

import java.util.ArrayList;

public class SceneJumpUtil {

    /**
     * Opens the system app-details settings page for this package. Below API 26 it starts it
     * plainly, and from 26 on for a result with request code 0. Any throwable from either start is
     * swallowed.
     */
    public static void jumpToPermissionSetting(Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;

        try {
            if (sdkInt < 26) {
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                activity.startActivity(intent);
            } else {
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                activity.startActivityForResult(intent, 0);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Accepts any Context: FLAG_ACTIVITY_NEW_TASK allows a start from a non-Activity, and
     * CLEAR_TOP finishes activities above an existing AddSceneActivity in the task.
     */
    public static void jumpAddSceneActivity(Context context, String filterString, String enterType, int channel, long tabExpoTime, long navigateExpoTime) {
        Intent intent = new Intent();
        // The scene name extra is left out for null or empty text rather than stored empty.
        if(!TextUtils.isEmpty(filterString)){
            intent.putExtra("data_scene_name", filterString);
        }
        intent.putExtra("tabExpoTime", tabExpoTime);
        intent.putExtra("navigateExpoTime", navigateExpoTime);
        intent.putExtra("enterType", enterType);
        intent.putExtra("channel", channel);

        intent.setClass(context, AddSceneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Only an Activity can override its pending transition, so other contexts open with the
        // default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    public static void jumpRecommendSceneListActivity(Context context, SceneRecommendListBoResponse.Scene scene) {
        Intent intent = new Intent(context, SceneRecommendListActivity.class);
        intent.putExtra(SceneRecommendListActivity.PARAMS, scene);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    public static void deepLinkInterpreter(Activity context, String url) {
        // Returns silently when no store interface is found under this path.
        StoreRouterInterface routerInterface = (StoreRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartstore/interface");
        if (routerInterface != null) {
            routerInterface.deepLinkInterpreter(context, url);
        }
    }

    public static void jumpAddMainActivity(Context context, boolean isAddBleDevice) {
        // Forwards the BLE flag to the main module's add-and-scan screen; without an interface
        // nothing opens.
        MainRouterInterface routerInterface = (MainRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartmain/interface");
        if (routerInterface != null) {
            routerInterface.jumpMainAddScanDevice(context, isAddBleDevice);
        }
    }

    /**
     * The context must be an Activity, because the cast for the transition is unconditional,
     * unlike the checked jumps above.
     */
    public static void jumpSceneConditionActivityForAdd(Context context, boolean exsitManualTask, int multiSelectType, SceneConditionAddResult result, int availableTaskAmount) {
        Intent intent = new Intent(context, AddSceneConditionActivity.class);
        intent.putExtra("data_has_manul_task", exsitManualTask);
        intent.putExtra("data_scene_condition_list", result);
        intent.putExtra("data_scene_condition_multi_type", multiSelectType);
        intent.putExtra("data_scene_condition_available_task_amount", availableTaskAmount);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
    }

    /**
     * The added scenes go in as a string ArrayList extra; as with the condition jump, the context
     * is cast to Activity unconditionally.
     */
    public static void jumpSceneActionActivityForAdd(Context context, ArrayList<String> addedScenes, int availableTaskAmount, boolean hasManualCondition, boolean isLastItemDelay) {
        Intent intent = new Intent(context, AddSceneTaskActivity.class);
        intent.putStringArrayListExtra("intent_added_scenes", addedScenes);
        intent.putExtra("data_scene_action_available_task_amount", availableTaskAmount);
        intent.putExtra("data_has_manul_condition", hasManualCondition);
        intent.putExtra("add.scene.last.item.is.delay", isLastItemDelay);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
    }

    /**
     * Returns the store module's result, or false when no interface is found.
     */
    public static boolean jumpStore(Activity context, String type, String productId, String source, String intelligentFormId) {
        StoreRouterInterface routerInterface = (StoreRouterInterface) SmartRouter.getInstance().getRouterInterface(context, "/smartstore/interface");
        if (routerInterface != null) {
            return routerInterface.jumpStore(context, type, productId, source, intelligentFormId);
        }
        return false;
    }

    /**
     * Carries no extras or flags; only the transition depends on the context type.
     */
    public static void jumpSceneHistoryActivity(Context context) {
        Intent intent = new Intent(context, SceneHistoryActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }


}
