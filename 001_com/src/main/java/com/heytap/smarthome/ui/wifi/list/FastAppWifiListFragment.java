/*
 * Runs the Wi-Fi selection step of adding a device. It picks a 2.4 GHz network and its password,
 * then hands both to a quick-app configuration page. onViewCreated reads the WifiListPara extra
 * and builds the presenters, and every onResume runs requestPermission, which checks location
 * permission and Wi-Fi and then asks FastAppWifiListPresenter for nearby networks. Results come
 * back through renderView, which branches on mScanWifiPos: 0 tries to auto-select from the current
 * system network, system-saved configs and app records, while clicks switch it to showing a
 * bottom-sheet list or refreshing that list. The Next button goes through further permission
 * checks to goNextStep, which may switch the phone's Wi-Fi before goQuickApp and jumpQuickApp
 * launch the configuration URL. The shared state throughout is mCurChosenWifiWrapper, the network
 * all later steps act on.
 */
package com.heytap.smarthome.ui.wifi.list;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.heytap.nearx.uikit.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.domain.db.entity.WifiItem;
import com.heytap.smarthome.domain.db.util.DbHomeWifiUtil;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.listener.WifiChangeListener;
import com.heytap.smarthome.domain.net.local.MacBindDelTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.bean.AsynResultBean;
import com.heytap.smarthome.jsbridge.plugin.WifiPlugin;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeDetailEntity;
import com.heytap.smarthome.network.application.bo.request.group.HomeModifyRequest;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.opensdk.wificonfig.WifiConfigCallback;
import com.heytap.smarthome.opensdk.wificonfig.WifiConfigClient;
import com.heytap.smarthome.ui.controller.SdkDownloadController;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeModifyPresenter;
import com.heytap.smarthome.ui.group.homenetwork.HomeNetworkPresenter;
import com.heytap.smarthome.ui.widget.ColumnsCountConstraintRelativeLayout;
import com.heytap.smarthome.ui.widget.panel.SafeNotifyPanel;
import com.heytap.smarthome.ui.wifi.common.IWifiListOperate;
import com.heytap.smarthome.ui.wifi.common.WifiListAdapter;
import com.heytap.smarthome.ui.wifi.entity.WifiListPara;
import com.heytap.smarthome.ui.wifi.entity.WifiModifyPara;
import com.heytap.smarthome.ui.wifi.modifypass.ModifyPassFragment;
import com.heytap.smarthome.ui.wifi.permission.LocationPermissionDialogUtil;
import com.heytap.smarthome.ui.wifi.presenter.ChangeWifiPresenter;
import com.heytap.smarthome.ui.wifi.presenter.FastAppWifiListPresenter;
import com.heytap.smarthome.ui.wifi.presenter.ModifyPassPresenter;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.util.ThemeUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.oplus.onet.obcommon.WifiConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加设备时 选择wifi 弹出的页面
 */
