/*
 * Shows the current home's smart-home scenes as a scrolling list split into a manual section and
 * an automatic section, each under its own header row, with a load-more footer as the last row.
 * updateData creates a GetAllScenesDetailsPresenter, and each page it delivers to detailsDataView
 * rebuilds manualScenes and autoScenes, which NormalViewAdapter maps onto row positions. Row
 * actions (execute, on/off switch, rename, delete) each go through a per-scene presenter and one
 * of the BaseLoadDataView callbacks. pendingStatus marks a row as busy and keeps the value needed
 * to roll back a failure. Sort mode (mode 1) shows drag handles driven by ItemTouchHelper,
 * reorders both the lists and the presenter, and saveOrdersIfChanged compares a fingerprint
 * snapshot before sending the new display orders. setDataCallback must be called before any data
 * arrives.
 */
package com.heytap.smarthome.ui.scene.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneActionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneConditionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneInvokeRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneOrder;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneOrderChangeRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResultBo;
import com.heytap.nearx.uikit.widget.NearEditText;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearSwitch;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.EndlessRecyclerOnScrollListener;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.scene.addscene.NewAddSceneActivity;
import com.heytap.smarthome.ui.scene.data.DataConstants;
import com.heytap.smarthome.ui.scene.data.NormalItemBaseData;
import com.heytap.smarthome.ui.scene.data.SceneDesInfo;
import com.heytap.smarthome.ui.scene.presenters.FetchSceneExcutePresenter;
import com.heytap.smarthome.ui.scene.presenters.GetAllScenesDetailsPresenter;
import com.heytap.smarthome.ui.scene.presenters.InvokeScenePresenter;
import com.heytap.smarthome.ui.scene.presenters.UpdateScenesDetailsPresenter;
import com.heytap.smarthome.ui.scene.presenters.UpdateScenesOrderPresenter;
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder;
import com.heytap.smarthome.util.AnimationTool;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.SceneUtil;
import com.heytap.smarthome.util.VibrateUtil;
import com.heytap.smarthome.widget.FooterLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SceneMainListView extends NearRecyclerView {

    private static final String LOG_TAG = "SceneMainListView";

    /**
     * Most device or scene icons drawn in a row before a single "more" icon replaces the rest.
     */
    private static final int MAX_ICON_COUNT = 4;
    private static final int ITEM_SIZE_DP = 60;

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_SPACER = 3;
    private static final int TYPE_SUBTITLE = 4;
    private static final int TYPE_DIVIDER = 5;

    private Dialog renameDialog;

    /**
     * Opens the add-scene screen with a slide-up transition; the cast requires this view to be
     * hosted directly in an Activity context.
     */
    public void openAddScene() {
        Intent intent = new Intent();
        intent.setClass(getContext(), NewAddSceneActivity.class);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                R.anim.nx_zoom_fade_exit);
    }

    /**
     * Host hooks: onSceneCountChanged reports the total and active scene counts after each load or
     * delete, onEnterSortMode fires when sort is picked from the long-press menu, and onHomeError
     * from the parent interface receives home-level error codes from handleError.
     */
    public interface ISceneCallback extends OnHomeErrorListener{
        void onSceneCountChanged(int totalCount, int activeCount);
        void onEnterSortMode();
    }

    private static final int NO_POSITION = -1;

    /**
     * Fingerprint from getSceneOrders, taken on entering sort mode or reloading; hasOrderChanged
     * compares against it and replaces it when they differ.
     */
    private String sceneOrdersSnapshot;
    private Context context;

    /**
     * Backing lists for the two sections; manual scenes always come first in adapter positions,
     * display orders and presenter indexes, with automatic scenes after them.
     */
    private List<SceneDetailBo> manualScenes = new ArrayList<>();
    private List<SceneDetailBo> autoScenes = new ArrayList<>();
    // 1: 排序模式，2: 普通模式
    private int mode = 2;
    /**
     * Header rows: getItem returns manualItemData above the manual section and timerItemData above
     * the automatic section.
     */
    private NormalItemBaseData manualItemData;
    private NormalItemBaseData timerItemData;
    private ItemTouchHelper itemTouchHelper;
    private ItemTouchHelper.Callback touchCallback;
    private NormalViewAdapter adapter;
    private InnerColorLinearLayoutManager layoutManager;

    /**
     * In-flight presenters keyed by scene id (invoke, update) or task id (fetch), so a repeated
     * request for the same key reuses one presenter; each is removed when its success callback
     * arrives.
     */
    private Map<String, InvokeScenePresenter> invokePresenters = new HashMap<>();
    private Map<String, FetchSceneExcutePresenter> fetchPresenters = new HashMap<>();
    private Map<String, UpdateScenesDetailsPresenter> updatePresenters = new HashMap<>();
    /**
     * Scene id to the status the scene had before a request was sent. A key being present marks
     * the row as busy: the execute button shows "executing" and switch touches are swallowed. The
     * value restores the status when the server returns no body.
     */
    private Map<String, Byte> pendingStatus = new HashMap<>();

    private Toast toast;

    /**
     * Set by the presenter's page-to-end listener; once true, no further pages are requested and
     * the footer shows "no more".
     */
    private boolean endPage;
    /**
     * True while the footer should offer click-to-load instead of a spinner; set after a failed
     * load and cleared when a load starts or a page arrives.
     */
    private boolean loadMoreReady = false;

    private ViewGroup container;
    private LayoutInflater inflater;
    /**
     * Slide distance used, negated, by both mode-change animations.
     */
    private int translationX;
    /**
     * Taken from the first scene of each load; a home master may open, rename, sort and delete
     * scenes that it does not own.
     */
    private boolean homeMaster = false;
    private String[] menuItems;
    private ISceneCallback dataCallback;
    private UpdateScenesOrderPresenter orderPresenter;
    private GetAllScenesDetailsPresenter detailsPresenter;
    /**
     * Receives the result of saveSceneOrder. On success, result is parsed as the same
     * List<SceneOrder> JSON that saveSceneOrder serializes.
     */
    private BaseLoadDataView orderDataView = new BaseLoadDataView<SceneResponse<String>>() {
        @Override
        public void renderView(SceneResponse<String> data, String result, String order) {
            LogUtil.debug(LOG_TAG, "mUpdateScenesOrderDataView,renderView,data=" + data);
            if (data == null) {
                ToastUtil.getInstance().showToastRes(R.string.upgrade_network_error);
                stopLoading();
            } else {
                // Display orders are copied into the local scenes only when the code is 0 and the
                // echoed JSON is non-empty; other responses still fall through to the redraw
                // below.
                if (data.getCode() == 0 && !TextUtils.isEmpty(result)) {
                    // 保存顺序成功后，更新manualScenes,autoScenes的排序
                    try {
                        List<SceneOrder> orders =
                                new Gson().fromJson(result, new TypeToken<List<SceneOrder>>() {
                                }.getType());
                        // Each order is looked up by scene id, first in the manual list and then
                        // in the automatic list; an id found in neither is ignored.
                        for (SceneOrder bean : orders) {
                            boolean isFound = false;
                            for (SceneDetailBo detailBo : manualScenes) {
                                if (bean.getSceneId().equals(detailBo.getScene().getId())) {
                                    detailBo.getScene().setDisplayOrder(bean.getDisplayOrder());
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                for (SceneDetailBo detailBo : autoScenes) {
                                    if (bean.getSceneId().equals(detailBo.getScene().getId())) {
                                        detailBo.getScene().setDisplayOrder(bean.getDisplayOrder());
                                        break;
                                    }
                                }
                            }
                        }
                        // Lets the details presenter rebuild its own indexes after the display
                        // orders change; a parse failure skips this step and is only logged.
                        detailsPresenter.refreshIndexes();
                    } catch (Exception e) {
                        LogUtil.error(LOG_TAG, "mUpdateScenesOrderDataView,e=" + e);
                    }
                }
                // If the view is detached or hidden, the data is updated but no redraw is
                // requested.
                if (!isShown()) {
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void showRetry(Integer integer) {
            handleError(integer);
        }

        @Override
        public void renderView(SceneResponse<String> data, int errorCode, Object object) {
            // Error code 3158 starts a re-login, and a successful login broadcasts event 501; any
            // other code is shown as a toast built from the error body. Both branches then hand
            // back to stopLoading.
            if(errorCode == 3158) {
                AccountManager.getInstance().reLogin(new IReLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        EventNotify.getInstance().notifyEvent(501);
                    }

                    @Override
                    public void onLoginFail() {

                    }
                });
            }else {
                String errorMessage = HttpRequestUtil.getErrorMessage(errorCode, object, null);
                ToastUtil.getInstance().showToast(errorMessage);
            }

            // Every failure path ends by asking the details presenter to sort and render again.
            stopLoading();
        }
    };
    private int[] defaultFlags = new int[] {0, 0, 1};
    private int headerOffset = 0;

    /**
     * Scene id to the name the scene had before a rename request, used to restore the name if the
     * server returns no body.
     */
    private Map<String, String> pendingNames = new HashMap<>();
    /**
     * Receives every page from GetAllScenesDetailsPresenter. The lists are cleared and rebuilt
     * from the argument, so each delivery must carry every scene to be shown, not just the newest
     * page.
     */
    private BaseLoadDataView detailsDataView = new BaseLoadDataView<List<SceneDetailBo>>() {
        @Override
        public void renderView(List<SceneDetailBo> scenes) {
            // A page has arrived, so the footer returns to the loading spinner until a later error
            // makes click-to-load available.
            loadMoreReady = false;
            LogUtil.debug(LOG_TAG, "mGetAllScenesDetailsDataView,renderView,sceneDetailsList=" + scenes);
            if (scenes != null) {
                // Scenes whose type equals the manual constant go to manualScenes and every other
                // type goes to autoScenes; entries with a null scene are in neither list but still
                // count toward the totals reported below.
                manualScenes.clear();
                autoScenes.clear();
                if (scenes == null || scenes.isEmpty()) {
                    dataCallback.onSceneCountChanged(0, 0);
                } else {
                    // The home-master flag is read from the first entry only.
                    homeMaster = scenes.get(0).isHomeMaster();
                    int enableSceneCount = 0;
                    for (SceneDetailBo bo : scenes) {
                        SceneBo sceneBo = bo.getScene();
                        if (sceneBo != null) {
                            if (DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(sceneBo.getType())) {
                                manualScenes.add(bo);
                            } else {
                                autoScenes.add(bo);
                            }
                        }

                        // A scene counts as active at most once: first if any condition has status
                        // 1, otherwise if any action has status 1. For example, A with conditions
                        // [0,1], B with conditions [0] and actions [1], and C with every status 0
                        // give onSceneCountChanged(3, 2).
                        List<SceneConditionBo> sceneConditions = bo.getSceneConditions();
                        boolean isSuccessed = false;
                        for (SceneConditionBo condition : sceneConditions) {
                            if (condition != null && condition.getStatus() == 1) {
                                enableSceneCount++;
                                isSuccessed = true;
                                break;
                            }
                        }

                        if (!isSuccessed) {
                            List<SceneActionBo> sceneActions = bo.getSceneActions();
                            for (SceneActionBo action : sceneActions) {
                                if (action != null && action.getStatus() == 1) {
                                    enableSceneCount++;
                                    break;
                                }
                            }
                        }
                    }
                    dataCallback.onSceneCountChanged(scenes.size(), enableSceneCount);
                }
            } else {
                dataCallback.onSceneCountChanged(0, 0);
            }

            LogUtil.debug(LOG_TAG, "mGetAllScenesDetailsDataView,isShown()=" + isShown());
            // Counts are reported even when hidden, but adapter work is skipped.
            if (!isShown()) {
                return;
            }
            adapter.notifyDataSetChanged();
            InnerColorLinearLayoutManager innerColorLinearLayoutManager =
                    (InnerColorLinearLayoutManager) getLayoutManager();
            int lastPosition = innerColorLinearLayoutManager.findLastVisibleItemPosition();
            int itemCount = innerColorLinearLayoutManager.getItemCount();
            LogUtil.debug(LOG_TAG, "mGetAllScenesDetailsDataView,isShown() lastItemPosition ="
                    + lastPosition + "  itemCount=" + itemCount + "  mEndPage=" + endPage);
            // Keeps fetching while the list nearly fits on screen. With 8 rows (footer at 7) and
            // the last visible position 6, 6 >= 8 - 2, so the next page is requested at once.
            if (lastPosition >= itemCount - 2 && !endPage) {
                LogUtil.debug(LOG_TAG, "mGetAllScenesDetailsDataView request");
                detailsPresenter.loadNextPage();
            }
        }

        @Override
        public void renderView(List<SceneDetailBo> data, int errorCode, Object object) {

            // After 200 ms the footer switches to click-to-load and its row is rebound, so the
            // user can retry the failed page by hand.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreReady = true;
                    adapter.notifyItemChanged(getLayoutManager().getItemCount() - 1);
                }
            }, 200);

            // These four codes are passed to handleError (re-login or a home error reported to the
            // host); any other code is shown as a toast only.
            if (errorCode == 999801 || errorCode == 9998 || errorCode == 9997 || errorCode == 3158) {
                handleError(errorCode);
            } else {
                String message = HttpRequestUtil.getErrorText(errorCode, object);
                ToastUtil.getInstance().showToast(message);
            }
        }
    };

    /**
     * One shared callback for every switch and rename request sent through saveSceneStatus; the
     * scene id and status string arrive as the bind arguments.
     */
    private BaseLoadDataView switchDataView = new BaseLoadDataView<SceneResponse<SceneDetailBo>>() {
        // Filled only by the success renderView, and the failure renderView returns early while
        // they are empty, so the failure path stays silent until one success callback has run on
        // this shared view.
        String sceneId;
        String status;

        @Override
        public void renderView(SceneResponse<SceneDetailBo> response, String sceneId, String status) {
            LogUtil.debug(LOG_TAG, "mSwitchSceneStatusDataView,renderView,data=" + response);
            this.sceneId = sceneId;
            this.status = status;
            // The per-scene presenter is dropped first, so the next request for this scene creates
            // a new one even if the view is hidden.
            updatePresenters.remove(sceneId);
            // When hidden, pendingStatus keeps this entry; updateData later clears it through
            // notifyPendingScenes.
            if (!isShown()) {
                return;
            }
            // A body with a scene means the server accepted the change. Its scene, actions and
            // conditions overwrite the local copy, searched in the automatic list first and then
            // the manual one.
            if (response != null && response.getBody() != null && response.getBody().getScene() != null) {
                SceneDetailBo data = response.getBody();
                // 状态变为on或off时，服务器返回数据，这个情况下需要用data刷新数据
                String dataId = data.getScene().getId();
                boolean isFound = false;
                // 刷新list中对应数据的的status值
                for (SceneDetailBo detailBo : autoScenes) {
                    if (detailBo.getScene().getId().equals(dataId)) {
                        detailBo.setScene(data.getScene());
                        detailBo.setSceneActions(data.getSceneActions());
                        detailBo.setSceneConditions(data.getSceneConditions());
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    for (SceneDetailBo detailBo : manualScenes) {
                        if (detailBo.getScene().getId().equals(dataId)) {
                            detailBo.setScene(data.getScene());
                            detailBo.setSceneActions(data.getSceneActions());
                            detailBo.setSceneConditions(data.getSceneConditions());
                            break;
                        }
                    }
                }

                // For a rename, the open rename dialog is dismissed and forgotten before the
                // rename statistic is recorded; other statuses record a switch event.
                if (String.valueOf(DataConstants.SCENE_STATUS_RENAME).equals(status)) {
                    if (renameDialog != null) {
                        renameDialog.dismiss();
                    }

                    renameDialog = null;
                    StatisticsSceneUtil.onRenameScene(data);
                }else {
                    StatisticsSceneUtil.onSwitchScene(status, data);
                }
            }else {
                // With no body, the optimistic local change is rolled back: the old name from
                // pendingNames for a rename, otherwise the original status from pendingStatus.
                // Both setters ignore a null value.
                if (String.valueOf(DataConstants.SCENE_STATUS_RENAME).equals(status)) {
                    updateSceneName(sceneId, pendingNames.get(sceneId));
                }else {
                    updateSceneStatus(sceneId, pendingStatus.get(sceneId));
                }
            }

            // Both pending maps are cleared for this id before refreshItem, so bindContent sees
            // the row as idle again.
            pendingStatus.remove(sceneId);
            pendingNames.remove(sceneId);

            refreshItem(sceneId);

        }

        @Override
        public void showRetry(Integer integer) {
            if (integer == 4010) {
                ToastUtil.getInstance().showToastRes(R.string.scene_add_scene_should_not_be_as_same);
            } else {
                handleError(integer);
            }
        }

        @Override
        public void renderView(SceneResponse<SceneDetailBo> data, int errorCode, Object object) {
            // Uses the id and status cached by the last success callback, not the failed request's
            // own values.
            if (TextUtils.isEmpty(sceneId) || TextUtils.isEmpty(status)) {
                return;
            }

            // The fallback message is "open failed" only when the cached status string equals
            // SCENE_STATUS_ON; any other status uses "close failed".
            String defaultErrMsg = null;
            if (String.valueOf(DataConstants.SCENE_STATUS_ON).equals(status)) {
                defaultErrMsg = AppUtil.getAppContext().getString(R.string.scene_scene_switch_open_failed);
            } else {
                defaultErrMsg = AppUtil.getAppContext().getString(R.string.scene_scene_switch_close_failed);
            }
            // Code 4010 shows the same-as-existing-scene toast; any other code uses the error
            // body, falling back to the message chosen above.
            if (errorCode == 4010) {
                ToastUtil.getInstance().showToastRes(R.string.scene_add_scene_should_not_be_as_same);
            } else {
                String errorMessage = HttpRequestUtil.getErrorMessage(errorCode, object, defaultErrMsg);
                ToastUtil.getInstance().showToast(errorMessage);
            }
            SceneDetailBo detailBo = null;
            if (data != null) {
                detailBo = data.getBody();
            }
            StatisticsSceneUtil.onSwitchSceneFailed(status, detailBo, errorCode);
        }
    };

    /**
     * Receives the result of a delete request sent by showDeleteConfirm through saveSceneStatus.
     * The server's returned scene status decides whether the row is removed or only updated.
     */
    private BaseLoadDataView deleteDataView = new BaseLoadDataView<SceneResponse<SceneDetailBo>>() {
        @Override
        public void renderView(SceneResponse<SceneDetailBo> data, String sceneId, String nothing) {
            LogUtil.debug(LOG_TAG, "mDeleteSceneDetailsDataView,renderView,data=" + data);
            // Presenter cleanup happens even when the view is hidden.
            updatePresenters.remove(sceneId);
            if (!isShown()) {
                return;
            }
            if (data != null && data.getBody() != null && data.getBody().getScene() != null) {
                SceneDetailBo sceneDetailBo = data.getBody();
                StatisticsSceneUtil.onDeleteScene(sceneDetailBo);
                String dataId = sceneDetailBo.getScene().getId();
                // The adapter position is captured before the lists change so the removal
                // animation can target the old row.
                int removePosition = indexOfScene(dataId);
                // 刷新list中对应数据的的status值
                boolean isFound = false;
                int index = -1;

                // The loop walks a copy, so autoScenes can be modified inside it; the loop also
                // breaks right after the change.
                List<SceneDetailBo> dataSet = new ArrayList<>();
                dataSet.addAll(autoScenes);
                for (Iterator<SceneDetailBo> itr = dataSet.iterator(); itr.hasNext();) {
                    index++;
                    SceneDetailBo detailBo = itr.next();
                    if (detailBo.getScene().getId().equals(dataId)) {
                        isFound = true;
                        SceneBo bo = sceneDetailBo.getScene();
                        if (!bo.getStatus().equals(DataConstants.SCENE_STATUS_DELETE)) {
                            detailBo.setScene(bo);
                            detailBo.setSceneActions(sceneDetailBo.getSceneActions());
                            detailBo.setSceneConditions(sceneDetailBo.getSceneConditions());
                        } else {
                            isFound = false;
                            // The presenter indexes one combined list with manual scenes first, so
                            // automatic index i becomes i plus the manual count. For example, with
                            // 2 manual scenes, auto index 1 becomes 3.
                            detailsPresenter.removeScene(index + manualScenes.size());
                            autoScenes.remove(detailBo);
                        }
                        break;
                    }
                }
                // A scene deleted from the automatic list clears isFound, so the manual list is
                // also scanned; there the presenter index equals the manual index.
                if (!isFound) {
                    index = -1;
                    dataSet.clear();
                    dataSet.addAll(manualScenes);
                    for (Iterator<SceneDetailBo> itr = dataSet.iterator(); itr.hasNext();) {
                        index++;
                        SceneDetailBo detailBo = itr.next();
                        if (detailBo.getScene().getId().equals(dataId)) {
                            if (sceneDetailBo.getScene().getStatus()
                                    .equals(DataConstants.SCENE_STATUS_DELETE)) {
                                detailsPresenter.removeScene(index);
                                manualScenes.remove(detailBo);
                            } else {
                                detailBo.setScene(sceneDetailBo.getScene());
                                detailBo.setSceneActions(sceneDetailBo.getSceneActions());
                                detailBo.setSceneConditions(sceneDetailBo.getSceneConditions());
                            }
                            break;
                        }
                    }
                }

                // When both lists are empty the view leaves sort mode and reports zero counts.
                // When one section is empty its header row must go too, so the whole list is
                // redrawn instead of one row.
                if (manualScenes.isEmpty() && autoScenes.isEmpty()) {
                    setMode(2);
                    dataCallback.onSceneCountChanged(0, 0);
                } else {
                    if (manualScenes.isEmpty() || autoScenes.isEmpty()) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // Single-row removal with both sections present: with 2 manual and 3
                        // automatic scenes, deleting the first automatic scene removes position 4
                        // and rebinds positions 4 onward.
                        if (removePosition != NO_POSITION) {
                            adapter.notifyItemRemoved(removePosition);
                            adapter.notifyItemRangeChanged(removePosition, adapter.getItemCount());
                        }
                    }
                }
            } else {
                // With no body the delete did not take effect, so the status saved in
                // pendingStatus is written back.
                updateSceneStatus(sceneId, pendingStatus.get(sceneId));
            }

            pendingStatus.remove(sceneId);

            InnerColorLinearLayoutManager innerColorLinearLayoutManager =
                    (InnerColorLinearLayoutManager) getLayoutManager();
            int lastPosition = innerColorLinearLayoutManager.findLastVisibleItemPosition();
            int itemCount = innerColorLinearLayoutManager.getItemCount();
            // If a deletion brought the end of the list into view and more pages exist, the next
            // page is requested to fill the gap.
            if (lastPosition >= itemCount - 1 && !endPage) {
                detailsPresenter.loadNextPage();
            }
        }

        @Override
        public void showRetry(Integer integer) {
            handleError(integer);
        }

        @Override
        public void renderView(SceneResponse<SceneDetailBo> data, int errorCode, Object object) {
            // Delete failures show the error body's message, or a generic delete-failed string as
            // the fallback.
            String defaultError = AppUtil.getAppContext().getString(R.string.scene_scene_delete_scene_failed);
            String errorMessage = HttpRequestUtil.getErrorMessage(errorCode, object, defaultError);
            ToastUtil.getInstance().showToast(errorMessage);
        }
    };

    public SceneMainListView(Context context) {
        super(context);
        initView(context);
    }

    public SceneMainListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Number of scenes already requested by the current details presenter, or 0 before the first
     * load; updateData treats 0 as its default page size.
     */
    public int getAlreadyRequestSize() {
        return detailsPresenter != null ? detailsPresenter.getOffset() : 0;
    }

    /**
     * Builds a fingerprint by concatenating, per scene in manual-then-automatic order, its id,
     * action time, status byte, and the update times of its conditions and actions. Swapping two
     * scenes changes the string, but so does a status or update-time change.
     */
    private String getSceneOrders() {
        StringBuilder builder = new StringBuilder();
        List<SceneDetailBo> dataSet = new ArrayList<>();
        dataSet.addAll(manualScenes);
        dataSet.addAll(autoScenes);
        // An empty combination of lists yields an empty string, which hasOrderChanged treats
        // specially.
        if (!dataSet.isEmpty()) {
            for (SceneDetailBo one : dataSet) {
                builder.append(one.getScene().getId());
                builder.append(one.getScene().getActionTime());
                builder.append(one.getScene().getStatus().byteValue());
                List<SceneConditionBo> conditions = one.getSceneConditions();
                if (conditions != null && !conditions.isEmpty()) {
                    for (SceneConditionBo condition : conditions) {
                        builder.append(condition.getUpdateTime());
                    }
                }
                List<SceneActionBo> actions = one.getSceneActions();
                if (actions != null && !actions.isEmpty()) {
                    for (SceneActionBo action : actions) {
                        builder.append(action.getUpdateTime());
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * 1 enters sort mode, and any other value enters normal mode. Calls that repeat the current
     * mode do nothing. Entering sort mode snapshots the fingerprint so a later save can tell
     * whether anything moved.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            if (1 == mode) {
                this.mode = 1;
                sceneOrdersSnapshot = getSceneOrders();
                animateToSortMode();
            } else {
                this.mode = 2;
                animateToNormalMode();
            }
        }
    }

    /**
     * Drops every pending mark and rebinds each affected row so stuck "executing" buttons and
     * locked switches become usable again.
     */
    private void notifyPendingScenes() {
        // notify changed
        Map<String, Byte> tmp = new HashMap<>();
        tmp.putAll(pendingStatus);
        // The map must be emptied before refreshItem, because bindContent reads pendingStatus to
        // decide how to draw the row.
        pendingStatus.clear();
        if (!tmp.isEmpty()) {
            for (String sceneId : tmp.keySet()) {
                refreshItem(sceneId);
            }
        }
    }

    /**
     * Drops every pending mark and redraws the whole list instead of single rows.
     */
    private void clearPendingScenes() {
        Map<String, Byte> tmp = new HashMap<>();
        tmp.putAll(pendingStatus);
        pendingStatus.clear();

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns false when both fingerprints are empty or when both are non-empty and equal. An
     * empty snapshot with a non-empty current list, or the reverse, counts as a change.
     */
    private boolean hasOrderChanged() {
        String newOrders = getSceneOrders();
        if (TextUtils.isEmpty(newOrders) && TextUtils.isEmpty(sceneOrdersSnapshot)) {
            return false;
        }
        if (!TextUtils.isEmpty(newOrders)
                && !TextUtils.isEmpty(sceneOrdersSnapshot)
                && sceneOrdersSnapshot.equals(newOrders)) {
            return false;
        }
        // The snapshot is replaced on every detected change, so a second call with no further
        // edits returns false.
        sceneOrdersSnapshot = newOrders;
        return true;
    }

    /**
     * Animates only rows currently attached as children; rows bound later get their drag-handle
     * and controller visibility from bindContent reading mode.
     */
    private void animateToSortMode() {
        AnimatorSet set = new AnimatorSet();

        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child instanceof ViewGroup) {
                Object object = child.getTag();
                // The tag is set to the holder in onCreateViewHolder, which is how a child view is
                // mapped back to its ContentViewHolder here; header and footer rows are skipped.
                if (object != null && object instanceof ContentViewHolder) {
                    ContentViewHolder holder = (ContentViewHolder) object;
                    ImageView deleteView = holder.deleteView;
                    View slideView = holder.contentView;
                    AnimationTool.animateToEdit(set, deleteView, slideView, -translationX,
                            holder.controllerView, holder.dragView, -translationX);
                }
            }
        }
    }

    /**
     * Mirrors animateToSortMode for the return to normal mode, using the same slide distance.
     */
    private void animateToNormalMode() {
        AnimatorSet set = new AnimatorSet();

        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child instanceof ViewGroup) {
                Object object = child.getTag();
                if (object != null && object instanceof ContentViewHolder) {
                    ContentViewHolder holder = (ContentViewHolder) object;
                    ImageView deleteView = holder.deleteView;
                    View slideView = holder.contentView;
                    AnimationTool.animateToNormal(set, deleteView, slideView, -translationX,
                            holder.controllerView, holder.dragView, -translationX);
                }
            }
        }
    }

    public void dismissLoading() {
        stopLoading();
    }


    /**
     * Hands control back to the details presenter's sortAndRender; called after order-save
     * failures and when a save is skipped for lack of network.
     */
    private void stopLoading() {
        detailsPresenter.sortAndRender();

    }

    /**
     * Sends the full current order of both sections. The presenter is created on first use and
     * reused afterwards.
     */
    private void saveSceneOrder() {
        if (orderPresenter == null) {
            orderPresenter = new UpdateScenesOrderPresenter();
        }
        SceneOrderChangeRequest request = new SceneOrderChangeRequest();
        List<SceneOrder> sceneOrders = new ArrayList<>();
        SceneOrder order;
        // Display orders run continuously across sections, manual first: manual [A, B] and
        // automatic [C] give A=0, B=1, C=2.
        int displayOrder = 0;
        for (SceneDetailBo detailBo : manualScenes) {
            order = new SceneOrder();
            order.setDisplayOrder(displayOrder);
            order.setSceneId(detailBo.getScene().getId());
            sceneOrders.add(order);
            displayOrder++;
        }

        for (SceneDetailBo detailBo : autoScenes) {
            order = new SceneOrder();
            order.setDisplayOrder(displayOrder);
            order.setSceneId(detailBo.getScene().getId());
            sceneOrders.add(order);
            displayOrder++;
        }

        request.setSceneOrders(sceneOrders);
        // The request targets the home currently stored in preferences, and the same orders are
        // serialized to JSON and handed to the presenter alongside it.
        request.setHomeId(PrefUtil.getCurrentHomeId(context));
        orderPresenter.setLoadView(orderDataView);
        Gson gson = new Gson();
        String json = gson.toJson(sceneOrders);
        orderPresenter.updateSceneOrder(request, json);
    }


    /**
     * Shared setup for both constructors: menu labels, layout manager, adapter, drag helper,
     * header data, slide distance and endless scrolling.
     */
    private void initView(Context context) {
        this.context = context;
        // Label order matters: showLongClickMenu treats index 0 as rename, 1 as sort and 2 as
        // delete.
        menuItems = new String[] {
                context.getString(R.string.scene_long_click_rename_scene),
                this.context.getString(R.string.scene_long_click_sort_scenes),
                this.context.getString(R.string.scene_long_click_delete_scene) };

        inflater = LayoutInflater.from(context);
        // Layout manager whose onLayoutChildren logs any exception thrown during layout instead of
        // letting it propagate.
        layoutManager = new InnerColorLinearLayoutManager(context) {

            @Override
            public void onLayoutChildren(Recycler recycler, State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    LogUtil.error(LOG_TAG, "onLayoutChildren,e =" + e);
                }
            }
        };
        setLayoutManager(layoutManager);
        adapter = new NormalViewAdapter();
        setAdapter(adapter);
        // The drag helper is attached to this list; drags are started by hand from a row's drag
        // handle.
        itemTouchHelper = createItemTouchHelper();
        itemTouchHelper.attachToRecyclerView(this);

        manualItemData = new NormalItemBaseData();
        manualItemData.setDes(getContext().getString(R.string.scene_scene_excute_manul));

        timerItemData = new NormalItemBaseData();
        timerItemData.setDes(getContext().getString(R.string.scene_scene_excute_timer));

        // Dimension resource in pixels, read once and reused for every mode animation.
        translationX = getResources()
                .getDimensionPixelOffset(R.dimen.scene_details_item_default_translationx);

        // Scrolling near the end requests the next page unless the last page has been reached or
        // no presenter exists yet.
        addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (!endPage) {
                    if (detailsPresenter != null) {
                        detailsPresenter.loadNextPage();
                    }
                }
            }
        });

    }

    /**
     * Starts a fresh load of size scenes, with 0 meaning 12. Each call replaces the details
     * presenter and resets endPage, so paging restarts from the first page.
     */
    public void updateData(int size) {
        RecyclerView.LayoutManager manager = getLayoutManager();
        // The list jumps back to the top only when the footer was in click-to-load state.
        if (loadMoreReady && manager != null) {
            manager.scrollToPosition(0);
        }

        // Pending marks from earlier requests are cleared before reloading so rows are not left
        // locked.
        notifyPendingScenes();

        // The new presenter is wired to detailsDataView and to the end-of-pages flag before any
        // page is requested.
        detailsPresenter = new GetAllScenesDetailsPresenter();
        this.endPage = false;
        detailsPresenter.setLoadView(detailsDataView);
        detailsPresenter.setPageToEndListener(new PageToEndListener() {
            @Override
            public void onPageToEnd(boolean end) {
                endPage = end;
            }
        });
        // The fingerprint is taken from the lists as they stand before the reload arrives.
        sceneOrdersSnapshot = getSceneOrders();
        LogUtil.debug("SceneFragment", "updateData querySize =" + size);
        // The size is taken as given for any non-zero value; only 0 is replaced.
        if (size == 0) {
            size = 12;
        }
        detailsPresenter.loadPage(size);
    }

    /**
     * Builds the callback first and stores it in touchCallback, then wraps it in the helper.
     */
    public ItemTouchHelper createItemTouchHelper() {
        touchCallback = createItemTouchCallback();
        return new ItemTouchHelper(touchCallback);
    }

    /**
     * Drag callback used only in sort mode, where rows move within their own section and each move
     * updates the list, the presenter and the adapter at once.
     */
    public ItemTouchHelper.Callback createItemTouchCallback() {
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                // Long press opens the row menu instead, so drags begin only from the drag
                // handle's touch listener.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // Swiping is reported as enabled, but the swipe flags below are 0, so no swipe
                // gesture is produced.
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Vertical dragging only.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                    RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {

                // Without network no move is allowed.
                if (!NetworkUtil.checkNetwork(context.getResources().getString(R.string.webview_no_network))) {
                    return false;
                }

                // Positions are adapter positions, which include header rows; position 0 is always
                // a header, so it is never a valid target.
                int srcIndex = srcViewHolder.getAdapterPosition();
                int targetIndex = targetViewHolder.getAdapterPosition();

                // 无效的移动
                if (srcIndex == targetIndex || targetIndex == 0) {
                    return false;
                }

                // Header rows resolve to NormalItemBaseData and the footer to null, so only scene
                // rows can move.
                Object dragItem = adapter.getItem(srcIndex);

                if (dragItem instanceof SceneDetailBo) {
                    SceneBo bo = ((SceneDetailBo) dragItem).getScene();
                    if (DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(bo.getType())) {
                        // Manual rows occupy positions 1..n, so the target must stay within them.
                        // With 3 manual scenes, dragging position 1 to 3 calls moveScene(0, 2) and
                        // moves the scene to index 2.
                        if (targetIndex <= manualScenes.size()) {
                            detailsPresenter.moveScene(srcIndex - 1, targetIndex - 1);
                            VibrateUtil.getInstance(getContext()).vibrate();
                            manualScenes.remove(dragItem);
                            manualScenes.add(targetIndex - 1, (SceneDetailBo) dragItem);
                            adapter.notifyItemMoved(srcIndex, targetIndex);
                        }
                    } else {
                        // Automatic rows start after the manual header, the manual rows and their
                        // own header. With 2 manual scenes the offset is 3 and automatic rows sit
                        // at 4..6 for 3 scenes; with no manual scenes the offset is 0 and rows sit
                        // at 1..n.
                        int offset = manualScenes.isEmpty() ? 0 : manualScenes.size() + 1;
                        if (targetIndex > offset
                                && targetIndex <= autoScenes.size() + offset) {
                            // The presenter's combined index skips both headers when both sections
                            // exist: position 4 becomes index 2, the first automatic scene after 2
                            // manual ones.
                            if (manualScenes.size() > 0) {
                                detailsPresenter.moveScene(srcIndex - 2, targetIndex - 2);
                            } else {
                                detailsPresenter.moveScene(srcIndex - 1, targetIndex - 1);
                            }
                            VibrateUtil.getInstance(getContext()).vibrate();
                            autoScenes.remove(dragItem);
                            // The list index is the position minus the offset and its header:
                            // target 4 with offset 3 gives index 0.
                            autoScenes.add(targetIndex - offset - 1, (SceneDetailBo) dragItem);
                            adapter.notifyItemMoved(srcIndex, targetIndex);
                        }
                    }

                }

                // Every branch returns false; the lists, presenter and adapter have already been
                // updated above, so nothing relies on ItemTouchHelper's onMoved step.
                return false;

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any non-idle state on a scene row plays the lift animation.
                super.onSelectedChanged(viewHolder, actionState);

                if (viewHolder instanceof ContentViewHolder) {
                    ContentViewHolder holder = (ContentViewHolder) viewHolder;
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        holder.startSelectedAnim();
                    }
                }
            }

            private int getZeroIndex(int index) {

                return 0;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // When a drag ends the row plays its drop animation, and if the list end is
                // visible more data is requested.
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof ContentViewHolder) {
                    ContentViewHolder holder = (ContentViewHolder) viewHolder;
                    holder.startClearAnim();
                }

                InnerColorLinearLayoutManager innerColorLinearLayoutManager =
                        (InnerColorLinearLayoutManager) getLayoutManager();
                int lastPosition = innerColorLinearLayoutManager.findLastVisibleItemPosition();
                int itemCount = innerColorLinearLayoutManager.getItemCount();
                // With 8 rows the footer is position 7, so itemCount becomes 7 and a last visible
                // position of 7 triggers loading.
                itemCount -= 1;// 排除掉底部的加载更多Item
                if (!(endPage) && lastPosition >= itemCount) {
                    LogUtil.debug(LOG_TAG, "drag结束，且在底部，且page没有end,请求更多数据");
                    detailsPresenter.loadNextPage();
                }
            }

        };

        return callback;
    }

    /**
     * Header rows show the description of their NormalItemBaseData; a null item leaves the row as
     * it is.
     */
    private void bindTitle(TitleViewHolder holder, Object object) {
        if (object == null) {
            LogUtil.warn(LOG_TAG, "showTitle,object is null,return it.");
            return;
        }

        if (object instanceof NormalItemBaseData) {

            NormalItemBaseData data = (NormalItemBaseData) object;

                holder.titleText.setText(data.getDes());
                holder.titleText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Runs a manual scene. The request carries the scene id and the current home, plus a JSON
     * snapshot of the sub-scene statuses the scene will switch, which InvokeSceneDataView writes
     * back into the list afterwards.
     */
    public void invokeScene(SceneDetailBo detailBo) {
        SceneInvokeRequest invokeRequest = new SceneInvokeRequest();
        invokeRequest.setSceneId(detailBo.getScene().getId());
        invokeRequest.setHomeId(PrefUtil.getCurrentHomeId(context));
        String sceneId = detailBo.getScene().getId();
        // The snapshot stays an empty string when the scene switches no other scenes.
        String snapshot = "";
        Map<String, Byte> orignalStatuses = getSubSceneStatuses(detailBo);
        if (orignalStatuses != null && !orignalStatuses.isEmpty()) {
            Gson gson = new Gson();
            snapshot = gson.toJson(orignalStatuses);
        }
        // One presenter per scene id; a new InvokeSceneDataView bound to the current scene object
        // is attached on every call.
        InvokeScenePresenter presenter = invokePresenters.get(sceneId);
        if (presenter == null) {
            presenter = new InvokeScenePresenter();
            invokePresenters.put(sceneId, presenter);
        }
        presenter.setLoadView(new InvokeSceneDataView(detailBo));
        presenter.invokeScene(invokeRequest, sceneId, snapshot);

        // The row is marked busy with its current status, which is left unchanged, so the button
        // stays "executing" until the fetch result or a failure clears it.
        pendingStatus.put(detailBo.getScene().getId(), detailBo.getScene().getStatus());
    }

    /**
     * Collects sub-scene id to target status for every switch-scene action; if two actions name
     * the same sub-scene, the later one wins.
     */
    private Map<String, Byte> getSubSceneStatuses(SceneDetailBo detailBo) {
        Map<String, Byte> statuses = new HashMap<>();
        List<SceneActionBo> actions = detailBo.getSceneActions();
        if (actions != null && !actions.isEmpty()) {
            for (SceneActionBo action : actions) {
                if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE
                        .equals(action.getOperationType())) {
                    statuses.put(action.getSubSceneId(), action.getSubSceneStatus());
                }
            }
        }
        return statuses;
    }

    /**
     * Linear scan over adapter positions, comparing scene ids; returns NO_POSITION for an empty id
     * or when no row matches.
     */
    private int indexOfScene(String sceneId) {
        if (!TextUtils.isEmpty(sceneId)) {
            int total = adapter.getItemCount();
            for (int i = 0; i < total; i++) {
                Object object = adapter.getItem(i);
                if (object instanceof SceneDetailBo) {
                    if (sceneId.equals(((SceneDetailBo) object).getScene().getId())) {
                        return i;
                    }
                }
            }
        }

        return NO_POSITION;
    }

    /**
     * A rename is sent as a status update with the rename marker, which saveSceneStatus does not
     * write into the scene's status.
     */
    private void renameScene(SceneDetailBo detailBo) {
        saveSceneStatus(detailBo, DataConstants.SCENE_STATUS_RENAME);
    }

    /**
     * Rebinds one row with the change animation set to 0 ms so the row updates without a
     * cross-fade; unknown ids are ignored.
     */
    private void refreshItem(String sceneId) {
        int index = indexOfScene(sceneId);
        if (index != NO_POSITION) {
            getItemAnimator().setChangeDuration(0);
            adapter.notifyItemChanged(index);
        }
    }

    private void showToast(String text, int duration) {
        ToastUtil.getInstance().showToast(text);
    }

    /**
     * 3158 starts a re-login that broadcasts event 501 on success; 999801, 9998 and 9997 go to the
     * host's onHomeError; any other code is ignored here.
     */
    private void handleError(Integer errorCodeInt){
        if(errorCodeInt == 3158) {
            AccountManager.getInstance().reLogin(new IReLoginListener() {
                @Override
                public void onLoginSuccess() {
                    EventNotify.getInstance().notifyEvent(501);
                }

                @Override
                public void onLoginFail() {

                }
            });
        }
        else if(errorCodeInt == 999801 || errorCodeInt == 9998 || errorCodeInt == 9997){
           dataCallback.onHomeError(errorCodeInt);
        }
    }

    /**
     * Callback for one scene execution. It keeps the scene so later statistics and the fetch step
     * refer to the row that was tapped.
     */
    private class InvokeSceneDataView extends BaseLoadDataView<SceneResponse<String>> {
        SceneDetailBo detailBo;

        InvokeSceneDataView(SceneDetailBo detailBo) {
            this.detailBo = detailBo;
        }

        @Override
        public void renderView(SceneResponse<String> data, String sceneId, String jsonSnapshot) {
            LogUtil.debug(LOG_TAG, "mInvokeSceneDataView,renderView,data=" + data);
            // The invoke presenter is released even if the view is hidden, so the next tap creates
            // a new one.
            invokePresenters.remove(sceneId);
            if (!isShown()) {
                return;
            }

            if (data != null) {
                // The response body is a task id; the result is then polled by a fetch presenter
                // keyed by that task, which reuses an existing one for the same task.
                String taskId = data.getBody();
                FetchSceneExcutePresenter presenter = fetchPresenters.get(taskId);
                if (presenter == null) {
                    presenter = new FetchSceneExcutePresenter(taskId, sceneId);
                    presenter.setView(new FetchResultDataView(detailBo));
                    fetchPresenters.put(taskId, presenter);
                }

                presenter.fetchResult(taskId);

                // The snapshot taken in invokeScene is applied to automatic scenes only: each
                // listed sub-scene takes its target status, and its row is redrawn.
                if (!TextUtils.isEmpty(jsonSnapshot)) {
                    Gson gson = new Gson();
                    Map<String, Byte> statuses = gson.fromJson(jsonSnapshot,
                            new TypeToken<Map<String, Byte>>() {
                            }.getType());
                    if (statuses != null && !statuses.isEmpty()) {
                        for (String one : statuses.keySet()) {
                            for (SceneDetailBo detailBo : autoScenes) {
                                if (detailBo.getScene().getId().equals(one)) {
                                    detailBo.getScene().setStatus(statuses.get(one));
                                    refreshItem(one);
                                }
                            }
                        }
                    }
                }

            } else {
                // A null response ends the execution at once, unlocking the row; on success the
                // row stays busy until FetchResultDataView finishes.
                pendingStatus.remove(sceneId);
                refreshItem(sceneId);
            }

        }

        @Override
        public void showRetry(Integer integer) {
            handleError(integer);
        }

        @Override
        public void renderView(SceneResponse<String> data, int errorCode, Object object) {
            // Failures follow the re-login or toast split, record a failed execution with the
            // error code, and unlock the row.
            if(errorCode == 3158) {
                AccountManager.getInstance().reLogin(new IReLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        EventNotify.getInstance().notifyEvent(501);
                    }

                    @Override
                    public void onLoginFail() {

                    }
                });
            }else {

                String errorMessage = HttpRequestUtil.getErrorMessage(errorCode, object, null);
                ToastUtil.getInstance().showToast(errorMessage);
            }
            StatisticsSceneUtil.onExecuteSceneFailed(detailBo,String.valueOf(errorCode));
            pendingStatus.remove(detailBo.getScene().getId());
            refreshItem(detailBo.getScene().getId());
        }
    }

    /**
     * Callback for the execution-result poll of one task; it reports success or failure and always
     * unlocks the row when it renders.
     */
    private class FetchResultDataView extends BaseLoadDataView<SceneResponse<SceneResultBo>> {
        SceneDetailBo detailBo;

        FetchResultDataView(SceneDetailBo detailBo) {
            this.detailBo = detailBo;
        }

        @Override
        public void renderView(SceneResponse<SceneResultBo> responseBo, String taskId, String sceneId) {
            LogUtil.debug(LOG_TAG, "mFetchResultDataView,renderView,data=" + responseBo);
            fetchPresenters.remove(taskId);
            if (!isShown()) {
                return;
            }
            // The outer response must have code 0. Its body's result is itself a JSON
            // SceneResponse whose own code decides success.
            if (responseBo != null && responseBo.getCode() == 0) {
                SceneResultBo data = responseBo.getBody();
                try {
                    Gson gson = new Gson();
                    String executeResult = data.getResult();
                    // An empty result or the literal text "null" reports nothing, but the row is
                    // still unlocked below.
                    if (!TextUtils.isEmpty(executeResult) && !executeResult.equals("null")) {
                        SceneResponse<String> response = gson.fromJson(data.getResult(),
                                SceneResponse.class);
                        if (response.getCode() == 0) {
                            StatisticsSceneUtil.onExecuteSceneSuccess(detailBo);
                        } else {
                            ToastUtil.getInstance().showToastRes(R.string.scene_scene_excute_scene_failed);
                            StatisticsSceneUtil.onExecuteSceneFailed(detailBo, String.valueOf(response.getCode()));
                        }

                    }
                } catch (Exception e) {
                    LogUtil.error(LOG_TAG, "mFetchResultDataView,e = " + e);
                    ToastUtil.getInstance().showToastRes(R.string.scene_scene_excute_scene_failed);
                    // A parse failure of the inner result is recorded with code "-1".
                    StatisticsSceneUtil.onExecuteSceneFailed(detailBo, "-1");
                }

            } else {
                ToastUtil.getInstance().showToastRes(R.string.scene_scene_excute_scene_failed);
                // A null outer response or a non-zero outer code is recorded with code "-2".
                StatisticsSceneUtil.onExecuteSceneFailed(detailBo, "-2");
            }

            // Clearing and redrawing here returns the execute button to its idle text.
            pendingStatus.remove(sceneId);
            refreshItem(sceneId);

        }

        @Override
        public void showRetry(Integer integer) {
            handleError(integer);
        }

        @Override
        public void renderView(SceneResponse<SceneResultBo> data, int errorCode, Object object) {
            // Poll errors only re-login or show a toast; they do not record statistics.
            if(errorCode == 3158) {
                AccountManager.getInstance().reLogin(new IReLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        EventNotify.getInstance().notifyEvent(501);
                    }

                    @Override
                    public void onLoginFail() {

                    }
                });
            }else {

                String defaultError = AppUtil.getAppContext().getString(R.string.scene_scene_excute_scene_failed);
                String errorMessage = HttpRequestUtil.getErrorMessage(errorCode, object, defaultError);
                ToastUtil.getInstance().showToast(errorMessage);
            }
        }
    }

    /**
     * Adapter over the two scene lists. Rows are laid out as: manual header, manual scenes,
     * automatic header, automatic scenes, then one footer, with each header present only when its
     * section is non-empty.
     */
    private class NormalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Maps an adapter position to the scene's index in the combined manual-then-automatic
         * list, or 0 for headers and the footer. With 2 manual scenes, position 4 (first automatic
         * scene) gives 2.
         */
        public int getSceneListIndex(int position) {
            Object object = getItem(position);
            if (object != null && object instanceof SceneDetailBo) {
                SceneDetailBo detailBo = (SceneDetailBo) object;
                List<SceneDetailBo> scenes = new ArrayList<>();
                scenes.addAll(manualScenes);
                scenes.addAll(autoScenes);
                String id = detailBo.getScene().getId();
                for (int i = 0; i < scenes.size(); i++) {
                    if (scenes.get(i).getScene().getId().equals(id)) {
                        return i;
                    }
                }
            }

            return 0;
        }

        /**
         * Returns a header's NormalItemBaseData, a SceneDetailBo, or null for the footer and
         * out-of-range positions. With 2 manual and 3 automatic scenes: 0 manual header, 1..2
         * manual, 3 automatic header, 4..6 automatic via index minus 4, and 7 null.
         */
        public Object getItem(int index) {
            Object object = null;

            int count = getItemCount();
            count--;
            if (!(index >= 0 && index < count)) {
                return object;
            }

            if (manualScenes.size() > 0) {
                if (index == 0) {
                    return manualItemData;
                }
                if (index <= manualScenes.size()) {
                    object = manualScenes.get(index - 1);
                    return object;
                }

                if (index == manualScenes.size() + 1) {
                    return timerItemData;
                } else if (index > manualScenes.size() + 1) {
                    if (autoScenes.size() > 0 && index - manualScenes.size() - 2 < autoScenes.size()
                            && index > manualScenes.size() + 1) {
                        object = autoScenes.get(index - manualScenes.size() - 2);
                        return object;
                    }
                }
            }

            // Reached when there are no manual scenes: position 0 is the automatic header and
            // position i is automatic scene i - 1.
            if (autoScenes.size() > 0) {
                if (index == 0) {
                    return timerItemData;
                }
                if (index > 0) {
                    object = autoScenes.get(index - 1);
                    return object;
                }
            }

            return object;
        }

        /**
         * Sums each non-empty section plus its header, then one footer. Two manual and three
         * automatic scenes give 3 + 4 + 1 = 8; an empty list still has 1 row, the footer.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            if (manualScenes.size() > 0) {
                count += manualScenes.size();
                count += 1;
            }

            if (autoScenes.size() > 0) {
                count += 1;
                count += autoScenes.size();
            }
            // 最后一项为加载更多
            count += 1;
            return count;
        }

        /**
         * The last position is type 6, the footer; headers are TYPE_TITLE and scene rows
         * TYPE_CONTENT, using the same layout rules as getItem.
         */
        @Override
        public int getItemViewType(int position) {
            int count = getItemCount();
            if (position == count-1) {
                // 加载更多
                return 6;
            }

            // 0 is returned only out of range, and onCreateViewHolder builds a content row for it.
            if (position < 0 || position >= count) {
                return 0;
            }

            if (manualScenes.size() > 0) {
                if (position == 0) {
                    return TYPE_TITLE;
                }
                if (position <= manualScenes.size()) {
                    return TYPE_CONTENT;
                }
                if (position == manualScenes.size() + 1) {
                    return TYPE_TITLE;
                } else if (position > manualScenes.size() + 1) {
                    return TYPE_CONTENT;
                }
            }

            if (autoScenes.size() > 0) {
                if (position == 0) {
                    return TYPE_TITLE;
                }
                if (position > 0) {
                    return TYPE_CONTENT;
                }
            }

            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Header and footer rows also go through getItem, which returns null for the footer;
            // content binding depends on the item being a SceneDetailBo.
            Object object = getItem(position);

            if (holder != null) {
                if (holder instanceof ContentViewHolder) {
                    bindContent((ContentViewHolder) holder, object);

                    ((ContentViewHolder) holder).contentView.setClickable(true);
                    ((ContentViewHolder) holder).contentView
                            .setOnLongClickListener(new SceneLongClickListener((SceneDetailBo) object));

                    ((ContentViewHolder) holder).contentView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            StatisticsSceneUtil.onClickScene("015");
                            openSceneDetail(object);
                        }
                    });

                    getSceneListIndex(position);
                    ((ContentViewHolder) holder).rootView
                            .setBackgroundResource(R.drawable.general_item_background);

                } else if (holder instanceof TitleViewHolder) {
                    bindTitle((TitleViewHolder) holder, object);
                } else if (holder instanceof LoadMoreFootHolder) {
                    // The footer has three states: "no more" once the last page is reached,
                    // click-to-load after a failed load, otherwise a loading spinner.
                    if (endPage) {
                        ((LoadMoreFootHolder) holder).footerView.showNoMore();
                    } else {
                        if (loadMoreReady) {
                            ((LoadMoreFootHolder) holder).footerView.setMoreDateListener(new FooterLoadingView.MoreDataListener() {

                                @Override
                                public void onMoreData() {
                                    // Tapping load-more first switches the footer back to the
                                    // spinner, then requests the next page.
                                    loadMoreReady = false;
                                    adapter.notifyItemChanged(getLayoutManager().getItemCount() - 1);
                                    detailsPresenter.loadNextPage();
                                }
                            });
                            ((LoadMoreFootHolder) holder).footerView.showClickToLoad(200);
                        } else {
                            ((LoadMoreFootHolder) holder).footerView.showLoading();
                        }
                    }
                }
            }
        }

        /**
         * Headers and the footer get their own holders; every other view type, including 0,
         * becomes a scene row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (TYPE_TITLE == viewType) {
                View view = inflater.inflate(R.layout.scene_list_item_header, parent, false);
                holder = new TitleViewHolder(view);
                // The holder is stored as the view's tag so the mode animations can find it from a
                // child view.
                view.setTag(holder);

            } else if (6 == viewType) {
                // The footer view is created directly and is not tagged.
                return new LoadMoreFootHolder(new FooterLoadingView(context));
            } else {
                View view = inflater.inflate(R.layout.scene_main_item, parent, false);
                holder = new ContentViewHolder(view);
                view.setTag(holder);

                ContentViewHolder finalHolder = (ContentViewHolder) holder;
                ((ContentViewHolder) holder).dragView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Touching the drag handle starts a drag right away; long-press drag is
                        // disabled in the callback.
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper.startDrag(finalHolder);

                        }

                        // Returning false leaves the touch event free for the handle's other
                        // handling.
                        return false;
                    }
                });
            }

            return holder;
        }

        /**
         * The id is the position itself.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows coming back on screen are rebound so they reflect the current mode and pending
         * state; a holder without an adapter position gets a null item, which bindContent ignores.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

            super.onViewAttachedToWindow(holder);
            if (holder != null) {
                if (holder instanceof ContentViewHolder) {
                    bindContent((ContentViewHolder) holder, getItem(holder.getAdapterPosition()));
                }
            }

        }

        /**
         * Holder whose item view is the FooterLoadingView itself.
         */
        class LoadMoreFootHolder extends RecyclerView.ViewHolder {
            public FooterLoadingView footerView;

            public LoadMoreFootHolder(View itemView) {
                super(itemView);
                footerView = (FooterLoadingView) itemView;
            }
        }
    }

    /**
     * Rebuilds the icon strip for a scene's actions: scene actions use the scene icon and device
     * actions load the action's image. When a fifth action is reached, a "more" icon is added and
     * the loop stops.
     */
    private void bindSceneIcons(ContentViewHolder holder, SceneDetailBo detailBo) {
        List<SceneActionBo> actionBos = detailBo.getSceneActions();
        if (actionBos != null && !actionBos.isEmpty()) {
            holder.desImgZone.removeAllViews();
            boolean isFirst = true;
            Context context = getContext();
            int number = 0;
            for (SceneActionBo action : actionBos) {
                SceneDeviceImageView deviceImageView = new SceneDeviceImageView(context);
                ImageView img = deviceImageView.getDeviceImageView();
                LogUtil.debug(LOG_TAG, "showSceneContentImg sceneActionBo:"
                        + new Gson().toJson(action));
                // number counts every action seen, so with 6 actions the first 4 become icons, the
                // fifth draws "more", and the strip ends; exactly 4 actions give 4 icons and no
                // "more".
                if (number == MAX_ICON_COUNT && actionBos.size() > number) {
                    img.setImageResource(R.drawable.scene_more);
                    applyMoreIconLayout(context, img);
                    holder.desImgZone.addView(deviceImageView);
                    break;
                }

                Byte type = action.getOperationType();
                deviceImageView.updateStatus(action.getStatus(),
                        type.byteValue());
                // Only run-scene, switch-scene and device action types add an icon; any other type
                // still counts toward the limit.
                if (DataConstants.SCENE_ACTION_TYPE_RUN_SCENE.equals(type)) {
                    img.setImageResource(R.drawable.scene_main_scene_item);
                    isFirst = addIconView(context, isFirst, img, holder, deviceImageView);
                } else if (DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE.equals(type)) {
                    img.setImageResource(R.drawable.scene_main_scene_item);
                    isFirst = addIconView(context, isFirst, img, holder, deviceImageView);
                } else if (DataConstants.SCENE_ACTION_TYPE_DEVICE.equals(type)) {
                    // Device images are loaded from the action's URL; 7 dp converted to pixels is
                    // passed to the loader.
                    ImageManager.getInstance().loadImage(context, img, action.getImgUrl(),true,UIUtil.dp2px(getContext(),7f));
                    isFirst = addIconView(context, isFirst, img, holder, deviceImageView);
                }
                number++;
            }
        }
    }

    /**
     * Adds one icon at the fixed item size, preceded by a spacer for every icon after the first,
     * and returns the updated first-icon flag, because Java passes the boolean by value.
     */
    private boolean addIconView(Context context, boolean isFirst, ImageView img,
                                ContentViewHolder holder, SceneDeviceImageView deviceImageView) {
        if (isFirst) {
            isFirst = false;
        } else {
            View dashView = new View(context);
            dashView.setLayoutParams(new ViewGroup.LayoutParams(context.getResources()
                    .getDimensionPixelSize(R.dimen.NXM11),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.desImgZone.addView(dashView);
        }
        applyItemIconLayout(context, img);
        holder.desImgZone.addView(
                deviceImageView,
                new LinearLayout.LayoutParams(context.getResources().
                        getDimensionPixelOffset(R.dimen.scene_content_item_width),
                        context.getResources().getDimensionPixelOffset(R.dimen.scene_content_item_width)));
        // The caller stores this value so that later icons in the same row get a spacer.
        return isFirst;
    }

    /**
     * Squares the image at the item width; the cast requires the image inside SceneDeviceImageView
     * to sit in a RelativeLayout.
     */
    private void applyItemIconLayout(Context context, ImageView img) {
        img.setBackground(null);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) img.getLayoutParams();
        int size = context.getResources().
                getDimensionPixelSize(R.dimen.scene_content_item_width);
        params.width = params.height = size;
        img.setLayoutParams(params);
    }

    private RelativeLayout.LayoutParams createItemLayoutParams(Context context) {
        Resources resources = context.getResources();
        return new RelativeLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.scene_content_item_width),
                resources.getDimensionPixelSize(R.dimen.scene_content_item_height));
    }

    /**
     * Same as applyItemIconLayout but uses the "more" icon size.
     */
    private void applyMoreIconLayout(Context context, ImageView img) {
        img.setBackground(null);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) img.getLayoutParams();
        int size = context.getResources().
                getDimensionPixelSize(R.dimen.scene_content_item_more_width);
        params.width = params.height = size;
        img.setLayoutParams(params);
    }

    private RelativeLayout.LayoutParams createMoreLayoutParams(Context context) {
        Resources resources = context.getResources();
        return new RelativeLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.scene_content_item_more_width),
                resources.getDimensionPixelSize(R.dimen.scene_content_item_more_height));
    }

    /**
     * Sends a scene update for a switch, rename or delete. The new status is applied to the local
     * scene before the request, and the original status is kept in pendingStatus for rollback.
     */
    public void saveSceneStatus(SceneDetailBo detailBo, Byte status) {
        // 保存修改结果
        SceneRequest request = new SceneRequest();
        SceneBo sceneBo = detailBo.getScene();
        Byte orignal = sceneBo.getStatus();
        // For a rename the status is left as it is; the new name was already set by the rename
        // dialog.
        if (!DataConstants.SCENE_STATUS_RENAME.equals(status)) {
            sceneBo.setStatus(status);
        }
        request.setSceneBo(sceneBo);
        request.setActionIsChanged(false);
        request.setConditionIsChanged(false);
        request.setSceneIsChanged(true);
        request.setSceneConditionBos(detailBo.getSceneConditions());
        request.setSceneActionBos(detailBo.getSceneActions());
        String sceneId = sceneBo.getId();
        // One update presenter per scene id, reused while a request for that scene is still in
        // flight.
        UpdateScenesDetailsPresenter presenter = updatePresenters.get(sceneId);
        if (presenter == null) {
            presenter = new UpdateScenesDetailsPresenter();
            updatePresenters.put(sceneId, presenter);
        }
        // Deletes report to deleteDataView with no status string; switches and renames report to
        // switchDataView with the status as a string.
        if (DataConstants.SCENE_STATUS_DELETE.equals(status)) {
            presenter.bind(deleteDataView, sceneId, null);
        } else {
            presenter.bind(switchDataView, sceneId, String.valueOf(status));
        }
        presenter.updateScene(request);

        // The mark is set after sending, storing the status from before the change, which is what
        // the failure paths write back.
        pendingStatus.put(sceneId, orignal);
    }

    /**
     * Writes a status into every matching manual scene, and into automatic scenes only if no
     * manual scene matched; a null status does nothing.
     */
    public void updateSceneStatus(String sceneId, Byte status) {
        if (status == null) {
            return;
        }
        if (!TextUtils.isEmpty(sceneId)) {
            boolean isFound = false;
            // The loop has no break, so duplicate ids in the manual list are all updated.
            for (SceneDetailBo detailBo : manualScenes) {
                if (sceneId.equals(detailBo.getScene().getId())) {
                    detailBo.getScene().setStatus(status);
                    isFound = true;
                }
            }
            if (!isFound) {
                for (SceneDetailBo detailBo : autoScenes) {
                    if (sceneId.equals(detailBo.getScene().getId())) {
                        detailBo.getScene().setStatus(status);
                    }
                }
            }
        }
    }

    /**
     * Same lookup as updateSceneStatus, for names; a null name, such as when pendingNames has no
     * entry, does nothing.
     */
    public void updateSceneName(String sceneId, String name) {
        if (name == null) {
            return;
        }
        if (!TextUtils.isEmpty(sceneId)) {
            boolean isFound = false;
            for (SceneDetailBo detailBo : manualScenes) {
                if (sceneId.equals(detailBo.getScene().getId())) {
                    detailBo.getScene().setName(name);
                    isFound = true;
                }
            }
            if (!isFound) {
                for (SceneDetailBo detailBo : autoScenes) {
                    if (sceneId.equals(detailBo.getScene().getId())) {
                        detailBo.getScene().setName(name);
                    }
                }
            }
        }
    }

    /**
     * Long-press handler bound to one scene row.
     */
    class SceneLongClickListener implements View.OnLongClickListener{
        private SceneDetailBo detailBo;

        public SceneLongClickListener(SceneDetailBo detailBo ) {
            this.detailBo = detailBo;
        }
        @Override
        public boolean onLongClick(View v) {
            // The menu opens only outside sort mode, and only for the scene's owner or the home
            // master.
            if (mode != 1
                    && (detailBo.getScene().isOwner() || homeMaster)) {
                showLongClickMenu(detailBo);
            }
            // Returning true consumes the long press, so the row's click handler does not also
            // fire.
            return true;
        }
    }

    /**
     * Bottom menu whose item indexes match menuItems from initView.
     */
    private void showLongClickMenu(SceneDetailBo detailBo) {
        new NearAlertDialog.Builder(context)
                .setDeleteDialogOption(2)
                .setWindowGravity(Gravity.BOTTOM)
                .setItems(menuItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 opens the rename dialog, 1 enters sort mode and tells the host,
                        // and 2 asks to confirm a delete.
                        if (which == 0) {
                            renameDialog = createRenameDialog(detailBo);
                        } else if (which == 1) {
                            StatisticsSceneUtil.onPressButton("013");
                            setMode(1);
                            dataCallback.onEnterSortMode();
                        }else if (which == 2) {
                            showDeleteConfirm(detailBo);
                        }
                    }
                }, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Builds the rename sheet, prefilled with the current name. A confirmed valid name is applied
     * locally at once, with the old name saved in pendingNames so a rejected update can restore
     * it.
     */
    private Dialog createRenameDialog(SceneDetailBo detailBo) {
        return new BottomEditDialogBuilder(getContext())
                .setTitle(getContext().getString(R.string.scene_long_click_rename_scene))
                .setCancelable(false)
                .setOnInitListener(new BottomEditDialogBuilder.onInitListener() {
                    @Override
                    public void onInit(NearEditText editText, NearToolbar toolbar) {
                        editText.setText(detailBo.getScene().getName());
                    }
                }).setConfirmListener(new BottomEditDialogBuilder.onMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(NearBottomSheetDialog dialog, MenuItem menuItem,
                                    NearEditText editText) {
                                String sceneName = editText.getText().toString();
                                // checkName decides validity; an invalid name returns true without
                                // dismissing, so the sheet stays open for another try.
                                if (StringUtil.checkName(context, sceneName)) {
                                    pendingNames.put(detailBo.getScene().getId(), detailBo.getScene().getName());
                                    detailBo.getScene().setName(editText.getText().toString());
                                } else {
                                    return true;
                                }
                                renameScene(detailBo);
                                dialog.dismiss();
                                return true;
                            }
                        })
                .setCancelListener(new BottomEditDialogBuilder.onMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(NearBottomSheetDialog dialog, MenuItem menuItem, NearEditText editText) {
                        dialog.dismiss();
                        return false;
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Clearing the field on any dismissal keeps finishSort and switchDataView
                        // from acting on a closed dialog.
                        renameDialog = null;
                    }
                })
                .create();
    }

    /**
     * Asks for confirmation with the scene name, then sends a delete status update whose result
     * goes to deleteDataView.
     */
    private void showDeleteConfirm(SceneDetailBo detailBo) {
        new NearAlertDialog.Builder(context)
                .setMessage(context.getString(R.string.scene_delete_confirm_information, detailBo.getScene().getName()))
                .setDeleteDialogOption(2)
                .setWindowGravity(Gravity.BOTTOM)
                .setNeutralButton(R.string.scene_long_click_delete_scene, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveSceneStatus(detailBo, DataConstants.SCENE_STATUS_DELETE);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Opens the editor for a scene row. Taps are ignored for a null item, in sort mode, and for
     * scenes the user neither owns nor manages as home master.
     */
    private void openSceneDetail(Object object) {
        if (object == null) {
            LogUtil.warn(LOG_TAG, "modifySettings,object is null,return it.");
            return;
        }
        if (mode == 1) {
            return;
        }
        Intent intent = null;
        if (object instanceof SceneDetailBo) {
            // The same owner-or-master rule as the long-press menu applies to opening details.
            if (!homeMaster && !((SceneDetailBo) object).getScene().isOwner()) {
                return;
            }
            intent = new Intent(getContext(), NewAddSceneActivity.class);
            // The editor receives the whole scene under "data_scene_details" with enterType "0".
            intent.putExtra("data_scene_details", (SceneDetailBo) object);
            intent.putExtra("enterType", "0");
        }
        if (intent != null) {
            try {
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(
                        R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);

            } catch (Exception e) {
                LogUtil.error(LOG_TAG, "modifySettings,e = " + e);
            }
        } else {
            // A non-scene item produces no intent, and the list is redrawn instead.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Header row holding only its title text.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) rootView.findViewById(R.id.list_item_header_title);
        }
    }

    /**
     * Scene row holder that also owns the drag lift and drop animations used by the touch
     * callback.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private static final float DRAG_ELEVATION = 4.0f;
        View rootView;

        NearSwitch sceneSwitch;
        TextView deviceStatusText;
        TextView nameText;
        TextView desText;
        Button sceneExecuteButton;
        LinearLayout desImgZone;
        ImageView dragView;

        View slideView;
        View contentView;
        View controllerView;
        View deviceStatusLayout;

        ImageView deleteView;

        AnimatorSet dragEndAnimator;
        AnimatorSet dragStartAnimator;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            slideView = rootView.findViewById(R.id.slideview);
            controllerView = rootView.findViewById(R.id.controller);
            deleteView = (ImageView) rootView.findViewById(R.id.delete);
            contentView = rootView.findViewById(R.id.content);
            nameText = (TextView) rootView.findViewById(R.id.name);
            desText = (TextView) rootView.findViewById(R.id.des);
            desImgZone = (LinearLayout) rootView.findViewById(R.id.des_img_zone);
            sceneExecuteButton = (Button) rootView.findViewById(R.id.scene_excute);
            sceneSwitch = (NearSwitch) rootView.findViewById(R.id.scene_switch);
            dragView = (ImageView) rootView.findViewById(R.id.drag_scene);
            deviceStatusLayout =rootView.findViewById(R.id.layout_device_status);
            deviceStatusText = (TextView)rootView.findViewById(R.id.textview_device_status_des);
            initAnimators();

            // The delete icon starts hidden; mode changes move it through AnimationTool.
            deleteView.setVisibility(View.GONE);
            // On theme-3 devices the switch's outer circle colors come from theme-specific
            // resources.
            if (DeviceUtil.isTheme3()) {
                sceneSwitch.setOuterCircleColor(getResources().getColor(R.color.nx_outer_circle_color_themes3));
                sceneSwitch.setOuterCircleUncheckedColor(getResources().
                        getColor(R.color.NXswitch_outer_circle_disable_color_theme3));
            }
        }

        private void initAnimators() {
            initElevationAnim();
            initScaleAnim();
        }

        /**
         * Drop animation: scales the row from 1.1 back to 1.0 on both axes over 400 ms.
         */
        private void initScaleAnim() {
            dragEndAnimator = new AnimatorSet();
            ObjectAnimator endScaleXAnim = ObjectAnimator.ofFloat(rootView, "scaleX", 1.1f, 1.f);
            ObjectAnimator endScaleYAnim = ObjectAnimator.ofFloat(rootView, "scaleY", 1.1f, 1.f);
            dragEndAnimator.setDuration(400);
            dragEndAnimator
                    .setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));
            dragEndAnimator.play(endScaleXAnim).with(endScaleYAnim);
        }

        /**
         * Lift animation for the start of a drag: the row scales from 1.0 to 1.1 on both axes over
         * 300 ms.
         */
        private void initElevationAnim() {
            dragStartAnimator = new AnimatorSet();
            ObjectAnimator dragStartElevation =
                    ObjectAnimator.ofFloat(rootView, "elevation", 0.f, DRAG_ELEVATION);
            dragStartElevation.setDuration(300);
            dragStartElevation
                    .setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1f));

            ObjectAnimator dragStartScaleXAnim = ObjectAnimator.ofFloat(rootView, "scaleX", 1.f, 1.1f);
            dragStartScaleXAnim.setDuration(300);
            dragStartScaleXAnim
                    .setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));
            ObjectAnimator dragStartScaleYAnim = ObjectAnimator.ofFloat(rootView, "scaleY", 1.f, 1.1f);
            dragStartScaleYAnim.setDuration(300);
            dragStartScaleYAnim
                    .setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));

            // X and Y scale play together as one set.
            dragStartAnimator.play(dragStartScaleXAnim).with(dragStartScaleYAnim);
        }

        public String getNameText() {
            return nameText.getText().toString();
        }

        /**
         * Drop feedback: a vibration plus the scale-back animation.
         */
        public void startClearAnim() {
            VibrateUtil.getInstance(getContext()).vibrate();
            dragEndAnimator.start();
        }

        public void startSelectedAnim() {
            dragStartAnimator.start();
        }
    }

    /**
     * Fills a scene row: name, generated description, a status notice from action flags, icons,
     * mode-dependent handle or controls, and either an execute button (manual scenes) or an on/off
     * switch (other types). Non-scene items are only logged.
     */
    private void bindContent(ContentViewHolder holder, Object object) {
        if (object == null) {
            LogUtil.warn(LOG_TAG, "showTask,object is null,return it.");
            return;
        }

        if (object instanceof SceneDetailBo) {
            SceneDetailBo detailBo = (SceneDetailBo) object;

            holder.contentView.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(detailBo.getScene().getName());

                holder.desText.setVisibility(View.VISIBLE);
                holder.desText.setText(getSceneDescription(detailBo));

            // Scans actions with status 1: run-scene and switch-scene actions set one flag, device
            // actions set the other.
            boolean isDeviceDeleted = false;
            boolean isSceneDeleted = false;
            List<SceneActionBo> actionBos = detailBo.getSceneActions();
            for(SceneActionBo temp:actionBos){
                if(temp.getStatus() == 1){
                    if(DataConstants.SCENE_ACTION_TYPE_RUN_SCENE.equals(temp.getOperationType()) ||
                            DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE.equals(temp.getOperationType())){
                        isSceneDeleted = true;
                    }else if(DataConstants.SCENE_ACTION_TYPE_DEVICE.equals(temp.getOperationType())) {
                        isDeviceDeleted = true;
                    }
                }
            }

            // Both flags select the combined notice, one flag selects its own notice, and neither
            // hides the notice layout.
            if(isDeviceDeleted){
                if(isSceneDeleted){
                    holder.deviceStatusText.setText(context.getString(R.string.home_scene_card_device_and_scene_delete_description));
                }else{
                    holder.deviceStatusText.setText(context.getString(R.string.home_scene_card_device_delete_description));
                }
                holder.deviceStatusLayout.setVisibility(View.VISIBLE);
            }else if(isSceneDeleted){
                holder.deviceStatusText.setText(context.getString(R.string.home_scene_card_scene_delete_description));
                holder.deviceStatusLayout.setVisibility(View.VISIBLE);
            }else {
                holder.deviceStatusLayout.setVisibility(View.GONE);
            }

            bindSceneIcons(holder, detailBo);

            // Sort mode shows the drag handle and hides the controls; INVISIBLE keeps their space
            // so the row layout does not shift.
            if (mode == 1) {
                holder.dragView.setVisibility(View.VISIBLE);
                holder.controllerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dragView.setVisibility(View.INVISIBLE);
                holder.controllerView.setVisibility(View.VISIBLE);
            }

            if (detailBo.getScene().getType().equals(DataConstants.SCENE_CONDITION_TYPE_MANUAL)) {
                holder.sceneExecuteButton.setVisibility(View.VISIBLE);
                // A pending scene shows a disabled "executing" button; otherwise the button is
                // enabled with a fresh click handler.
                if (pendingStatus.keySet().contains(detailBo.getScene().getId())) {
                    holder.sceneExecuteButton.setClickable(false);
                    holder.sceneExecuteButton.setText(R.string.scene_scene_excuting);
                } else {
                    holder.sceneExecuteButton.setClickable(true);
                    holder.sceneExecuteButton.setText(R.string.scene_scene_excute);
                    holder.sceneExecuteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsSceneUtil.onPressButton("023");
                            if (!NetworkUtil.isNetworkConnected(context)) {
                                showToast(getResources()
                                        .getString(R.string.webview_no_network), Toast.LENGTH_SHORT);
                                return;
                            }
                            // The pending check is repeated at click time because the row may not
                            // have been rebound since a previous tap.
                            if (!pendingStatus.keySet().contains(detailBo.getScene().getId())) {
                                holder.sceneExecuteButton.setClickable(false);
                                holder.sceneExecuteButton
                                        .setText(R.string.scene_scene_excuting);
                                invokeScene(detailBo);
                            }
                        }
                    });
                }
                holder.sceneSwitch.setVisibility(View.GONE);
            } else {
                holder.sceneExecuteButton.setVisibility(View.GONE);
                holder.sceneSwitch.setVisibility(View.VISIBLE);
                // The switch is on only when the status equals SCENE_STATUS_ON; any other status,
                // including null, shows it off.
                if (DataConstants.SCENE_STATUS_ON.equals(detailBo.getScene().getStatus())) {
                    holder.sceneSwitch.setChecked(true);
                } else {
                    holder.sceneSwitch.setChecked(false);
                }

                holder.sceneSwitch.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        LogUtil.info(LOG_TAG, "showTask,onTouch action = " + event.getAction());
                        int eventAction = event.getAction();
                        // While a request for this scene is pending, every touch is consumed so
                        // the switch cannot toggle.
                        if (pendingStatus.keySet().contains(detailBo.getScene().getId())) {
                            return true;
                        }
                        // Requests are sent only when a finger lifts: ACTION_UP or raw action 6.
                        if ((eventAction == MotionEvent.ACTION_UP)
                                || (eventAction == 6)) {
                            // This listener runs before the switch handles the event, so isChecked
                            // still holds the old state: checked sends OFF and unchecked sends ON.
                            // Returning false then lets the switch toggle itself.
                            boolean checked = holder.sceneSwitch.isChecked();
                            LogUtil.info(LOG_TAG, "showTask,onTouch mSceneStatusSwitch.checked="
                                    + checked);
                            saveSceneStatus(detailBo,
                                    checked ? DataConstants.SCENE_STATUS_OFF
                                            : DataConstants.SCENE_STATUS_ON);
                            StatisticsSceneUtil.onPressSwitch(checked ? DataConstants.SCENE_STATUS_OFF
                                    : DataConstants.SCENE_STATUS_ON);
                        }

                        return false;
                    }
                });

            }
        } else {
            LogUtil.warn(LOG_TAG, "showTask,object is not type DeviceDetailsBo,return it.");
        }
    }

    /**
     * Joins one text per action with "、", then, if the first condition is not manual, prefixes its
     * condition text and " - ". Actions "A"+"x" and "B"+"y" give "Ax、By", or "<condition> - Ax、By"
     * for a timed scene.
     */
    private String getSceneDescription(SceneDetailBo detailBo) {
        StringBuilder builder = new StringBuilder();
        if (detailBo == null) {
            return builder.toString();
        }

        List<SceneActionBo> scenes = detailBo.getSceneActions();
        String desTmp = "";
        if (scenes != null && !scenes.isEmpty()) {
            try {
                for (SceneActionBo action : scenes) {
                    // Property code "3" holds a JSON SceneDesInfo whose list description is used;
                    // other codes use the action name followed by the property string.
                    if ("3".equals(action.getPropertyCode())) {
                        Gson gson = new Gson();
                        SceneDesInfo info = gson.fromJson(action.getPropertyCodeStr(), SceneDesInfo.class);
                        if (info != null) {
                            desTmp = info.getSceneMainListDes();
                        }
                    } else {
                        desTmp = action.getName() + action.getPropertyCodeStr();
                    }

                    // Empty pieces are skipped so no stray separators appear; an exception while
                    // building keeps whatever text was built before it.
                    if (!TextUtils.isEmpty(desTmp)) {
                        if (builder.toString().length() == 0) {
                            builder.append(desTmp);
                        } else {
                            builder.append("、" + desTmp);
                        }
                    }

                }
            } catch (Exception e) {
            }
        }

        List<SceneConditionBo> conditions = detailBo.getSceneConditions();
        if (conditions != null && !conditions.isEmpty()) {
            // Only the first condition decides whether a prefix is added; a null or empty
            // condition list returns the action text alone.
            SceneConditionBo conditionBo = conditions.get(0);
            if (!DataConstants.SCENE_CONDITION_TYPE_MANUAL.equals(conditionBo.getType())) {
                String conditionDes =
                        SceneUtil.getConditionDes(context, conditions.get(0), true) + " - "
                                + builder.toString();
                return conditionDes;
            }
        }

        return builder.toString();
    }

    /**
     * True when any action of the scene has status 1.
     */
    private boolean hasEnabledAction(SceneDetailBo detailBo) {
        List<SceneActionBo> actions = detailBo.getSceneActions();
        for (SceneActionBo one : actions) {
            if (one.getStatus() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebinds every row from the current lists.
     */
    public void refreshList(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties both lists and the snapshot without redrawing; with an empty snapshot, a later
     * hasOrderChanged on empty lists reports no change.
     */
    public void clearData(){
        sceneOrdersSnapshot = "";
        autoScenes.clear();
        manualScenes.clear();
    }

    /**
     * Called when sorting ends. With network it compares fingerprints, records sort statistics,
     * and sends the order only if something changed; without network it skips the save and calls
     * stopLoading.
     */
    public void saveOrdersIfChanged() {
        if(NetworkUtil.checkNetwork(context.getResources().getString(R.string.webview_no_network))) {
            boolean hasOrderChanged = hasOrderChanged();
            StatisticsSceneUtil.onSortScenes(hasOrderChanged, manualScenes);
            if (hasOrderChanged) {
                saveSceneOrder();
            }
        }else {
            stopLoading();
        }
    }

    /**
     * Closes any rename sheet first. true returns to normal mode with pending marks kept; false
     * clears the pending marks and redraws without changing the mode.
     */
    public void finishSort(boolean needKeepPending) {
        if (renameDialog != null) {
            if (renameDialog.isShowing()) {
                renameDialog.dismiss();
            }
        }

        if (needKeepPending) {
            setMode(2);
        } else {
            clearPendingScenes();
        }
    }

    /**
     * Must be set before data loads: the load, delete and error paths call dataCallback without a
     * null check.
     */
    public void setDataCallback(ISceneCallback callback) {
        this.dataCallback = callback;
    }
}
