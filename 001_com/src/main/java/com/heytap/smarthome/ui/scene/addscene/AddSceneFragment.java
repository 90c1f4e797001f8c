/*
 * Builds a new smart-home scene or edits an existing one from a screen with a name field, a list
 * of conditions and actions, and a save button. onCreateView wires the views, reads the launching
 * Intent to pick create or edit mode, then fetches two device lists; the list appears only after
 * both fetches have stopped loading. Edits come back through handleNewIntent (actions, conditions)
 * and onActivityResult (new order), and each is followed by updateSaveButton. Saving checks the
 * network and the name, then sends a SceneRequest through the add or update presenter, whose
 * callback finishes the activity. Back navigation asks for confirmation whenever hasUnsavedChanges
 * reports edits.
 */
package com.heytap.smarthome.ui.scene.addscene;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.ProductMethodBo;
import com.heytap.iot.smarthome.server.service.bo.scene.ProductPropertyBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneActionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneCloudEventVo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneConditionBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.iot.smarthome.server.service.bo.scene.TimerBo;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearEditText;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseHomeRemovedFragment;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.jump.JumpUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.ui.scene.AddSceneConditionActivity;
import com.heytap.smarthome.ui.scene.ConditionTimeSelectActivity;
import com.heytap.smarthome.ui.scene.TaskSelectSceneActivity;
import com.heytap.smarthome.ui.scene.TaskSwitchSceneActivity;
import com.heytap.smarthome.ui.scene.action.ActionDevicePropertyActivity;
import com.heytap.smarthome.ui.scene.actionsort.ConditionAndActionSortActivity;
import com.heytap.smarthome.ui.scene.condition.ConditionDevicePropertyActivity;
import com.heytap.smarthome.ui.scene.data.ConditionAndActionSortData;
import com.heytap.smarthome.ui.scene.data.DataConstants;
import com.heytap.smarthome.ui.scene.data.SceneActionAddResult;
import com.heytap.smarthome.ui.scene.data.wrapper.AddSceneWrapper;
import com.heytap.smarthome.ui.scene.presenters.AddScenePresenter;
import com.heytap.smarthome.ui.scene.presenters.GetSceneActionSupportDevicesPresenter;
import com.heytap.smarthome.ui.scene.presenters.GetSceneConditionSupportDevicesPresenter;
import com.heytap.smarthome.ui.scene.presenters.UpdateScenesDetailsPresenter;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSceneFragment extends BaseHomeRemovedFragment
    implements AddSceneAdapter.OnClickAdapterItemListener {
  private static final String TAG = "AddSceneFragment";
  /**
   * Upper bound on actions per scene. The add-action flows pass MAX_TASKS minus the current action
   * count as the remaining room, e.g. 50 - 48 = 2 more actions.
   */
  public static final int MAX_TASKS = 50;
  /**
   * Intent extra key. loadSceneFromIntent stores its value in enterType, and the add and quit
   * statistics receive it.
   */
  public static final String ENTER_TYPE = "enterType";

  private LoadAndEmptyView loadAndEmptyView;
  private NearRecyclerView recyclerView;
  private AddSceneAdapter adapter;

  private NearToolbar toolbar;
  private NearEditText nameEditText; // 名称输入框
  private NearButton saveButton;
  private View saveButtonLayout;
  private NearAppBarLayout appBarLayout;
  /**
   * Device id to device details for devices that conditions support, filled by
   * conditionDevicesView. onConditionClick only opens the property page for a device found here.
   */
  private Map<String, DeviceDetailBo> conditionDeviceMap = new HashMap<>();
  /**
   * Device id to device details for devices that actions support. onActionClick shows a toast when
   * the action's device is not found here.
   */
  private Map<String, DeviceDetailBo> actionDeviceMap = new HashMap<>();
  private List<DeviceDetailBo> conditionDevices = new ArrayList<>();
  private List<DeviceDetailBo> actionDevices = new ArrayList<>();
  private GetSceneConditionSupportDevicesPresenter conditionDevicesPresenter;
  private GetSceneActionSupportDevicesPresenter actionDevicesPresenter;
  private AddScenePresenter addScenePresenter;
  private UpdateScenesDetailsPresenter updateScenePresenter;
  /**
   * Starts empty, so getScene() is null in create mode; the save handler relies on this to choose
   * addScene over updateScene. In edit mode it is replaced by the SceneDetailBo passed in the
   * Intent.
   */
  private SceneDetailBo sceneDetailBo = new SceneDetailBo();
  private Intent intent; // 传递场景数据
  /**
   * loadSceneFromIntent switches this to false when the Intent carries scene details or a scene
   * name. It then changes the unsaved-changes rules, the statistics sent on quit and the save
   * path.
   */
  private boolean isCreating = true; // AddSceneFragment这个fragment是用来创建新场景还是修改已有的场景
  private String enterType;

  /** 获取操作支持的设备列表的接口返回后的回调 */
  private BaseLoadDataView actionDevicesView =
      new BaseLoadDataView<List<DeviceDetailBo>>() {

        // Success path. It replaces the cached list, indexes each device by id and reports 200 so
        // updateLoadState can reveal the list once the condition fetch has also finished.
        @Override
        public void renderView(List<DeviceDetailBo> data) {
          LogUtil.debug(TAG, "mGetAllSupportSceneDevicesLoadDataView,renderView,data=" + data);
          actionDevices.clear();
          actionDevices.addAll(data);
          if (ListUtils.isNotEmpty(actionDevices)) {
            for (DeviceDetailBo deviceDetailsBo : actionDevices) {
              actionDeviceMap.put(deviceDetailsBo.getDeviceId(), deviceDetailsBo);
            }
          }

          updateLoadState(200);
        }

        // Both device views route their retry listener into the one shared loadAndEmptyView, so
        // the listener set last wins. Both listeners reset both presenters and reload, so either
        // one gives the same retry.
        @Override
        public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {
          loadAndEmptyView.setReQueryDataListener(listener);
        }

        // Failure path. The error code goes to updateLoadState, which shows it only if the other
        // fetch is no longer loading.
        @Override
        public void renderView(List<DeviceDetailBo> deviceDetailsBos, int errorCode, Object errObj) {
          updateLoadState(errorCode);
        }
      };

  /** 获取条件支持的设备列表的接口返回后的回调 */
  private BaseLoadDataView conditionDevicesView =
      new BaseLoadDataView<List<DeviceDetailBo>>() {

        // Same flow as actionDevicesView, but it feeds conditionDevices and conditionDeviceMap,
        // which onConditionClick uses.
        @Override
        public void renderView(List<DeviceDetailBo> data) {
          LogUtil.debug(TAG, "mGetAllSupportSceneDevicesLoadDataView,renderView,data=" + data);
          conditionDevices.clear();
          conditionDevices.addAll(data);
          if (conditionDevices != null && !conditionDevices.isEmpty()) {
            for (DeviceDetailBo deviceDetailBo : conditionDevices) {
              conditionDeviceMap.put(deviceDetailBo.getDeviceId(), deviceDetailBo);
            }
          }

          updateLoadState(200);
        }

        @Override
        public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {
          loadAndEmptyView.setReQueryDataListener(listener);
        }

        @Override
        public void renderView(List<DeviceDetailBo> deviceDetailsBos, int errorCode, Object errObj) {
          updateLoadState(errorCode);
        }
      };

  /** 添加场景的接口返回后的回调 */
  private BaseLoadDataView addSceneView =
      new BaseLoadDataView<SceneResponse<SceneDetailBo>>() {

        // A response counts as a successful add only with a body and a code other than 4010. Code
        // 4010 gets its own message, and any other case shows the generic add-failed toast.
        @Override
        public void renderView(SceneResponse<SceneDetailBo> data) {
          LogUtil.debug(TAG, "mAddSceneLoadDataView,renderView,data=" + data);
          if (data != null && data.getBody() != null && data.getCode() != 4010) {
            // 添加场景成功时记录统计并退回到之前的界面
            StatisticsSceneUtil.onSceneAdded(data.getBody(), enterType);
            activity.finish();
          } else if (data != null && data.getCode() == 4010) {
            ToastUtil.getInstance().show(R.string.scene_add_scene_should_not_be_as_same, Toast.LENGTH_LONG);
          } else {
            ToastUtil.getInstance().show(R.string.scene_add_scene_failed, Toast.LENGTH_LONG);
          }
        }

        // Request-error path. The fallback text handed to HttpRequestUtil.getErrorMessage depends
        // on the code: 4010 uses the same dedicated string as the success path, and everything
        // else uses the generic add-failed string.
        @Override
        public void renderView(SceneResponse<SceneDetailBo> data, int errorCode, Object errObj) {
          String httpErrorString = "";
          if (errorCode == 4010) {
            httpErrorString =
                HttpRequestUtil.getErrorMessage(
                    errorCode, errObj, AppUtil.getAppContext().getString(R.string.scene_add_scene_should_not_be_as_same));
          } else {
            httpErrorString =
                HttpRequestUtil.getErrorMessage(errorCode, errObj, AppUtil.getAppContext().getString(R.string.scene_add_scene_failed));
          }
          ToastUtil.getInstance().show(httpErrorString);
        }
      };

  /** 更新场景的接口返回后的回调 */
  private BaseLoadDataView updateSceneView =
      new BaseLoadDataView<SceneResponse<SceneDetailBo>>() {

        // This three-argument form matches updateScene's attachView(updateSceneView, null, null).
        // The sceneDetailBo passed to statistics already holds the new name, type and update time,
        // because updateScene writes them into its SceneBo in place. The activity closes only when
        // a response object arrived.
        @Override
        public void renderView(SceneResponse<SceneDetailBo> data, String page, String tag) {
          LogUtil.debug(TAG, "mUpdateSceneDetailsDataView,renderView,data=" + data);
          SceneDetailBo newSceneDetailBo = data == null ? null : data.getBody();

          StatisticsSceneUtil.onSceneUpdated(sceneDetailBo, newSceneDetailBo);

          if (data != null) {
            activity.finish();
          }
        }

        /** 请求出现异常时的处理 */
        @Override
        public void showRetry(Integer errorCode) {
          handleRequestError(errorCode);
        }

        @Override
        public void renderView(SceneResponse<SceneDetailBo> data, int errorCode, Object errObj) {

          String httpErrorString =
              HttpRequestUtil.getErrorMessage(errorCode, errObj, AppUtil.getAppContext().getString(R.string.scene_scene_update_scene_failed));

          ToastUtil.getInstance().show(httpErrorString);
        }
      };

  /**
   * Builds a brand-new scene from the adapter state. It uses a fixed display order of 10000, the
   * type the adapter content implies, the raw name text and the home id from preferences. Create
   * and update time are the current epoch milliseconds, written as decimal strings.
   */
  private void addScene() {

    SceneBo sceneBo = new SceneBo();
    sceneBo.setDisplayOrder(10000);
    sceneBo.setType(AddSceneWrapperUtil.getSceneType(adapter));
    sceneBo.setName(nameEditText.getText().toString());
    sceneBo.setHomeId(PrefUtil.getHomeId(activity));
    sceneBo.setCreateTime("" + System.currentTimeMillis());

    sceneBo.setStatus(DataConstants.DEFAULT_STATUS);
    sceneBo.setUpdateTime("" + System.currentTimeMillis());

    SceneRequest sceneRequest = new SceneRequest();
    sceneRequest.setSceneBo(sceneBo);
    sceneRequest.setSceneActionBos(AddSceneWrapperUtil.getSceneActions(adapter));
    List<SceneConditionBo> sceneConditionBoList = AddSceneWrapperUtil.getSceneConditions(adapter);

    // Only the first condition is inspected. When it is a timer condition with a JSON trigger, the
    // timestamp parsed from that JSON becomes the scene's actionTime. A malformed string makes
    // Gson throw here.
    if (sceneConditionBoList != null && !sceneConditionBoList.isEmpty()) {
      SceneConditionBo sceneConditionBo = sceneConditionBoList.get(0);

      if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(sceneConditionBo.getType())) {
        String conditionstr = sceneConditionBo.getTrigerCondition();
        if (!TextUtils.isEmpty(conditionstr)) {
          Gson gson = new Gson();
          TimerBo timerBo = gson.fromJson(conditionstr, TimerBo.class);
          sceneBo.setActionTime(timerBo.getTimestamp());
        }
      }
    }

    sceneRequest.setSceneConditionBos(sceneConditionBoList);
    // Everything in a new scene is new, so all three changed flags are set.
    sceneRequest.setConditionIsChanged(true);
    sceneRequest.setActionIsChanged(true);
    sceneRequest.setSceneIsChanged(true);

    // The presenter is created once and reused, and the view is attached again on every save.
    if (addScenePresenter == null) {
      addScenePresenter = new AddScenePresenter();
    }
    addScenePresenter.attachView(addSceneView);
    addScenePresenter.addScene(sceneRequest);
  }

  /**
   * Returns early while either presenter is still loading, so retries and re-login reloads don't
   * start overlapping fetches. The list stays hidden until updateLoadState reports a result.
   */
  private void loadSupportDevices() {
    if (conditionDevicesPresenter != null && conditionDevicesPresenter.isLoading()) {
      return;
    }
    if (actionDevicesPresenter != null && actionDevicesPresenter.isLoading()) {
      return;
    }
    loadAndEmptyView.showLoading();
    recyclerView.setVisibility(View.GONE);
    // Conditions load first so that conditionDevicesPresenter already exists when the action retry
    // listener, which resets it, can fire.
    loadConditionSupportDevices();
    loadActionSupportDevices();
  }

  /**
   * The presenter and its retry listener are created only on the first call. Later calls just call
   * loadData again.
   */
  private void loadActionSupportDevices() {
    // 操作
    if (actionDevicesPresenter == null) {
      actionDevicesPresenter = new GetSceneActionSupportDevicesPresenter();
      actionDevicesPresenter.attachView(actionDevicesView);
      // 某项数据加载失败时，重新加载所有数据
      actionDevicesView.setReQueryDataListener(
          new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onReQuery() {
              // Both presenters are reset so that a failure in either one refetches both lists.
              conditionDevicesPresenter.reset();
              actionDevicesPresenter.reset();
              loadSupportDevices();
            }
          });
    }
    actionDevicesPresenter.loadData();
  }

  private void loadConditionSupportDevices() {
    // 条件
    if (conditionDevicesPresenter == null) {
      conditionDevicesPresenter = new GetSceneConditionSupportDevicesPresenter();
      conditionDevicesPresenter.attachView(conditionDevicesView);
      // 某项数据加载失败时，重新加载所有数据
      conditionDevicesView.setReQueryDataListener(
          new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onReQuery() {
              conditionDevicesPresenter.reset();
              actionDevicesPresenter.reset();
              loadSupportDevices();
            }
          });
    }
    conditionDevicesPresenter.loadData();
  }

  private void bindListeners() {
    // NoDoubleClickListener filters rapid repeat taps, so one tap sends at most one save request.
    saveButton.setOnClickListener(
        new NoDoubleClickListener() {
          @Override
          protected void noDoubleClick(View v) {
            // 无网络情况下提醒用户
            if (!NetworkUtil.checkNetwork(
                AppUtil.getAppContext().getResources().getString(R.string.webview_no_network))) {
              return;
            }

            // 校验场景名字
            if (!StringUtil.checkSceneName(activity, nameEditText.getText().toString())) {
              return;
            }

            // 新增和编辑是两种不同情况，所以分开处理如下
            if (isCreating
                || sceneDetailBo.getScene() == null ) {
              // 创建新的场景
              addScene();
            } else {
              // 更新已有的场景
              updateScene();
            }
          }
        });

    // Every edit to the name re-evaluates whether the save button is enabled and shown.
    nameEditText.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            updateSaveButton();
          }
        });
  }

  /**
   * true :如果有改动，退出前需要用户确认；有改动时也显示底部的保存按钮
   */
  private boolean hasUnsavedChanges() {

    boolean returnValue = false;

    if (isCreating) { // 创建场景的情况
      // 名字不为空或者有任何一个条件或者有任何一个操作即视为有改动
      if (!StringUtil.isEmpty(nameEditText.getText().toString())) {
        returnValue = true;
      } else if (ListUtils.isNotEmpty(AddSceneWrapperUtil.getSceneConditions(adapter))) {
        returnValue = true;
      } else if (ListUtils.isNotEmpty(AddSceneWrapperUtil.getSceneActions(adapter))) {
        returnValue = true;
      }
    } else { // 编辑场景的情况

      String name = null;
      if (sceneDetailBo.getScene() != null) {
        name = sceneDetailBo.getScene().getName();
      }
      if (!nameEditText.getText().toString().equals(name)) {
        returnValue = true;
      } else if (!AddSceneWrapperUtil.getSceneConditions(adapter).equals(sceneDetailBo.getSceneConditions())) {
        // 条件有改动
        returnValue = true;
      } else if (!AddSceneWrapperUtil.getSceneActions(adapter).equals(sceneDetailBo.getSceneActions())) {
        returnValue = true;
      }
    }

    return returnValue;
  }
  /**
   * 判断是否可以保存
   */
  private boolean canSave() {

    if (StringUtil.isEmpty(nameEditText.getText().toString().trim())) {
      return false;
    }
    if (ListUtils.isEmpty(AddSceneWrapperUtil.getSceneConditions(adapter))) { // 没有条件时不允许保存
      return false;
    }
    if (ListUtils.isEmpty(AddSceneWrapperUtil.getSceneActions(adapter))) { // 没有操作时不允许保存
      return false;
    }
    return true;
  }


  /**
   * Reuses the SceneBo from the scene being edited and changes only type, name and update time, so
   * id, home id and create time carry over. It is called only when sceneDetailBo has a SceneBo.
   */
  private void updateScene() {
    if (sceneDetailBo == null) {
      LogUtil.warn(TAG, "updateScene,mSceneDetailBo should not be null,return it.");
      return;
    }

    SceneBo sceneBo = sceneDetailBo.getScene();

    sceneBo.setType(AddSceneWrapperUtil.getSceneType(adapter));
    sceneBo.setName(nameEditText.getText().toString());
    // 其它属性都不变
    sceneBo.setUpdateTime("" + System.currentTimeMillis());

    SceneRequest sceneRequest = new SceneRequest();
    sceneRequest.setSceneBo(sceneBo);

    sceneRequest.setActionIsChanged(true);
    sceneRequest.setConditionIsChanged(true);
    sceneRequest.setSceneIsChanged(true);
    sceneRequest.setSceneActionBos(AddSceneWrapperUtil.getSceneActions(adapter));
    // 下面主要处理定时条件
    List<SceneConditionBo> sceneConditionBoList = AddSceneWrapperUtil.getSceneConditions(adapter);
    if (sceneConditionBoList != null && !sceneConditionBoList.isEmpty()) {
      SceneConditionBo sceneConditionBo = sceneConditionBoList.get(0);
      // Only the first condition is stamped with the scene id, and only it is checked for a timer
      // timestamp, as in addScene.
      sceneConditionBo.setSceneId(sceneBo.getId());
      if (DataConstants.SCENE_CONDITION_TYPE_TIMER.equals(sceneConditionBo.getType())) {
        String conditionstr = sceneConditionBo.getTrigerCondition();
        if (!TextUtils.isEmpty(conditionstr)) {
          Gson gson = new Gson();
          TimerBo timerBo = gson.fromJson(conditionstr, TimerBo.class);
          sceneBo.setActionTime(timerBo.getTimestamp());
        }
      }
    }
    sceneRequest.setSceneConditionBos(sceneConditionBoList);

    if (updateScenePresenter == null) {
      updateScenePresenter = new UpdateScenesDetailsPresenter();
    }
    // The three-argument attach pairs with the renderView(data, page, tag) override in
    // updateSceneView.
    updateScenePresenter.attachView(updateSceneView, null, null);
    updateScenePresenter.updateScene(sceneRequest);
  }

  /**
   * Returning true consumes the back press while the confirmation dialog is open. Quitting then
   * happens only through the dialog's positive button.
   */
  @Override
  public boolean onBackPressed() { // 按下系统的返回键的情况

    if (hasUnsavedChanges()) { // 用户数据有变
      showQuitDialog();
      return true;
    } else {
      // 没有改动时直接退出
      return super.onBackPressed();
    }
  }

  /**
   * Reached from the quit dialog's positive button. It records quit statistics for the current
   * mode with the unsaved content, then closes the activity without saving.
   */
  public void finishWithStatistics() {
    String name = nameEditText.getText().toString();
    String homeId = PrefUtil.getHomeId(null);
    List<SceneConditionBo> sceneConditions = AddSceneWrapperUtil.getSceneConditions(adapter);
    List<SceneActionBo> sceneActions = AddSceneWrapperUtil.getSceneActions(adapter);

    if (isCreating) {
      StatisticsSceneUtil.onQuitAddScene(name, homeId, sceneConditions, sceneActions, enterType);
    } else {
      StatisticsSceneUtil.onQuitEditScene(sceneDetailBo, name, homeId, sceneConditions, sceneActions);
    }
    activity.finish();
  }

  /**
   * Static, and holding the fragment weakly, so the dialog does not keep the fragment alive. A
   * collected fragment just dismisses the dialog.
   */
  static class DialogButtonOnClickListener implements DialogInterface.OnClickListener {

    private WeakReference<AddSceneFragment> fragmentRef;

    public DialogButtonOnClickListener(AddSceneFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // The dialog is dismissed first, whatever button was pressed.
      dialog.dismiss();
      if (fragmentRef.get() == null) {
        return;
      }
      switch (which) {
        // Cancel only closes the dialog and leaves the edit screen open.
        case Dialog.BUTTON_NEGATIVE:
          break;
        case Dialog.BUTTON_POSITIVE:
          if (fragmentRef.get() != null) {
            fragmentRef.get().finishWithStatistics();
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * 显示是否退出confirm_dialog
   */
  private void showQuitDialog() {
    DialogInterface.OnClickListener buttonOnClickListener =
        new DialogButtonOnClickListener(AddSceneFragment.this);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.scene_add_scene_quit_risk_message);
    builder.setNegativeButton(R.string.cancel, buttonOnClickListener);
    builder.setPositiveButton(R.string.quit, buttonOnClickListener);

    Dialog alertDialog = builder.create();
    alertDialog.setCancelable(true);
    alertDialog.show();
  }

  /**
   * Enabled state always follows canSave. The bottom bar is only ever made visible here and is
   * never hidden again, so it stays after the user undoes changes.
   */
  private void updateSaveButton() {

    saveButton.setEnabled(canSave());

    // 只有有改动时才显示底部的保存按钮
    if (hasUnsavedChanges()) {
      // 编辑模式和创建模式都显示底部的保存按钮
      saveButtonLayout.setVisibility(View.VISIBLE);
      // Bottom padding the size of the M52 dimension keeps the last list item from sitting under
      // the save bar.
      recyclerView.setPadding(
          recyclerView.getPaddingLeft(),
          recyclerView.getPaddingTop(),
          recyclerView.getPaddingRight(),
          activity.getResources()
              .getDimensionPixelSize(R.dimen.M52));
    }
  }

  /**
   * The order matters. initViews creates the adapter and nameEditText, which bindListeners and
   * loadSceneFromIntent use. The Intent must be read before loadSceneFromIntent, and the device
   * fetch starts last.
   */
  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_scene_add_scene, null);

    initViews(inflater, rootView);

    bindListeners();
    // 接收从其他界面传递过来的数据
    intent = activity.getIntent();

    loadSceneFromIntent();

    loadSupportDevices();

    return rootView;
  }

  /**
   * Detaching views and clearing retry listeners stops late responses and the shared load view
   * from reaching presenters after destroy. Nulling the presenters lets loadSupportDevices build
   * fresh ones.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (conditionDevicesPresenter != null) {
      conditionDevicesPresenter.detachView();
      conditionDevicesView.setReQueryDataListener(null);
      conditionDevicesPresenter = null;
    }
    if (actionDevicesPresenter != null) {
      actionDevicesPresenter.detachView();
      actionDevicesView.setReQueryDataListener(null);
      actionDevicesPresenter = null;
    }
  }

  /**
   * There are two ways into edit mode. A full SceneDetailBo fills the adapter, name and title. A
   * name alone only sets the name and title and leaves sceneDetailBo empty, so saving still
   * creates a scene. It also runs again after a successful re-login.
   */
  public void loadSceneFromIntent() {
    if (intent != null) {
      enterType = intent.getStringExtra(ENTER_TYPE);

      Serializable serializableObj = intent.getSerializableExtra("data_scene_details");
      if (serializableObj != null && serializableObj instanceof SceneDetailBo) {
        // 处于编辑模式
        isCreating = false;
        sceneDetailBo = (SceneDetailBo) serializableObj;
        // 把原有的任务展示出来，允许用户修改
        AddSceneWrapperUtil.setSceneDetail(adapter, sceneDetailBo);
        // 处于编辑模式时显示场景名称
        String name = sceneDetailBo.getScene().getName();
        nameEditText.setText(name);
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(name);
      }

      // When both extras are present, this name overrides the one from the SceneDetailBo in the
      // field and the title.
      String sceneName = intent.getStringExtra("data_scene_name");
      if (!TextUtils.isEmpty(sceneName)) {
        // 处于编辑模式
        isCreating = false;
        // 处于编辑模式时显示场景名称
        nameEditText.setText(sceneName);
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(sceneName);
      }
    }
  }

  @Override
  public void onSelectConditionClick() {
    Intent intent = new Intent(activity, AddSceneConditionActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  /**
   * The condition is taken from the adapter item at the wrapper's position. Nothing happens when
   * its device is not in the condition-supported map.
   */
  @Override
  public void onConditionClick(AddSceneWrapper adapterItem) {
    int position = adapterItem.getPosition();
    SceneConditionBo sceneConditionBo =
        (SceneConditionBo) ((AddSceneWrapper) (adapter.getItems().get(position))).getData();

    String deviceId = sceneConditionBo.getDeviceId();
    DeviceDetailBo deviceDetailBo = conditionDeviceMap.get(deviceId);
    if (deviceDetailBo != null) {
      Intent intent = new Intent(activity, ConditionDevicePropertyActivity.class);
      intent.putExtra("intent_device_details", deviceDetailBo);
      intent.putExtra("data_scene_condition", sceneConditionBo);

      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      activity.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
    }
  }

  /**
   * Timer conditions need no device lookup, so the condition goes straight to the time picker.
   */
  @Override
  public void onTimerClick(AddSceneWrapper adapterItem) {

    SceneConditionBo sceneConditionBo =
            (SceneConditionBo) ((AddSceneWrapper) (adapter.getItems().get(adapterItem.getPosition()))).getData();
    Intent intent = new Intent(activity, ConditionTimeSelectActivity.class);
    intent.putExtra("data_scene_condition", sceneConditionBo);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  /**
   * The remaining allowance adds 1 back because the action being edited already counts toward the
   * total. For example, with 5 actions the property page gets 50 - 5 + 1 = 46.
   */
  @Override
  public void onActionClick(AddSceneWrapper adapterItem) {
    int position = adapterItem.getPosition();
    SceneActionBo sceneActionBo =
        (SceneActionBo) ((AddSceneWrapper) (adapter.getItems().get(position))).getData();

    String deviceId = sceneActionBo.getDeviceId();
    DeviceDetailBo deviceDetailBo = actionDeviceMap.get(deviceId);
    if (deviceDetailBo != null) {
      // 设备有控制、属性或事件时才跳转到设备属性页面，否则什么都不做
      if (hasProductActions(deviceDetailBo)) {
        Intent intent = new Intent(activity, ActionDevicePropertyActivity.class);
        intent.putExtra("data_scene_action", sceneActionBo);
        intent.putExtra("intent_device_details", deviceDetailBo);
        intent.putExtra(
            "data_scene_action_available_task_amount", MAX_TASKS - adapter.getActionCount() + 1);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.getActivity().overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
      }
    } else {
      Toast.makeText(activity, R.string.quickapp_card_get_devices_failed, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 判断设备是否有控制方法、属性或云端事件
   */
  private boolean hasProductActions(DeviceDetailBo deviceDetailBo) {
    boolean returnValue = false;
    List<ProductMethodBo> moduleMethodBo = deviceDetailBo.getProductMethodBos();
    if (moduleMethodBo != null && !moduleMethodBo.isEmpty()) {
      returnValue = true;
    } else {
      List<ProductPropertyBo> moduleProperty = deviceDetailBo.getProductProperty();
      if (moduleProperty != null && !moduleProperty.isEmpty()) {
        returnValue = true;
      } else {
        List<SceneCloudEventVo> cloudEventVo = deviceDetailBo.getCloudEvents();
        if (cloudEventVo != null && !cloudEventVo.isEmpty()) {
          returnValue = true;
        }
      }
    }
    return returnValue;
  }

  /**
   * Sends the action to replace and the scenes already used, from getAddedScenes, to the
   * scene-switch picker.
   */
  @Override
  public void onSwitchSceneClick(AddSceneWrapper adapterItem) {
    int position = adapterItem.getPosition();

    SceneActionBo sceneActionBo =
        (SceneActionBo) ((AddSceneWrapper) (adapter.getItems().get(position))).getData();

    Intent intent = new Intent(activity, TaskSwitchSceneActivity.class);
    intent.putExtra("intent_to_be_replaced_scene_action", sceneActionBo);
    intent.putStringArrayListExtra(
            "intent_added_scenes", AddSceneWrapperUtil.getAddedScenes(adapter, sceneDetailBo));
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    this.getActivity().overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
  }

  /**
   * Same extras as onSwitchSceneClick, but the picker chooses a scene to run.
   */
  @Override
  public void onRunSceneClick(AddSceneWrapper adapterItem) {
    int position = adapterItem.getPosition();
    SceneActionBo sceneActionBo =
            (SceneActionBo) ((AddSceneWrapper) (adapter.getItems().get(position))).getData();

    Intent intent = new Intent(activity, TaskSelectSceneActivity.class);
    intent.putExtra("intent_to_be_replaced_scene_action", sceneActionBo);
    intent.putStringArrayListExtra(
            "intent_added_scenes", AddSceneWrapperUtil.getAddedScenes(adapter, sceneDetailBo));
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    this.getActivity().overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
  }

  /**
   * Removes the action at the wrapper's position, then refreshes the save button state for the
   * shorter list.
   */
  @Override
  public void onActionDeleteClick(AddSceneWrapper adapterItem) {
    int position = adapterItem.getPosition();
    AddSceneWrapperUtil.removeAction(adapter, position);
    updateSaveButton();
  }

  /**
   * The toolbar must become the support action bar before the getSupportActionBar calls below. The
   * navigation arrow applies the same unsaved-changes check as onBackPressed but finishes directly
   * instead of deferring to super.
   */
  private void initViews(LayoutInflater inflater, View rootView) {
    loadAndEmptyView =
            (LoadAndEmptyView) rootView.findViewById(R.id.add_scene_load_empty_view);
    recyclerView = (NearRecyclerView) rootView.findViewById(R.id.recycler_view);
    saveButton = rootView.findViewById(R.id.color_button_save);
    saveButtonLayout = rootView.findViewById(R.id.layout_save_button);
    toolbar = rootView.findViewById(R.id.tool_bar);

    ((BaseActivity)getActivity()).setSupportActionBar(toolbar);
    appBarLayout = rootView.findViewById(R.id.abl);
    toolbar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 按下返回箭头的时候
            if (hasUnsavedChanges()) { // 用户数据有变
              showQuitDialog();
            } else {
              // 没有改动时直接退出
              activity.finish();
            }
          }
        });
    // 让RecyclerView和AppBarLayout联动
    ViewCompat.setNestedScrollingEnabled(recyclerView, true);
    LayoutUtil.bindAppBarWithList(activity, appBarLayout, recyclerView);
    // Only the top padding is cleared here. updateSaveButton sets the bottom padding later.
    recyclerView.setPadding(
        recyclerView.getPaddingLeft(),
        0,
        recyclerView.getPaddingRight(),
        recyclerView.getPaddingBottom());

    ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ((BaseActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.scene_empty_suggestions_addscene_title));


    initAdapter(inflater);
  }

  /**
   * The name field is inflated as the adapter's header view, so nameEditText lives inside the
   * list. initItems seeds the starting rows before the adapter is attached.
   */
  private void initAdapter(LayoutInflater inflater) {
    InnerColorLinearLayoutManager linearLayoutManager = new InnerColorLinearLayoutManager(activity);
    recyclerView.setLayoutManager(linearLayoutManager);
    adapter = new AddSceneAdapter(activity, this);
    View headView =
            inflater.inflate(R.layout.list_item_scene_add_input_name, null, false);
    nameEditText = (NearEditText) headView.findViewById(R.id.add_scene_name);
    adapter.addHeaderView(headView);
    AddSceneWrapperUtil.initItems(adapter);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Request code 100 matches onTaskAddClick. The result code is not checked: any result that
   * carries data applies the returned order.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (requestCode == 100 && data != null) {
      ConditionAndActionSortData conditionAndActionSortData =
          (ConditionAndActionSortData) data.getSerializableExtra("intent.data");
      AddSceneWrapperUtil.applySortData(adapter, conditionAndActionSortData);
      updateSaveButton();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Action results are checked first and return early, and a condition result is checked only when
   * no action result came. Both paths end with updateSaveButton.
   */
  protected void handleNewIntent(Intent intent) {
    LogUtil.debug(TAG, "onNewIntent");
    if (intent != null) {
      // 用户选择了某些设备动作
      Serializable serializableObj =
          intent.getSerializableExtra("data_scene_action");
      if (serializableObj != null && serializableObj instanceof SceneActionAddResult) {
        SceneActionAddResult sceneActionAddResult =
            (SceneActionAddResult) serializableObj;
        List<SceneActionBo> sceneActionBoList = new ArrayList<>();
        List<SceneActionBo> actions = AddSceneWrapperUtil.getSceneActions(adapter);
        if (actions != null && !actions.isEmpty()) {
          sceneActionBoList.addAll(actions);
        }
        // An empty result leaves the current actions unchanged.
        if (sceneActionAddResult.getSceneActionBoList().size() <= 0) {
          return;
        }
        // 已更新的Actions替换原列表中创建时间相同的Actions

        for (SceneActionBo sceneActionBo : sceneActionAddResult.getSceneActionBoList()) {
          // 先找到已经更新的Actions,随后判断其是否已经存在于原列表中
          if (!sceneActionBo.getUpdateTime().equals(sceneActionBo.getCreateTime())) {
            // 找到后移除已经存在的对象
            for (SceneActionBo s :
                sceneActionBoList) {
              if (sceneActionBo.getCreateTime().equals(s.getCreateTime())) {
                sceneActionBoList.remove(s);
                break;
              }
            }
          }
        }
        // 将传递过来的Actions添加到列表中
        sceneActionBoList.addAll(sceneActionAddResult.getSceneActionBoList());

        LogUtil.debug(TAG, "onNewIntent2" + sceneActionBoList.size());
        AddSceneWrapperUtil.setSceneActions(adapter, sceneActionBoList);
        updateSaveButton();
        return;
      }

      // 用户选择了某个设备条件
      serializableObj = intent.getSerializableExtra("data_scene_condition");
      // The condition list is replaced by this single condition, so this path leaves exactly one
      // condition.
      if (serializableObj != null && serializableObj instanceof SceneConditionBo) {
        List<SceneConditionBo> sceneConditionBoList = new ArrayList<>();
        sceneConditionBoList.add((SceneConditionBo) serializableObj);
        AddSceneWrapperUtil.setSceneConditions(adapter, sceneConditionBoList);
        updateSaveButton();
        return;
      }
    }
  }

  @Override
  public String getPageId() {
    return "1024";
  }

  /**
   * Opens the add-condition flow with the adapter's current condition data.
   */
  @Override
  public void onConditionAddClick() {
    JumpUtil.jumpToAddCondition(activity, AddSceneWrapperUtil.getConditionAddData(adapter));
    //添加条件
  }

  /**
   * Passes the scenes already used, the remaining room (MAX_TASKS minus the current action count)
   * and the current action data.
   */
  @Override
  public void onActionAddClick() {
    //添加操作
    JumpUtil.jumpToAddAction(activity, AddSceneWrapperUtil.getAddedScenes(adapter, sceneDetailBo), MAX_TASKS - adapter.getActionCount(), AddSceneWrapperUtil.getActionAddData(adapter));
  }

  /**
   * Starts the sort screen from the activity with a snapshot of conditions and actions. Request
   * code 100 is the one onActivityResult handles.
   */
  @Override
  public void onTaskAddClick() {

    Intent intent = new Intent(activity, ConditionAndActionSortActivity.class);
    intent.putExtra("intent.data", AddSceneWrapperUtil.createSortData(adapter, activity));
    activity.startActivityForResult(intent, 100);
  }

  /**
   * Same flow as onConditionAddClick, started from the empty-state row.
   */
  @Override
  public void onEmptyConditionAddClick() {
    JumpUtil.jumpToAddCondition(activity, AddSceneWrapperUtil.getConditionAddData(adapter));
    //添加条件
  }

  /**
   * Same flow as onActionAddClick, started from the empty-state row.
   */
  @Override
  public void onEmptyTaskAddClick() {

    JumpUtil.jumpToAddAction(activity, AddSceneWrapperUtil.getAddedScenes(adapter, sceneDetailBo), MAX_TASKS - adapter.getActionCount(), AddSceneWrapperUtil.getActionAddData(adapter));

  }

  /**
   * Removes the condition at the wrapper's position, then refreshes the save button state.
   */
  @Override
  public void onConditionDeleteClick(AddSceneWrapper adapterItem) {
    int position = adapterItem.getPosition();
    AddSceneWrapperUtil.removeCondition(adapter, position);
    updateSaveButton();
  }

  @Override
  public void onTitleClick(View v, View path) {

  }

  /**
   * Both device views call this. It returns while either fetch is still loading, so the code from
   * whichever finishes last decides. For example, if conditions fail first and actions later
   * return 200, the content is shown.
   */
  private void updateLoadState(int errorCode) {
    if (conditionDevicesPresenter != null && conditionDevicesPresenter.isLoading()) {
      return;
    }
    if (actionDevicesPresenter != null && actionDevicesPresenter.isLoading()) {
      return;
    }
    //当前页面没有下拉刷新，所以此处的加载状态做个通用处理
    if (errorCode == 200) {
      loadAndEmptyView.showContent();
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      loadAndEmptyView.showError(errorCode);
    }
  }


  /** 处理错误 */
  private void handleRequestError(Integer errorCode) {
    if (errorCode == 3158) {

      AccountManager.getInstance()
          .reLogin(
              new IReLoginListener() {

                @Override
                public void onLoginSuccess() {
                  EventNotify.getInstance().notifyEvent(501);

                  loadSceneFromIntent();
                  loadSupportDevices(); // 重新登录成功后需要重新刷新界面
                }

                @Override
                public void onLoginFail() {}
              });
    } else if (errorCode == 999801 || errorCode == 9998 || errorCode == 9997) {
      handleMissingObject(errorCode);
    }
  }
}