public class FastAppWifiListFragment extends BaseFragment
    implements LoadDataView<WifiList>, WifiChangeListener, IWifiListOperate, View.OnClickListener,
    HomeModifyPresenter.HomeModifyListener, HomeNetworkPresenter.HomeNetworkModifyListener {

  /**
   * Also passed as the request tag to the list presenter and the list adapter.
   */
  private static final String TAG = "FastAppWifiListFragment";
  /**
   * Used for the request started from the safe-notify panel; its case in
   * onRequestPermissionsResult only gathers the denied permissions.
   */
  private static final int REQUEST_PERMISSIONS_LOCATION = 0x00;
  /**
   * Passed to startActivityForResult on the host activity when opening location settings; this
   * fragment's onActivityResult only acts on code 1, so the new GPS state is picked up by the
   * recheck in onResume.
   */
  private static final int GPS_SETTING = 0x00;
  private NearToolbar mToolbar;
  private NearRecyclerView mRecyclerView;
  private RecyclerView mWifiListRecyclerView;
  private NearBottomSheetDialog mWifiListDialog;
  private WifiListAdapter mWifiListAdapter;
  private FastAppWifiListAdapter mAdapter;
  private WifiListPara mPara;
  private LoadAndEmptyView mLoadAndEmptyView;
  private FastAppWifiListPresenter mWifiListPresenter;
  private LinearLayout mWifiInfoLayout;
  private ImageView mWifiSignalImg;
  private TextView mWifiInfoTv;
  private NearEditText mEditText;
  private NearInputView mWifiPasswordLayout;
  private FrameLayout mLoadAndOk;
  private LottieAnimationView mCheckING;
  private ImageView mCheckOK;
  private LinearLayout mBottomLayout;
  private LinearLayout mCheckBoxLine;
  private NearCheckBox mCheckBox;
  private NearButton mNextButton;
  private TextView mErrorTip;
  private TextView mChangeWifi;
  private LottieAnimationView mRefreshCircle;
  private TextView mRefreshTv;
  private View mDivider;
  private MenuItem mMenuItem;
  private LottieAnimationView mEye;
  /**
   * Network that the header shows and that Next acts on. It is set by
   * judgeIsPasswordAvailableForScan and jumpNetSetWithoutPassword, and its password is overwritten
   * from the edit field when Next is pressed while the field is visible.
   */
  private WifiEntityWrapper mCurChosenWifiWrapper;
  private WifiEntityWrapper mCurSysWifiWrapper; // app系统当前的已经连接wifi
  /**
   * Latest list delivered to renderView; the refresh animation's end callback reloads the dialog
   * list from it.
   */
  private WifiList mCurWifiList;
  private ModifyPassPresenter mModifyPassPresenter;
  private boolean mIsPasswordCheckOK;
  private boolean mIsWifiChooseOK;
  private boolean mIsGetCurSysWifi;  //是否取得了当前系统的wifi
  private boolean mIsGetWifiListData; // 是否取得了附近的wifi

  // 0 自动检测后未选中wifi 1 点击切换网络 2 点击选择网络
  private int mChooseNetDialogFrom;
  /**
   * Decides what renderView does with a list: 0 auto-select, 1 choose-network click, 2
   * change-network click, 3 refresh. It starts at 0, so only lists that arrive before any click
   * run auto-selection.
   */
  private int mScanWifiPos;
  private NearAppBarLayout mColorAppBarLayout;
  private ChangeWifiPresenter mWifiChangePresenter;
  private WifiConfigClient mWifiConfigClient;
  /**
   * Provides the current connection, including its password, on the Android R and later path.
   */
  private WifiPlugin mWifiPlugin;
  private HomeDetailEntity mCurHomeDetailEntity;
  private HomeModifyPresenter mHomeModifyPresenter;
  private SdkDownloadController mSdkDownloadController;
  /**
   * Set when Next starts the background-location flow. The next requestPermission consumes it and
   * skips one list request, so coming back from the permission UI does not rescan and rerun
   * auto-selection.
   */
  private boolean mIsFromBackLocationPer;
  /**
   * Cached "open Wi-Fi" dialog; createWiFiDialog reuses it until its dismiss listener clears the
   * field.
   */
  private AlertDialog mWifiPermissionDialog;

  private Bundle mBundle;

  private volatile boolean hasShowNext = false;

  /**
   * Result sink handed to ModifyPassPresenter; only renderView reacts. On a result it continues
   * exactly like the tail of goNextStep, by switching networks or opening the quick app.
   */
  LoadDataView<Boolean> modifyPassLoadDataView = new LoadDataView<Boolean>() {
    @Override
    public Context getContext() {
      return mContext;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNoData(Boolean result) {
    }

    @Override
    public void showRetry(Integer errorCode) {
    }

    @Override
    public void renderView(Boolean result) {
      // When the parameters require the phone itself to join the chosen network,
      // ChangeWifiPresenter does the switch first, and onWifiChangeSuccess later calls goQuickApp.
      if (mPara.isNeedChangeWifi()) {
        mWifiChangePresenter
            .requestData(mContext, mCurChosenWifiWrapper.getEntity().getSsid(),
                mCurChosenWifiWrapper.getPwd(), mCurChosenWifiWrapper.getEntity().getBssid(),
                mCurChosenWifiWrapper.getEntity().getCapabilities());
      } else {
        goQuickApp();
      }
    }

    @Override
    public void showError(String msg, boolean detailBtn) {
    }

    @Override
    public void showRetry(Integer errorCode, boolean detailBtn) {
    }
  };

  public FastAppWifiListFragment() {
    // Falls back to an empty Bundle when no arguments are attached, so mBundle is never null.
    mBundle = getArguments();
    if (mBundle == null) {
      mBundle = new Bundle();
    }
  }

  /**
   * Gate used by the two header clicks before a list request. A true result from
   * checkLocationPermissions leads to asking for permission, so it means location is not yet
   * granted. After that GPS must be on, and only then is a scan requested; its result reaches
   * renderView with the mScanWifiPos that onClick set.
   */
  private void checkLocationPermission() {
    if (RuntimePermissionUtil.checkLocationPermissions(mContext)) {
      SafeNotifyPanel mSafeNotifyPanel = new SafeNotifyPanel(mContext);
      mSafeNotifyPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
        @Override
        public void onCancel() {
          super.onCancel();
          // The runtime request is made only after the user leaves the safe-notify panel; its
          // result arrives under REQUEST_PERMISSIONS_LOCATION.
          requestPermissions(RuntimePermissionUtil.LOCATON_PERMISSIONS,
              REQUEST_PERMISSIONS_LOCATION);
        }
      });
      mSafeNotifyPanel.showDialog(getString(R.string.panel_safe_notify_location));
    } else if (!WifiUtil.isGpsOpen(mContext)) {
      showGPSDialog();
    } else {
      mWifiListPresenter.requestData(TAG);
    }
  }

  /**
   * Builds the "please open Wi-Fi" dialog once and returns the cached instance on later calls.
   * hasKeyListerner only takes effect on the call that builds it. The positive button turns Wi-Fi
   * on, while cancel closes the whole activity, because no list can be shown without Wi-Fi.
   */
  private Dialog createWiFiDialog(boolean hasKeyListerner) {
    if (mWifiPermissionDialog == null) {
      AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
          .setTitle(R.string.please_open_wifi)
          .setPositiveButton(R.string.open_action, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              WifiUtil.openWifi(mContext);
              dialog.dismiss();
            }
          }).setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              mContext.finish();
            }
          }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
              dialog.dismiss();
              // Clearing the cache lets the next call build a fresh dialog with that call's
              // key-listener choice.
              mWifiPermissionDialog = null;
            }
          });
      if (hasKeyListerner) {
        builder.setOnKeyListener(mKeyListener);
      }
      mWifiPermissionDialog = builder.create();
    }
    return mWifiPermissionDialog;
  }

  /**
   * Shown when ChangeWifiPresenter reports that it could not switch to ssid. The message is
   * formatted with that SSID, and the positive button opens the system Wi-Fi settings so the user
   * can connect by hand.
   */
  private void createWifiSettingDialog(String ssid) {
    new NearAlertDialog.Builder(mContext).setTitle(R.string.system_wifi_set_title).setMessage(
        mContext.getString(R.string.system_wifi_set_detail, ssid))
        .setPositiveButton(R.string.main_setting, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            MainJumpUtil.jumpWifiSetting(mContext);
          }
        }).setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).create().show();
  }

  private void finishActivity() {
    // The fragment may already be detached, in which case getActivity returns null and nothing is
    // finished.
    Activity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  /**
   * Only isShow = true does anything: it forces the soft keyboard visible for the password field.
   * Passing false leaves the window's input mode unchanged.
   */
  private void forceShowOrHideInputKeyboard(boolean isShow) {
    Window mwind = getActivity().getWindow();
    if (mwind != null) {
      if (isShow) {
        mwind.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
    }
  }

  /**
   * 前进到控制SDK
   */
  private void goQuickApp() {
    // An SDK is downloaded first only when three conditions all hold: a quick-app package name is
    // given, SdkManager says that package needs an SDK, and no SDK config for it is loaded yet.
    // For example, a non-empty package with a cached config skips the download and jumps at once.
    // On download failure only a statistic is recorded, and the page stays open.
    LogUtil.d(TAG, "goQuickApp 1");
    if (!TextUtils.isEmpty(mPara.getQuickAppPackageName())
        && SdkManager.getInstance().isNeedSdk(mPara.getQuickAppPackageName())
        && SdkManager.getInstance().getSdkConfig(mPara.getQuickAppPackageName()) == null) {
      LogUtil.d(TAG, "goQuickApp 2");
      mSdkDownloadController = new SdkDownloadController(getActivity(), true);
      mSdkDownloadController.setDownListener(new SdkDownloadController.SdkDownCallback() {

        @Override
        public void onSdkDownSuccess(String filePath) {
          jumpQuickApp();
        }

        @Override
        public void onSdkDownFail(int errNum) {
          StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("onSdkDownFail");
        }

        @Override
        public void onProgress(int progress) {
        }
      });
      //统计关键信息 URL
      StatisticsConfigNetworkUtil.getInstance()
          .setSdkDownloadStatisticsInfo(mPara.getDownloadUrl(), mPara.getSource(),
              mPara.getManufacturerCode(), mPara.getQuickAppPackageName());
      LogUtil.d(TAG, "goQuickApp 4 before startDownloadSdk");
      mSdkDownloadController
          .startDownloadSdk(mPara.getJumpType(), mPara.getQuickAppPackageName(),
              mPara.getProtocolVersion(), mPara.getVersion(), mPara.getDownloadUrl(),
              mPara.getFileLength(), mPara.getMd5());
    } else {
      LogUtil.d(TAG, "goQuickApp 3");
      jumpQuickApp();
    }
  }

  private void initIntentData() {
    // Later code dereferences mPara without checks, so the host activity must always supply this
    // serializable extra.
    mPara = (WifiListPara)mContext.getIntent().getSerializableExtra("WifiListActivity.keypara");
    mCurHomeDetailEntity = mPara.getCurHomeDetailEntity();
  }

  /**
   * Fallback used on ColorOS up to Q and on the listed other brands. It first matches networks the
   * app recorded in its database against scanned entries that are 2.4 GHz and secured. Every match
   * calls judgeIsPasswordAvailableForScan, so with several matches the last one processed becomes
   * mCurChosenWifiWrapper. The wrapper keeps whatever password it already carries.
   */
  private void judgeAppConnectBeforeAndUsableForQAndOut(final WifiList wifiList) {
    List<WifiItem> wifiItemList = DbWifiUtil.getWifiItems(AppUtil.getAppContext());
    boolean hasChosen = false;
    for (WifiItem wifiItem : wifiItemList) {
      for (WifiEntityWrapper wifiEntityWrapper : wifiList.getList()) {
        WifiEntity entity = wifiEntityWrapper.getEntity();
        if (wifiEntityWrapper.isScanned() && wifiEntityWrapper.getEntity() != null
            && wifiEntityWrapper.getEntity().getSsid().equals(wifiItem.getSsid())
            && !entity.isIs5G() && !TextUtils.isEmpty(entity.getCapabilities()) && WifiUtil
            .hasPassWord(entity.getCapabilities())) {
          judgeIsPasswordAvailableForScan(wifiEntityWrapper);
          hasChosen = true;
        }
      }
    }
    // With no app-recorded match, the system-saved configurations are tried next.
    if (!hasChosen) {
      judgePhoneConnectingAndUsableForQAndOut(wifiList);
    }
  }

  private void judgeCanPasswordCheck(WifiEntityWrapper wifiEntityWrapper) {
    // A system-saved network counts as already verified and goes straight to the confirmed state.
    // Any other network shows the password field, prefilled so the user can check the password.
    if (wifiEntityWrapper.isSystemSaved()) {  // 只处理系统保存wifi
      jumpPasswordConfirmOk(wifiEntityWrapper);
    } else {
      jumpNetSetWithPassword(wifiEntityWrapper);
    }
  }

  /**
   * 获取系统和app连接情况
   */
  private void judgeIsHasChosenWifi(final WifiList wifiList) {
    // ColorOS on R or later reads the live connection through WifiPlugin; ColorOS up to Q and the
    // listed brands use the app database and then system configs. A device matching neither branch
    // gets no auto-selection, and the header stays as laid out.
    if (DeviceUtil.isColorOSRom() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      judgePhoneConnectingAndUsableForR(wifiList);
    } else if ((DeviceUtil.isColorOSRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
        || DeviceUtil.isOtherBrand() || DeviceUtil.isOnePlusBrand() || DeviceUtil.isRealmeBrand()) {
      judgeAppConnectBeforeAndUsableForQAndOut(wifiList);
    }
  }

  // 0有密码 1无密码
  private int judgeIsOpenNet(WifiEntityWrapper chosenWrapper) {
    // Statistics-only classification: an entry counts as open (1) when its capabilities string is
    // empty or WifiUtil finds no password in it.
    if (!TextUtils.isEmpty(chosenWrapper.getEntity().getCapabilities()) && WifiUtil
        .hasPassWord(chosenWrapper.getEntity().getCapabilities())) {   //有密码
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * 判断密码是否可用
   */
  private void judgeIsPasswordAvailableForScan(WifiEntityWrapper chosenWrapper) {
    mCurChosenWifiWrapper = chosenWrapper;
    // By precedence this reads (not system-saved and not app-saved) or no password. So a
    // system-saved network whose password came back empty still gets the empty entry field rather
    // than the confirmed state.
    if (!chosenWrapper.isSystemSaved() && !chosenWrapper.isAppSaved() || !StringUtil
        .isNotNullOrEmpty(chosenWrapper.getPwd())) {
      LogUtil.d(TAG, "judgeIsPasswordAvailableForScan-noPwd");
      jumpNetSetWithoutPassword(chosenWrapper);
    } else {
      LogUtil.d(TAG, "judgeIsPasswordAvailableForScan-hasPwd");
      judgeCanPasswordCheck(chosenWrapper);
    }
  }

  /**
   * Feeds only the item-click statistic; system-saved wins over app-saved when both flags are set.
   */
  private int judgePasswordType(WifiEntityWrapper chosenWrapper) {
    //密码类型 1.系统保持密码 2.app保存密码 3.重新输入密码
    if (chosenWrapper.isSystemSaved()) {  //系统保存wifi
      return 1;
    } else if (chosenWrapper.isAppSaved()) { //app记录过的
      return 2;
    }
    return 3;
  }

  /**
   * 读取系统保存的wifi配置 匹配可用的wifi
   */
  private void judgePhoneConnectingAndUsableForQAndOut(final WifiList wifiList) {
    // Second stage of the up-to-Q path, using the passwords the system stored through
    // WifiConfigClient.
    mWifiConfigClient = WifiConfigClient.getInstance();
    LogUtil.d(TAG, "judgePhoneConnectingAndUsableForQAndOut-0");
    mWifiConfigClient.getSystemWifiPass(new WifiConfigCallback() {
      @Override
      public void onSuccessWifiConfig(List<WifiConfig> wifiConfigs) {
        boolean hasSave = false;
        //去除双引号
        for (WifiConfig wifiConfig : wifiConfigs) {
          // Stored SSIDs arrive wrapped in quotes, and stripping them lets the equals match below
          // work. For example "\"Home\"" becomes "Home".
          String ssid = wifiConfig.getSsid();
          wifiConfig.setSsid(ssid.replaceAll("\"", ""));
        }
        // Configs are scanned in list order, and the first secured 2.4 GHz scanned match takes the
        // stored pre-shared key and ends the callback through the return.
        for (WifiConfig config : wifiConfigs) {
          for (WifiEntityWrapper wifiEntityWrapper : wifiList.getList()) {
            WifiEntity entity = wifiEntityWrapper.getEntity();
            if (wifiEntityWrapper.isScanned() && wifiEntityWrapper.getEntity() != null
                && wifiEntityWrapper.getEntity().getSsid().equals(config.getSsid())
                && !entity.isIs5G() && !TextUtils.isEmpty(entity.getCapabilities()) && WifiUtil
                .hasPassWord(entity.getCapabilities())) {
              wifiEntityWrapper.setPwd(config.getPreSharedKey());
              hasSave = true;
              judgeIsPasswordAvailableForScan(wifiEntityWrapper);
              return;
            }
          }
        }
        //所有wifi 最后都没有连接
        if (!hasSave) {
          LogUtil.d(TAG, "judgePhoneConnectingAndUsableForQAndOut");
          // No usable saved network: the header switches to the "choose network" prompt and the
          // list dialog opens for a manual pick.
          setChooseNetLayout();
          showChooseWifiDialog(wifiList);
        }
      }

      @Override
      public void onFailWifiConfig() {
        // A failed config read is treated as an empty list, so the user still gets the
        // manual-choice dialog.
        onSuccessWifiConfig(Collections.<WifiConfig>emptyList());
      }
    });
  }

  /**
   * 先判断系统当前连接的wifi 再依次判断系统保存和app保存的wifi
   */
  private void judgePhoneConnectingAndUsableForR(final WifiList wifiList) {
    // R and later path. The flag is cleared until setCurSystemWifi fills mCurSysWifiWrapper from
    // the plugin reply. A reply whose code is not 1 is ignored, and then no auto-selection or
    // dialog follows.
    mIsGetCurSysWifi = false;
    mWifiPlugin.getCurrentWifiInfoForNative(new CompletionHandler() {
      @Override
      public void setProgressData(AsynResultBean bean) {
      }

      @Override
      public void complete() {
      }

      @Override
      public void complete(AsynResultBean bean) {
        if (bean.getCode() == 1) {
          JsonObject systemWifi = (JsonObject) bean.getData();
          boolean isChosenOne = false;
          WifiEntityWrapper chosenWrapper = null;
          // Copies the live connection before matching, so mCurSysWifiWrapper reflects the phone's
          // network whether or not it is usable here.
          setCurSystemWifi(systemWifi);

          // 只判断与当前系统wifi同名的第一个扫描结果
          if (systemWifi != null) {
            // The break ends the search at the first same-SSID scanned entry even when it is 5 GHz
            // or open. In that case isChosenOne stays false and the saved configs are tried
            // instead.
            for (WifiEntityWrapper wifiEntityWrapper : wifiList.getList()) {
              WifiEntity entity = wifiEntityWrapper.getEntity();
              if (wifiEntityWrapper.isScanned() && wifiEntityWrapper.getEntity() != null
                  && systemWifi.get("ssid") != null && systemWifi.get("ssid").getAsString().equals(entity.getSsid())) {
                if (!entity.isIs5G() && !TextUtils.isEmpty(entity.getCapabilities()) && WifiUtil
                    .hasPassWord(entity.getCapabilities())) {
                  isChosenOne = true;
                  chosenWrapper = wifiEntityWrapper;
                  // A missing "pwd" becomes an empty password, which
                  // judgeIsPasswordAvailableForScan then routes to the empty password field.
                  if (systemWifi.get("pwd") == null) {
                    wifiEntityWrapper.setPwd("");
                  } else {
                    wifiEntityWrapper.setPwd(systemWifi.get("pwd").getAsString());
                  }
                }
                break;
              }
            }
          }

          if (isChosenOne) {
            LogUtil.d(TAG, "judgePhoneConnectingAndUsableForR-isChosen");
            judgeIsPasswordAvailableForScan(chosenWrapper);
          } else {
            LogUtil.d(TAG, "judgePhoneConnectingAndUsableForR-notChosen");
            judgePhoneConnectBeforeAndUsableForR(wifiList);
          }
        }
      }

      // Last stage on R: networks the app recorded, with the stored password copied into each
      // matching wrapper. Every match runs the availability check, so the last one processed ends
      // up chosen.
      private void judgeAppConnectBeforeAndUsableForR(final WifiList wifiList) {
        List<WifiItem> wifiItemList = DbWifiUtil.getWifiItems(AppUtil.getAppContext());
        boolean hasChosen = false;
        for (WifiItem wifiItem : wifiItemList) {
          for (WifiEntityWrapper wifiEntityWrapper : wifiList.getList()) {
            WifiEntity entity = wifiEntityWrapper.getEntity();
            if (wifiEntityWrapper.isScanned() && wifiEntityWrapper.getEntity() != null
                && wifiEntityWrapper.getEntity().getSsid().equals(wifiItem.getSsid())
                && !entity.isIs5G() && !TextUtils.isEmpty(entity.getCapabilities()) && WifiUtil
                .hasPassWord(entity.getCapabilities())) {
              wifiEntityWrapper.setPwd(wifiItem.getPassword());
              LogUtil.d(TAG, "judgeAppConnectBeforeAndUsableForR-isChosen");
              hasChosen = true;
              judgeIsPasswordAvailableForScan(wifiEntityWrapper);
            }
          }
        }
        if (!hasChosen) {
          // Origin 0 makes onWifiItemClick open an empty password field for whatever the user
          // picks.
          mChooseNetDialogFrom = 0;
          LogUtil.d(TAG, "judgeAppConnectBeforeAndUsableForR-notChosen");
          setChooseNetLayout();
          showChooseWifiDialog(wifiList);
        }
      }

      // Middle stage on R: system-saved configurations, handled like the up-to-Q version except
      // that a miss falls through to the app records rather than straight to the dialog.
      private void judgePhoneConnectBeforeAndUsableForR(final WifiList wifiList) {
        LogUtil.d(TAG, "judgePhoneConnectBeforeAndUsableForR--1");
        mWifiConfigClient = WifiConfigClient.getInstance();
        LogUtil.d(TAG, "judgePhoneConnectBeforeAndUsableForR-0");
        mWifiConfigClient.getSystemWifiPass(new WifiConfigCallback() {
          @Override
          public void onSuccessWifiConfig(List<WifiConfig> wifiConfigs) {
            boolean hasSave = false;
            LogUtil.d(TAG, "judgePhoneConnectBeforeAndUsableForR-1");
            //去除双引号
            for (WifiConfig wifiConfig : wifiConfigs) {
              String ssid = wifiConfig.getSsid();
              wifiConfig.setSsid(ssid.replaceAll("\"", ""));
            }
            LogUtil.d(TAG, "judgePhoneConnectBeforeAndUsableForR-2");
            for (WifiConfig config : wifiConfigs) {
              for (WifiEntityWrapper wifiEntityWrapper : wifiList.getList()) {
                WifiEntity entity = wifiEntityWrapper.getEntity();
                if (wifiEntityWrapper.isScanned() && wifiEntityWrapper.getEntity() != null
                    && wifiEntityWrapper.getEntity().getSsid().equals(config.getSsid())
                    && !entity.isIs5G() && !TextUtils.isEmpty(entity.getCapabilities()) && WifiUtil
                    .hasPassWord(entity.getCapabilities())) {
                  wifiEntityWrapper.setPwd(config.getPreSharedKey());
                  hasSave = true;
                  LogUtil.d(TAG, "judgePhoneConnectBeforeAndUsableForR-isChosen");
                  judgeIsPasswordAvailableForScan(wifiEntityWrapper);
                  return;
                }
              }
            }
            //所有wifi 最后都没有连接
            LogUtil.d(TAG, "judgePhoneConnectBeforeAndUsableForR-3");
            if (!hasSave) {
              LogUtil.d(TAG, "judgePhoneConnectBeforeAndUsableForR-notChosen");
              judgeAppConnectBeforeAndUsableForR(wifiList);
            }
          }

          @Override
          public void onFailWifiConfig() {
            LogUtil.d(TAG, "judgePhoneConnectBeforeAndUsableForR-4");
            // A failed read behaves like no saved configs and moves on to the app database.
            onSuccessWifiConfig(Collections.<WifiConfig>emptyList());
          }
        });
      }

      // Builds a new wrapper from the plugin's JSON; each missing key ("pwd", "ssid",
      // "capabilities", "bssid") becomes an empty string rather than null.
      private void setCurSystemWifi(JsonObject systemWifi) {
        mCurSysWifiWrapper = new WifiEntityWrapper();
        WifiEntity entity = new WifiEntity();
        mCurSysWifiWrapper.setEntity(entity);
        mCurSysWifiWrapper.setPwd(
            systemWifi.get("pwd") == null ? "" : systemWifi.get("pwd").getAsString());
        mCurSysWifiWrapper.getEntity().setSsid(
            systemWifi.get("ssid") == null ? ""
                : systemWifi.get("ssid").getAsString());
        mCurSysWifiWrapper.getEntity().setCapabilities(
            systemWifi.get("capabilities") == null ? ""
                : systemWifi.get("capabilities").getAsString());
        mCurSysWifiWrapper.getEntity().setBssid(
            systemWifi.get("bssid") == null ? "" : systemWifi.get("bssid").getAsString());
        mIsGetCurSysWifi = true;
      }
    });
  }

  /**
   * Runs on every Next press before the permission checks. With the box ticked, the chosen SSID is
   * sent to the presenter and stored with its password as the home network of the current home id.
   * The box starts checked and is unticked and hidden for users who are not the home owner.
   */
  private void judgeWhetherSetAsHomeNet() {
    LogUtil.d(TAG, "judgeWhetherSetAsHomeNet mCurChosenWifiWrapper:" + mCurChosenWifiWrapper);
    if (mCheckBox.isChecked() && mCurChosenWifiWrapper != null) {
      LogUtil.d(TAG, "judgeWhetherSetAsHomeNet 2");
      mWifiListPresenter.updateDomain(mCurChosenWifiWrapper.getEntity().getSsid());
      DbHomeWifiUtil.updateOrInsertHomeNetwork(mContext.getApplicationContext(), PrefUtil.getHomeCurrentId(),
          mCurChosenWifiWrapper.getEntity().getSsid(), mCurChosenWifiWrapper.getPwd());
    }
  }

  /**
   * Dual-band is tested first, so an entry flagged both dual-band and 5 GHz reports 3 rather than
   * 2.
   */
  private int judgeWlanType(WifiEntityWrapper chosenWrapper) {
    //1.2.4GHz 2.5GHz 3.2.4G&5G（双频合一）
    if (chosenWrapper.getEntity().isIs24GAnd5G()) {
      return 3;
    } else if (chosenWrapper.getEntity().isIs5G()) {
      return 2;
    }
    return 1;
  }

  /**
   * Reached after background location is granted under request code 9. It opens the
   * password-change page in new-password mode, carrying SSID, password, capabilities, BSSID and
   * the quick-app URL, and it forwards the activity's intent extras.
   */
  private void jumpModifyWifi(WifiEntityWrapper wrapper) {
    if (wrapper == null) {
      return;
    }
    WifiModifyPara para = new WifiModifyPara();
    para.setNeedChangeWifi(mPara.isNeedChangeWifi());
    para.setType(ModifyPassFragment.KEY_TYPE_CONST_NEW_PASS);
    para.setSsid(wrapper.getEntity().getSsid());
    para.setPwd(wrapper.getPwd());
    //加密类型
    para.setCap(wrapper.getEntity().getCapabilities());
    //BSSID
    para.setBssid(wrapper.getEntity().getBssid());
    //跳转到快应用App链接
    para.setUrl(mPara.getUrl());
    MainJumpUtil.jumpModifyWifi(mContext.getIntent().getExtras(), mContext, para);
  }

  /**
   * Shows the password field prefilled with the known password. The lock icon is drawn only when
   * the capabilities indicate a password.
   */
  private void jumpNetSetWithPassword(WifiEntityWrapper chosenWrapper) {
    mWifiInfoLayout.setVisibility(View.VISIBLE);
    boolean isLock = false;
    if (chosenWrapper.getEntity() != null && !TextUtils
        .isEmpty(chosenWrapper.getEntity().getCapabilities()) && WifiUtil
        .hasPassWord(chosenWrapper.getEntity().getCapabilities())) {
      isLock = true;
    }
    WifiUtil.setWifiSignalImg(mWifiSignalImg, chosenWrapper.getEntity().getCalculatelevel(),
        isLock);
    mWifiInfoTv.setText(chosenWrapper.getEntity().getSsid());
    mLoadAndOk.setVisibility(View.GONE);
    mWifiPasswordLayout.setVisibility(View.VISIBLE);
    updateWifiIntoTv(false);
    mEditText.setVisibility(View.VISIBLE);
    mEditText.setFocusable(true);
    mEditText.requestFocus();
    // Setting the text fires the TextWatcher, so Next becomes enabled only if the prefilled
    // password has at least 8 characters.
    mEditText.setText(chosenWrapper.getPwd());
    forceShowOrHideInputKeyboard(true);
  }

  private void jumpNetSetWithoutPassword(WifiEntityWrapper chosenWrapper) {
    // Also stores the wrapper as the current choice, so a network picked from the dialog becomes
    // the one Next acts on.
    mCurChosenWifiWrapper = chosenWrapper;
    mWifiInfoLayout.setVisibility(View.VISIBLE);
    mWifiSignalImg.setVisibility(View.VISIBLE);
    boolean isLock = false;
    if (!TextUtils.isEmpty(chosenWrapper.getEntity().getCapabilities()) && WifiUtil
        .hasPassWord(chosenWrapper.getEntity().getCapabilities())) {
      isLock = true;
    }
    WifiUtil.setWifiSignalImg(mWifiSignalImg, chosenWrapper.getEntity().getCalculatelevel(), isLock);
    mWifiInfoTv.setText(chosenWrapper.getEntity().getSsid());
    mLoadAndOk.setVisibility(View.GONE);
    mWifiPasswordLayout.setVisibility(View.VISIBLE);
    updateWifiIntoTv(false);
    mEditText.setVisibility(View.VISIBLE);
    mEditText.setFocusable(true);
    mEditText.requestFocus();
    // Clearing the field runs afterTextChanged with length 0, which disables Next until at least 8
    // characters are typed.
    mEditText.setText(null);
    forceShowOrHideInputKeyboard(true);
  }

  /**
   * Confirmed state: it shows the check mark, hides the password field and enables Next directly,
   * since no text change will do it. Because the field is hidden, doClickNextStep keeps the stored
   * password instead of reading the field.
   */
  private void jumpPasswordConfirmOk(WifiEntityWrapper chosenWrapper) {
    mWifiInfoLayout.setVisibility(View.VISIBLE);
    mWifiSignalImg.setVisibility(View.VISIBLE);
    WifiUtil.setWifiSignalImg(mWifiSignalImg, chosenWrapper.getEntity().getCalculatelevel(), true);
    mWifiInfoTv.setText(chosenWrapper.getEntity().getSsid());
    mLoadAndOk.setVisibility(View.VISIBLE);
    mCheckING.setVisibility(View.GONE);
    mCheckOK.setVisibility(View.VISIBLE);
    mWifiPasswordLayout.setVisibility(View.GONE);
    updateWifiIntoTv(false);
    mNextButton.setEnabled(true);
  }

  private DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
      // Back dismisses the dialog, but both branches return false, so the key event is not marked
      // as consumed.
      if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
        dialogInterface.dismiss();
        return false;
      }
      return false;
    }
  };
  /**
   * Stops requestPermission from firing the pre-Q runtime request on every resume. It is set once
   * the request or the "forbidden" dialog has been shown, and it is reset only when case 5 sees a
   * grant.
   */
  private boolean mPermissionLocationDialogShowed = false;

  /**
   * Second permission step after Next. On Q and later, when background location still has to be
   * requested, a tip dialog is shown under code 8; tipType 1 is used if the system would show a
   * rationale, otherwise 3. Code 8 is handled in onRequestPermissionsResult, which calls
   * goNextStep once granted. Below Q, or when already granted, it proceeds straight to goNextStep.
   */
  private void requestBackLocation() {
    LogUtil.d(TAG, "requestBackLocation");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      LogUtil.d(TAG, "requestBackLocation 1");
      if (RuntimePermissionUtil.checkLocationBackPermissions(getActivity())) {
        LogUtil.d(TAG, "requestBackLocation 2");
        int tipType = 3;
        if (shouldShowRequestPermissionRationale(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
          tipType = 1;
        }
        LogUtil.d(TAG, "requestBackLocation 3 type:" + tipType);
        // 8: 后台定位权限请求码
        LocationPermissionDialogUtil.showLocationTipDialog(getActivity(), 8, tipType);
      } else {
        LogUtil.d(TAG, "requestBackLocation 4");
        goNextStep();
      }
    } else {
      LogUtil.d(TAG, "requestBackLocation 5");
      goNextStep();
    }
  }

  /**
   * Runs on every resume. Missing location permission is asked for first: on Q through a tip
   * dialog with code 5, before Q with a single runtime request. With permission present, Wi-Fi
   * must be on, or the cached open-Wi-Fi dialog with the back-key listener appears. Only then is
   * the main list requested, unless this resume follows the Next flow.
   */
  private void requestPermission() {
    if (RuntimePermissionUtil.checkLocationPermissionsForWifi(getActivity())) {
      LogUtil.d(TAG, "onResume checkLocationPermissionsForWifi");
      if (LocationPermissionDialogUtil.isQ()) {
        LogUtil.d(TAG, "onResume checkLocationPermissionsForWifi isQ");
        // 5: wifi定位权限请求码
        LocationPermissionDialogUtil.showLocationTipDialogOnResume(getActivity(), 5);
      } else {
        LogUtil.d(TAG, "onResume checkLocationPermissionsForWifi mPermissionDialogShowed:"
            + mPermissionLocationDialogShowed);
        if (!mPermissionLocationDialogShowed) {
          mPermissionLocationDialogShowed = true;
          requestPermissions(RuntimePermissionUtil.LOCATON_PERMISSIONS, 5);
        }
      }
    } else {
      LogUtil.d(TAG, "onResume else");
      if (!WifiUtil.isWifiOpen(AppUtil.getAppContext())) {
        Dialog dialog = createWiFiDialog(true);
        dialog.show();
      } else {
        LogUtil.d(TAG, "requestData-locationPer-onViewCreated");
        if (mIsFromBackLocationPer) {
          // Consumed once: the next resume will request the list again.
          mIsFromBackLocationPer = false;
        } else {
          mWifiListPresenter.requestData(TAG);  //主界面读取wifi信息
        }
      }
    }
  }

  private void setCheckBoxState() {
    mCheckBox.setChecked(true);
  }

  /**
   * Turns the header into the clickable "choose network" prompt. It hides the signal icon, the
   * check mark and the password field, and it colors the prompt blue.
   */
  private void setChooseNetLayout() {
    mWifiInfoLayout.setVisibility(View.VISIBLE);
    mWifiSignalImg.setVisibility(View.GONE);
    mWifiInfoTv.setVisibility(View.VISIBLE);
    mWifiInfoTv.setText(R.string.home_network_choose);
    mWifiInfoTv.setOnClickListener(this);
    mLoadAndOk.setVisibility(View.GONE);
    mWifiPasswordLayout.setVisibility(View.GONE);
    updateWifiIntoTv(true);
  }

  private void setListener() {
    mEditText.addOnErrorStateChangedListener(
        new NearEditText.OnErrorStateChangedListener() {
          @Override
          public void onErrorStateChanged(boolean isErrorState) {
            // INVISIBLE rather than GONE keeps the tip's space reserved, so the layout does not
            // jump when the error state toggles.
            if (isErrorState) {
              mErrorTip.setVisibility(View.VISIBLE);
            } else {
              mErrorTip.setVisibility(View.INVISIBLE);
            }
          }

          @Override
          public void onErrorStateChangeAnimationEnd(boolean isErrorState) {
          }
        });
    mEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {

        // WPA passphrases have at least 8 characters. For example, "1234567" (7) keeps Next
        // disabled and "12345678" enables it.
        if (s.length() < 8) {
          mNextButton.setEnabled(false);
        } else {
          mNextButton.setEnabled(true);
        }
      }
    });
    // Records a statistic with the product identifiers and then starts the Next flow; the listener
    // type filters out rapid repeated taps.
    mNextButton.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void noDoubleClick(View v) {
        LogUtil.d(TAG, "mNextButton noDoubleClick");
        StatisticsConfigNetworkUtil
            .recordClickNextStep(mPara.getManufacturerCode(), mPara.getCategoryCode(),
                mPara.getProductId());
        doClickNextStep();
      }
    });
  }

  private void setPasswordConfirmLayout(WifiEntityWrapper chosenNet) {
    mWifiInfoLayout.setVisibility(View.VISIBLE);
    mWifiSignalImg.setVisibility(View.GONE);
    mWifiInfoTv.setText(chosenNet.getEntity().getSsid());
    mLoadAndOk.setVisibility(View.VISIBLE);
    mWifiPasswordLayout.setVisibility(View.GONE);
    updateWifiIntoTv(false);
  }

  /**
   * If the sheet already exists it is only re-shown, and the list passed in is not applied.
   * Otherwise it is built with a cancel menu and a WifiListAdapter whose callbacks come back here
   * as onWifiItemClick and clickRefresh. The dismiss-animation listener nulls the field, so the
   * next call builds a new sheet with fresh data.
   */
  private void showChooseWifiDialog(WifiList wifiList) {
    LogUtil.d(TAG, "showChooseWifiDialog-1");
    if (mWifiListDialog != null) {
      if (!mWifiListDialog.isShowing()) {
        mWifiListDialog.show();
      }
    } else {
      View bottomSheet = LayoutInflater.from(mContext).inflate(
          R.layout.dialog_home_wifi_choose, null);
      mWifiListDialog = new NearBottomSheetDialog(mContext,R.style.NXDefaultBottomSheetDialog);
      NearToolbar toolbar = bottomSheet.findViewById(R.id.toolbar);
      toolbar.setTitle(R.string.home_network_choose);
      toolbar.setIsTitleCenterStyle(true);
      toolbar.inflateMenu(R.menu.menu_panel_cancel);
      toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          if (item.getItemId() == R.id.cancel) {
            if (mWifiListDialog != null && mWifiListDialog.isShowing()) {
              mWifiListDialog.dismiss();
            }
          }
          return false;
        }
      });
      mWifiListRecyclerView = bottomSheet.findViewById(android.R.id.list);
      RecyclerView.LayoutManager manager = new InnerColorLinearLayoutManager(mContext);
      mWifiListRecyclerView.setLayoutManager(manager);
      //处理嵌套滑动问题
      ViewCompat.setNestedScrollingEnabled(mWifiListRecyclerView, true);
      mWifiListAdapter = new WifiListAdapter(getActivity(),
          FastAppWifiListFragment.this, TAG);
      mWifiListRecyclerView.setAdapter(mWifiListAdapter);
      // With GPS off the GPS dialog appears and the adapter gets no data, so the sheet opens with
      // an empty list.
      if (!WifiUtil.isGpsOpen(AppUtil.getAppContext())) {
        showGPSDialog();
      } else {
        mWifiListAdapter.setData(wifiList.getList());
      }
      LogUtil.d(TAG, "showChooseWifiDialog-2");
      mWifiListDialog.setContentView(bottomSheet);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceUtil.isOtherBrand()) {
        // 底部导航栏使用浅色样式
        bottomSheet.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
      }
      // The formatted show time is used only for the debug log.
      long dialogShowTime = System.currentTimeMillis();
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String dialogShowTimeText = simpleDateFormat.format(dialogShowTime); // 转化时间
      LogUtil.d(TAG, "dialog show action:" + dialogShowTimeText);
      mWifiListDialog.setOnDismissAnimationEndListener(
          new NearBottomSheetDialog.OnDismissAnimationEndListener() {
            @Override
            public void onDismissAnimationEnd() {
              mWifiListDialog = null;
            }
          });
      mWifiListDialog.show();
      // The drag handle is hidden after show, leaving only the toolbar's cancel menu to close the
      // sheet apart from the system back and outside touches.
      mWifiListDialog.getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);

    }
  }

  /**
   * The positive button opens the system location settings from the host activity, and the back
   * key and cancel just dismiss. In both cases the list request is retried only by a later resume
   * or click.
   */
  private void showGPSDialog() {
    new NearAlertDialog.Builder(mContext)
        .setTitle(R.string.please_open_gps)
        .setMessage(R.string.please_open_gps_detail)
        .setOnKeyListener(mKeyListener)
        .setPositiveButton(R.string.open_action, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivityForResult(intent, GPS_SETTING);
            dialog.dismiss();
          }
        })
        .setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).create().show();
  }

  private void showNearBySettingDialog(int requestCode) {

    String title = mContext.getResources().getString(R.string.nearby_permission_setting_tip_title);
    String content = mContext.getResources().getString(R.string.nearby_permission_forbade_content);
    String negativebutton = mContext.getString(R.string.location_permission_tip_refuse);
    String positivebutton = mContext.getString(R.string.location_permission_tip_setting);

    DialogUtil.createYesOrNoMessageDialog(mContext, title, content, positivebutton,
        negativebutton, new DialogInterface.OnClickListener() {
          @RequiresApi(api = Build.VERSION_CODES.M)
          public void onClick(DialogInterface dialog, int which) {

            dialog.dismiss();
            if (mContext.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
              mContext.requestPermissions(RuntimePermissionUtil.NEARBY_PERMISSION, requestCode);
            } else {
              MainJumpUtil.jumpToPermissionSetting(mContext);
            }
          }
        }, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (mContext != null) {
              mContext.finish();
            }
          }
        }).show();
  }

  private void startPasswordCheck(WifiEntityWrapper chosenWrapper) {
    if (mWifiPlugin.supportAutoChangeWifi()) {
      mWifiPlugin.changeAutoToWifiForNative(chosenWrapper, new CompletionHandler() {
        @Override
        public void complete() {
        }

        @Override
        public void complete(AsynResultBean bean) {
          if (bean.getCode() == 1) {  //自动切换成功 保存并标记密码可用
            mWifiListPresenter.saveToDb(chosenWrapper.getEntity().getSsid(), chosenWrapper.getPwd());
            jumpPasswordConfirmOk(chosenWrapper);
          } else {
            jumpNetSetWithoutPassword(chosenWrapper);
          }
        }

        @Override
        public void setProgressData(AsynResultBean bean) {
        }
      });
    } else {
      mWifiListPresenter.saveToDb(chosenWrapper.getEntity().getSsid(), chosenWrapper.getPwd());
    }
  }

  /**
   * Blue marks the header text as the clickable "choose network" prompt; neutral is used while it
   * shows a network name.
   */
  private void updateWifiIntoTv(boolean isEnable) {
    if (isEnable) {
      mWifiInfoTv.setTextColor(mContext.getResources().getColor(R.color.color_primary_blue));
    } else {
      mWifiInfoTv.setTextColor(mContext.getResources().getColor(R.color.color_primary_neutral));
    }
  }

  /**
   * Called by the list adapter's refresh row. It keeps the row's spinner and label views so that
   * renderView or the animation end can swap them back once the new list arrives.
   */
  @Override
  public void clickRefresh(LottieAnimationView refreshCircle, TextView refresh) {
    mScanWifiPos = 3;  //刷新
    LogUtil.d(TAG, "requestData-clickRefresh");
    mRefreshCircle = refreshCircle;
    mRefreshTv = refresh;
    mRefreshCircle.setVisibility(View.VISIBLE);
    mRefreshTv.setVisibility(View.GONE);
    starAnimation(mRefreshCircle); //首先重新请求wifi
  }

  /**
   * Copies the typed password only while the field is visible, so a confirmed saved password is
   * kept. After recording the home-network choice it asks for foreground location under code 7
   * when missing. Otherwise it marks the background-location flow and moves on to
   * requestBackLocation.
   */
  public void doClickNextStep() {
    LogUtil.d(TAG, "doClickNextStep");
    if (mCurChosenWifiWrapper != null && mWifiPasswordLayout.getVisibility() == View.VISIBLE) {
      mCurChosenWifiWrapper.setPwd(mEditText.getText() + "");
    }
    judgeWhetherSetAsHomeNet();
    if (RuntimePermissionUtil.checkLocationPermissions(getActivity())) {
      LogUtil.d(TAG, "doClickNextStep requestPermissions");
      requestPermissions(LocationPermissionDialogUtil.isQ() ?
          RuntimePermissionUtil.LOCATON_PERMISSIONS_Q :
          RuntimePermissionUtil.LOCATON_PERMISSIONS, 7);
    } else {
      LogUtil.d(TAG, "doClickNextStep requestBackLocation");
      // If requestBackLocation goes straight to goNextStep without showing any dialog, this flag
      // stays set and makes the next resume skip its list request.
      mIsFromBackLocationPer = true;
      requestBackLocation();
    }
  }

  @Nullable
  @Override
  public String getPageId() {
    return "1012";
  }

  public NearToolbar getToolBar() {
    return mToolbar;
  }

  /**
   * Final checks before leaving the page. Wi-Fi must be on, or the cached dialog appears without
   * the back-key listener. A missing choice is only logged. App-saved or system-saved networks
   * reuse their stored password, and any other network takes the typed password and is written to
   * the app database first. Either way the phone switches networks when required, or the quick app
   * opens.
   */
  void goNextStep() {
    LogUtil.d(TAG, "goNextStep 1");
    if (!WifiUtil.isWifiOpen(mContext)) {
      LogUtil.d(TAG, "goNextStep 2");
      Dialog dialog = createWiFiDialog(false);
      dialog.show();
    } else if (mCurChosenWifiWrapper == null) {
      LogUtil.e(TAG, "goNextStep mCurChosenWifiWrapper is NULL ERROR!!!");
    } else {
      LogUtil.d(TAG, "goNextStep 3");
      if (mCurChosenWifiWrapper.isAppSaved() || mCurChosenWifiWrapper.isSystemSaved()) {

        LogUtil.d(TAG, "goNextStep 4");
        if (mPara.isNeedChangeWifi()) {
          LogUtil.d(TAG, "goNextStep 5");
          mWifiChangePresenter
              .requestData(mContext, mCurChosenWifiWrapper.getEntity().getSsid(),
                  mCurChosenWifiWrapper.getPwd(),
                  mCurChosenWifiWrapper.getEntity().getBssid(),
                  mCurChosenWifiWrapper.getEntity().getCapabilities());
        } else {
          LogUtil.d(TAG, "goNextStep 6");
          goQuickApp();
        }
      } else {
        LogUtil.d(TAG, "goNextStep 7");
        // Rereads the field even if doClickNextStep already copied it, so an unsaved network
        // always carries what the user typed.
        mCurChosenWifiWrapper.setPwd(mEditText.getText() + "");
        LogUtil.d(TAG, "goNextStep 8");
        DbWifiUtil.updateOrInsertWifi(getContext(), mCurChosenWifiWrapper.getEntity().getSsid(),
            mCurChosenWifiWrapper.getPwd());
        if (mPara.isNeedChangeWifi()) {
          mWifiChangePresenter
              .requestData(mContext, mCurChosenWifiWrapper.getEntity().getSsid(),
                  mCurChosenWifiWrapper.getPwd(), mCurChosenWifiWrapper.getEntity().getBssid(),
                  mCurChosenWifiWrapper.getEntity().getCapabilities());
        } else {
          goQuickApp();
        }
      }
    }
  }

  @Override
  public void hideLoading() {
  }

  /**
   * Every value is URL-encoded before UrlConfig merges it into the configured URL. For example, an
   * SSID "My Wifi" travels as "My%20Wifi". For any add style other than 3 the package's bound-MAC
   * record is deleted before the jump. The activity is then finished with its transition animation
   * disabled.
   */
  public void jumpQuickApp() {
    LogUtil.d(TAG, "jumpQuickApp 7");
    Map<String, String> params = new HashMap<>();
    params.put(InstantManager.P_WLAN_AP,
        Uri.encode(mCurChosenWifiWrapper.getEntity().getSsid()));
    params.put(InstantManager.P_WLAN_PWD, Uri.encode(mCurChosenWifiWrapper.getPwd()));
    //加密类型
    params.put(InstantManager.P_WLAN_SECRET_TYPE,
        Uri.encode(mCurChosenWifiWrapper.getEntity().getCapabilities()));
    //BSSID
    params.put(InstantManager.P_WLAN_BSSID,
        Uri.encode(mCurChosenWifiWrapper.getEntity().getBssid()));

    String urlValue = UrlConfig.generateUrl(mPara.getUrl(), params);

    // 链接中带有wifi密码 不打印链接内容
    LogUtil.i("InstantManager", "goNextSdkNoNeedDown");
    if (mPara.getAddStyle() != 3) {
      MacBindDelTransaction.delBindMac(mPara.getQuickAppPackageName(), null);
    }
    MainJumpUtil.jumpDeviceConfigNet(mContext, mPara.getAddStyle(), urlValue,
        mPara.getJumpType(), null);
    mContext.finish();
    // 屏蔽页面跳转动画
    mContext.overridePendingTransition(0, 0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes, including GPS_SETTING, are ignored here.
    if (requestCode == 1) {   //更改密码成功
      if (resultCode == Activity.RESULT_OK) {
        mContext.finish();
      }
    }
  }

  /**
   * The two header entry points share one path: they set what renderView should do and how
   * onWifiItemClick should react, then run the permission and GPS gate before scanning.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.choosenet_or_wifiname) {  //点击选择网络
      mScanWifiPos = 1;
      mChooseNetDialogFrom = 2;
      LogUtil.d(TAG, "requestData-onclick-id1");
      checkLocationPermission();
    } else if (v.getId() == R.id.change_wifi) {  //切换网络
      mScanWifiPos = 2;
      mChooseNetDialogFrom = 1;
      LogUtil.d(TAG, "requestData-onclick-id2");
      checkLocationPermission();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent; the fragment's toolbar is also installed as the activity's action
    // bar with an up button.
    View rootView = inflater.inflate(R.layout.fragment_fastapp_wifilist, null);
    mToolbar = (NearToolbar) rootView.findViewById(R.id.tool_bar);
    ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
    ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mColorAppBarLayout = rootView.findViewById(R.id.abl);
    mLoadAndEmptyView = rootView.findViewById(R.id.load_and_empty_view);
    ColumnsCountConstraintRelativeLayout columnsLayout = rootView.findViewById(R.id.columns_layout);
    columnsLayout.setColumnsCenter(6);
    //toolbar左上返回按钮
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Leaving through the toolbar's back arrow is recorded as a cancelled configuration before
        // the activity closes.
        StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkCancel();
        finishActivity();
      }
    });

    mRecyclerView = (NearRecyclerView) rootView.findViewById(R.id.recycler_view);
    //处理嵌套滑动问题
    ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
    RecyclerView.LayoutManager manager = new InnerColorLinearLayoutManager(mContext);
    mRecyclerView.setLayoutManager(manager);

    View headView = inflater.inflate(R.layout.fragment_fastapp_wifilist_header, container, false);
    // The whole selection UI (network name, password field, check mark, change link) lives in this
    // header, which is the first row of the recycler view.
    NearCardListHelper.setItemCardBackground(headView.findViewById(R.id.wifi_chosen_layout), 4);
    mAdapter = new FastAppWifiListAdapter(mContext);
    mAdapter.addHeaderView(headView);
    mRecyclerView.setAdapter(mAdapter);
    LayoutUtil.reviseAppBarAndRecyclerViewPadding(mContext, mColorAppBarLayout, mRecyclerView,
        mContext.getResources().getDimensionPixelSize(R.dimen.M9));

    mWifiInfoLayout = (LinearLayout) headView.findViewById(R.id.wifi_info_layout);
    mChangeWifi = (TextView) headView.findViewById(R.id.change_wifi);
    NearTextViewCompatUtil.setPressRippleDrawable(mChangeWifi);
    mChangeWifi.setOnClickListener(this);
    mWifiSignalImg = (ImageView) headView.findViewById(R.id.signal_level);
    mWifiInfoTv = (TextView) headView.findViewById(R.id.choosenet_or_wifiname);
    mLoadAndOk = (FrameLayout) headView.findViewById(R.id.load_and_ok);
    mCheckING = (LottieAnimationView) headView.findViewById(R.id.check_ing);
    mCheckOK = (ImageView) headView.findViewById(R.id.check_ok);

    mWifiPasswordLayout = (NearInputView) headView.findViewById(R.id.wifi_edittext);
    mEditText = mWifiPasswordLayout.getEditText();
    mEditText.setHintTextColor(mContext.getResources().getColor(R.color.color_30_percent_black));
    mEditText.setPadding(mEditText.getPaddingLeft(),0, mContext.getResources()
        .getDimensionPixelSize(R.dimen.M69), mContext.getResources().getDimensionPixelSize(R.dimen.M25));
    mErrorTip = (TextView) rootView.findViewById(R.id.error_name_tip);
    mBottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
    mCheckBoxLine = (LinearLayout) rootView.findViewById(R.id.checkbox_line);

    mCheckBox = (NearCheckBox) rootView.findViewById(R.id.set_as_homenet);
    // Starts ticked, so by default the chosen network is saved as the home network; onViewCreated
    // unticks and hides it for users who are not the home owner.
    setCheckBoxState();

    mNextButton = (NearButton) rootView.findViewById(R.id.bt_next);


    // 获取控制栏高度后才能添加Footer
    mBottomLayout.post(new Runnable() {
      @Override
      public void run() {
        // Read inside post so the bottom bar has been laid out and its height is known. The footer
        // of the same height lets the last list rows scroll clear of the bar.
        int height = mBottomLayout.getHeight();
        LogUtil.d(TAG, "BottomLayout:" + "height=" + height);

        // 在列表底部添加一个与控制栏等高的view
        View footView = new View(mContext);
        ViewGroup.LayoutParams lparams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        footView.setLayoutParams(lparams);
        mAdapter.addFooterView(footView);

      }
    });
    // Must run after mEditText, mErrorTip and mNextButton are assigned above, since the listeners
    // are attached to them.
    setListener();

    return rootView;
  }

  @Override
  public void onDestroy() {
    // Releases the presenters, the plugin, the dialogs and the animations this page created.
    super.onDestroy();
    if (mWifiChangePresenter != null) {
      mWifiChangePresenter.onDestroy();
    }
    if (mWifiListPresenter != null) {
      mWifiListPresenter.onDestroy();
    }
    if (mWifiPermissionDialog != null) {
      mWifiPermissionDialog.dismiss();
      mWifiPermissionDialog = null;
    }
    if (mModifyPassPresenter != null) {
      mModifyPassPresenter.onDestroy();
    }
    if (mWifiPlugin != null) {
      mWifiPlugin.onDestroy();
      mWifiPlugin = null;
    }
    if (mHomeModifyPresenter != null) {
      mHomeModifyPresenter.onDestroy();
      mHomeModifyPresenter = null;
    }
    // The sheet is dismissed and cleared only while it is showing; a hidden sheet keeps its
    // reference.
    if (mWifiListDialog != null && mWifiListDialog.isShowing()) {
      mWifiListDialog.dismiss();
      mWifiListDialog = null;
    }
    if (mRefreshCircle != null) {
      // Listeners are removed before cancelling, so the refresh end callback, which touches the
      // adapter and these views, cannot run during teardown.
      mRefreshCircle.removeAllAnimatorListeners();
      mRefreshCircle.cancelAnimation();
      mRefreshCircle = null;
    }
    if (mCheckING != null) {
      mCheckING.removeAllAnimatorListeners();
      mCheckING.cancelAnimation();
      mCheckING = null;
    }
  }

  @Override public void onHomeErrorCode(int errorCode) {
  }

  @Override public void onHomeModifyFail(HomeModifyRequest request) {

  }

  @Override public void onHomeModifySuccess() {
  }

  /**
   * Given to the list presenter as its home-network callback. When the current home's details are
   * known, it sends a home update carrying the new SSID, with the home id, name, address and
   * coordinates taken from preferences and the stored home details.
   */
  @Override
  public void onModifyHomeNetworkSuccess(String ssid) {
    if (mCurHomeDetailEntity != null) {
      HomeModifyRequest request = new HomeModifyRequest();
      request.setHomeId(PrefUtil.getHomeCurrentId());
      request.setHomeName(PrefUtil.getLastHomeName(mContext));
      request.setAddressCode(mCurHomeDetailEntity.getAddressCode());
      request.setProvince(mCurHomeDetailEntity.getProvince());
      request.setCityName(mCurHomeDetailEntity.getCityName());
      request.setDistrict(mCurHomeDetailEntity.getDistrict());
      request.setLatitude(mCurHomeDetailEntity.getLatitude());
      request.setLongitude(mCurHomeDetailEntity.getLongitude());
      request.setWifiSsid(ssid);

      // Holds the home's previous values, including its old SSID, next to the new request. It has
      // no id, address code or coordinates.
      HomeModifyRequest oldRequest = new HomeModifyRequest();
      oldRequest.setHomeName(PrefUtil.getLastHomeName(mContext));
      oldRequest.setProvince(mCurHomeDetailEntity.getProvince());
      oldRequest.setCityName(mCurHomeDetailEntity.getCityName());
      oldRequest.setDistrict(mCurHomeDetailEntity.getDistrict());
      oldRequest.setWifiSsid(mCurHomeDetailEntity.getWifiSsid());

      mHomeModifyPresenter.requestData(request, oldRequest);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mWifiListPresenter != null) {
      mWifiListPresenter.onPause();
    }
  }

  /**
   * Request codes: 0 from the safe-notify panel, 5 for reading the list, 7 for Next's foreground
   * location, 8 for Next's background location, 9 for background location before a password
   * change.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case REQUEST_PERMISSIONS_LOCATION: {
        if (permissions.length > 0) {
          List<String> showTipPermissionStrings = new ArrayList<>();
          for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
              if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showTipPermissionStrings.add(permissions[i]);
              } else {
                showTipPermissionStrings.add(permissions[i]);
              }
            }
          }
        }
      }
      break;
      case 9: { // 修改wifi时的后台定位权限
        // Denied: the tip dialog is shown again under code 9; tipType 3 is used when the system
        // will no longer show a rationale, otherwise 2.
        if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults,
            RuntimePermissionUtil.LOCATON_BACK_PERMISSIONS)) {
          int tipType = 2;
          if (!shouldShowRequestPermissionRationale(
              Manifest.permission.ACCESS_BACKGROUND_LOCATION)) { //用户已经禁止
            tipType = 3;
          }
          LocationPermissionDialogUtil.showLocationTipDialog(getActivity(), 9, tipType);
        } else {
          jumpModifyWifi(mCurChosenWifiWrapper);
        }
      }
      break;
      case 8: { // 下一步时的后台定位权限
        // Same denial handling as case 9, but a grant continues the Next flow through goNextStep.
        if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults,
            RuntimePermissionUtil.LOCATON_BACK_PERMISSIONS)) {
          int tipType = 2;
          if (!shouldShowRequestPermissionRationale(
              Manifest.permission.ACCESS_BACKGROUND_LOCATION)) { //用户已经禁止
            tipType = 3;
          }
          LocationPermissionDialogUtil.showLocationTipDialog(getActivity(), 8, tipType);
        } else {
          goNextStep();
        }
      }
      break;
      case 7: { // 下一步时的定位权限
        // A grant moves on to the background-location step. A permanent denial shows a dialog
        // whose two buttons both finish the activity, one after opening the permission settings. A
        // denial that can still be asked again does nothing, and the user stays on the page.
        if (RuntimePermissionUtil
            .checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.LOCATON_PERMISSIONS)) {
          requestBackLocation();
        } else {
          if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            int title;
            int content;
            if (LocationPermissionDialogUtil.isQ()) {
              title = R.string.privacy_policy_location_all_permission_forbade_title;
              content = R.string.privacy_policy_location_all_permission_forbade_content_q;
            } else {
              title = R.string.privacy_policy_location_all_permission_forbade_title;
              content = R.string.privacy_policy_location_all_permission_forbade_content;
            }
            DialogUtil.createYesOrNoMessageDialog(getActivity(), title,
                content,
                R.string.main_setting, R.string.cancel_x,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    MainJumpUtil.jumpToPermissionSetting(getActivity());
                    StatisticsConfigNetworkUtil
                        .recordPluginRequestConfigNetworkFail("no location storage");
                    finishActivity();
                  }
                }, new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkCancel();
                    finishActivity();
                  }
                }).show();
            // Marks the prompt as shown, so requestPermission's pre-Q branch will not fire another
            // runtime request on the next resume.
            mPermissionLocationDialogShowed = true;
          }
        }
      }
      break;
      case 5: { // 读取wifi列表的定位权限
        // On Q the grant array is not inspected; the current permission state is rechecked
        // directly, and the list is reread when checkLocationPermissionsForWifi reports nothing
        // missing.
        if (LocationPermissionDialogUtil.isQ()) {
          if (!RuntimePermissionUtil.checkLocationPermissionsForWifi(getContext())) {
            //已经成功获取到相关权限 主动读取一次wifi信息并刷新UI
            if (mWifiListPresenter != null) {
              mWifiListPresenter.onResume();
            }
          }
          break;
        } else {
          // Before Q a permanent denial shows the settings dialog. Any other denial finishes the
          // page, because the list cannot be read without location.
          if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults,
              RuntimePermissionUtil.LOCATON_PERMISSIONS)) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
              DialogUtil.createYesOrNoMessageDialog(getActivity(),
                  R.string.privacy_policy_location_permission_forbade_title,
                  R.string.privacy_policy_location_permission_forbade_content,
                  R.string.main_setting, R.string.cancel_x,
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      MainJumpUtil.jumpToPermissionSetting(getActivity());
                      StatisticsConfigNetworkUtil
                          .recordPluginRequestConfigNetworkFail("no location permission");
                      finishActivity();
                    }
                  }, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkCancel();
                  finishActivity();
                }
              }).show();
              mPermissionLocationDialogShowed = true;
            } else {
              StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkCancel();
              finishActivity();
            }
            break;
          } else {
            // Resetting allows a prompt again if the permission is later revoked.
            mPermissionLocationDialogShowed = false;
            //已经成功获取到相关权限 主动读取一次wifi信息并刷新UI
            if (mWifiListPresenter != null) {
              mWifiListPresenter.onResume();
            }
          }
        }
      }
      break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LogUtil.d(TAG, "onResume");
    // Running the checks on every resume means returning from settings, the Wi-Fi toggle or
    // permission dialogs re-evaluates the state and requests the list again.
    requestPermission();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // mPara must be read before the presenter is initialised, since init uses isSupport5G from it.
    initIntentData();
    if (!PrefUtil.getIsCurrentHomeOwner()) { //如果不是房主则隐藏
      mCheckBoxLine.setVisibility(View.GONE);
      mCheckBox.setChecked(false);
    }
    mWifiListPresenter = new FastAppWifiListPresenter();
    // The method reference makes onModifyHomeNetworkSuccess this presenter's home-network
    // callback.
    mWifiListPresenter.init(this, mPara.isSupport5G(), this::onModifyHomeNetworkSuccess);
    mWifiListPresenter.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
      @Override
      public void onClickReQueryData() { //重新请求网络
        // Retry from the empty or error view checks Wi-Fi again before rescanning.
        if (!WifiUtil.isWifiOpen(mContext)) {
          Dialog dialog = createWiFiDialog(false);
          dialog.show();
        } else {
          LogUtil.d(TAG, "requestData-requery-onViewCreated");
          mWifiListPresenter.requestData(TAG);  //主界面读取wifi信息
        }
      }
    });
    // Passing this routes switch results to onWifiChangeSuccess and onWifiChangeFail.
    mWifiChangePresenter = new ChangeWifiPresenter(mContext, true, this);
    mWifiPlugin = (WifiPlugin) WifiPlugin.getInstance(mContext);
    mHomeModifyPresenter = new HomeModifyPresenter(this, this);
    mModifyPassPresenter = new ModifyPassPresenter();
    mModifyPassPresenter.init(modifyPassLoadDataView);
  }

  @Override
  public void onWifiChangeFail(String ssid) {
    createWifiSettingDialog(ssid);
  }

  @Override
  public void onWifiChangeSuccess(String ssid) {
    // Posted to the UI thread because goQuickApp may build a download controller or start an
    // activity and finish this one.
    mContext.runOnUiThread(() -> {
      if (mCurChosenWifiWrapper != null) {
        goQuickApp();
      }
    });
  }

  /**
   * Called by the sheet's adapter. The sheet is dismissed first, then the pick is handled by where
   * the dialog came from. Origins 0 and 2 open an empty password field. Origin 1 ignores a pick
   * with the current SSID, for example tapping "Home" while "Home" is shown, and otherwise reruns
   * the saved-password check for the new network.
   */
  @Override
  public void onWifiItemClick(WifiEntityWrapper chosenWrapper) {
    // Assumes the sheet still exists, which holds while its own adapter is delivering the click.
    mWifiListDialog.dismiss();
    if (chosenWrapper == null) {
      return;
    }
    // Records band, password source and open or secured state for the pick, together with the
    // product identifiers.
    StatisticsConfigNetworkUtil.recordClickWifiItem(judgeWlanType(chosenWrapper),
        judgePasswordType(chosenWrapper),
        judgeIsOpenNet(chosenWrapper), mPara.getManufacturerCode(),
        mPara.getCategoryCode(), mPara.getProductId());
    if (mChooseNetDialogFrom == 0) { //直接进入密码输入
      jumpNetSetWithoutPassword(chosenWrapper);
    } else if (mChooseNetDialogFrom == 1) { //点击切换网络 点击当前已经选择则选择框消失不做后续操作
      if (mCurChosenWifiWrapper != null
          && chosenWrapper.getEntity() != null
          && chosenWrapper.getEntity().getSsid()
          .equals(mCurChosenWifiWrapper.getEntity().getSsid())) {
        mWifiListDialog.dismiss();
      } else {
        judgeIsPasswordAvailableForScan(chosenWrapper);
      }
    } else if (mChooseNetDialogFrom == 2) {
      jumpNetSetWithoutPassword(chosenWrapper);
    }
  }

  @Override
  public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {

  }
  @Override
  public void showError(String msg, boolean detailBtn) {
  }
  @Override
  public void showLoading() {
  }
  @Override
  public void showNoData(WifiList wifiList) {
  }
  @Override
  public void showRetry(Integer errorCode) {
  }

  /**
   * Starts a new scan, whose result arrives in renderView with mScanWifiPos 3, and plays the
   * looping spinner. The end listener reloads the list from mCurWifiList and restores the refresh
   * label, just as renderView does. Whichever of the two runs, the spinner is replaced by the
   * label.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public void starAnimation(LottieAnimationView view) {
    mIsGetWifiListData = false;
    mWifiListPresenter.requestData(TAG);
    //对动画进行监听
    view.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }
      @Override
      public void onAnimationEnd(Animator animator) {
        LogUtil.d(TAG, "onAnimationEnd");
        mWifiListAdapter.setData(mCurWifiList.getList());
        mRefreshCircle.setVisibility(View.GONE);
        mRefreshTv.setVisibility(View.VISIBLE);
        mRefreshCircle.clearAnimation();
      }
      @Override
      public void onAnimationCancel(Animator animator) {
      }
      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
    // 100 repeats after the first play, so the end callback fires only after the whole run has
    // played.
    view.setRepeatCount(100);
    //文件需要放到assets文件夹范围内
    view.setImageAssetsFolder("loop/");
    //json文件放到assets文件夹内 文件需要放到assets文件夹范围内
    if (ThemeUtil.isDarkTheme(mContext)) {
      view.setAnimation("loop/loop_night.json");
    } else {
      view.setAnimation("loop/loop.json");
    }
    //启动动画 显示图形
    view.playAnimation();
  }

  @Override
  public void renderView(WifiList wifiList) {
    // Stored first, so the refresh animation's end callback can reuse the latest list.
    mCurWifiList = wifiList;
    if (mScanWifiPos == 0) {
      judgeIsHasChosenWifi(wifiList);
    } else if (mScanWifiPos == 3) {  //刷新
      mIsGetWifiListData = true;
      LogUtil.d(TAG, "renderView getWifiList over");
      // Refresh path: it updates the open sheet's adapter in place and swaps the spinner back to
      // the label without reopening the dialog.
      mWifiListAdapter.setData(wifiList.getList());
      mRefreshCircle.setVisibility(View.GONE);
      mRefreshTv.setVisibility(View.VISIBLE);
      mRefreshCircle.clearAnimation();
    } else if (mScanWifiPos == 1) {  //点击选择网络
      setChooseNetLayout();  //点击选择网络时把文字改为 "选择网络"
      showChooseWifiDialog(wifiList);
    } else if (mScanWifiPos == 2) {  //切换wifi
      LogUtil.d(TAG, "renderView");
      showChooseWifiDialog(wifiList);
    }
  }

  @Override
  public void showError(String error) {
    // Only the "wifi list empty" error is handled: it can stem from missing location permission,
    // which is then requested. Any other error message is ignored.
    if (!TextUtils.isEmpty(error) && error.equals(mContext.getString(R.string.wifi_list_empty))) {
      if (RuntimePermissionUtil.checkLocationPermissions(mContext)) { // 位置权限未授权
        RuntimePermissionUtil.requestLocationPermissions(mContext);
      }
    }
  }

  @Override
  public void showRetry(Integer errorCode, boolean detailBtn) {
  }
}
