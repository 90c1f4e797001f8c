/*
 * Loads a home's devices page by page and lets the user pick which go into a new room, then
 * creates the room with the picked ids. onViewCreated reads the home id and room name, builds the
 * list presenter and starts the first request. renderView appends each later page and
 * renderViewRefresh replaces the list; both ignore empty results. requestFinish, triggered by the
 * activity's confirm item, passes the selected ids and the room name to the room presenter, and a
 * successful reply closes the activity. onResume checks the account token, reloading when it has
 * changed or starting login when signed out.
 */
package com.heytap.smarthome.ui.rooms.addselect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseLoadingWithFooterFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;
import com.heytap.smarthome.ui.rooms.addselect.entity.SimpleDeviceInfoAndStatusWrapper;
import com.heytap.smarthome.ui.rooms.addselect.entity.SimpleDeviceInfoWrapper;
import com.heytap.smarthome.ui.rooms.detail.RoomDetailAdapter;
import com.heytap.smarthome.ui.rooms.presenter.RoomNewPresenter;
import com.heytap.smarthome.ui.rooms.presenter.SimpleDeviceListPresenter;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomAddSelectFragment extends
    BaseLoadingWithFooterFragment<DeviceListWrapper, RoomAddSelectAdapter>
    implements RoomNewPresenter.RoomNewListener {
  private static String TAG = "RoomAddSelectFragment";
  /**
   * Stays false until the first token callback, so the first resume stores a token without
   * resetting the list.
   */
  private boolean mInit = false;
  private String mHomeId;
  private SimpleDeviceListPresenter mListPresenter;
  /**
   * Token seen at the last resume, compared on the next one to detect an account change.
   */
  private String mPreToken;
  private String mExtraRoomName;
  private RoomNewPresenter mRoomNewPresenter;
  private IAccountManager mAccountManager = AccountManager.getInstance();

  @Override public String getPageId() {
    return "1007";
  }

  @Override protected void initOtherView(LayoutInflater inflater, ViewGroup container) {
    super.initOtherView(inflater, container);
    ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    // The toolbar's menu is emptied here.
    mToolbar.getMenu().clear();
    addFooterViewToListView();
    View headview = LayoutInflater.from(this.getActivity())
        .inflate(R.layout.list_item_normal_single_bold_text, null);
    // The header is added as the first row, above the device rows.
    mAdapter.addHeaderView(headview);
    TextView titleView = (TextView) headview.findViewById(R.id.list_item_header_title);
    titleView.setPadding(0, 0, 0, 0);
    titleView.setText(R.string.room_devices);

    mToolbar.setIsTitleCenterStyle(true);
    mToolbar.setTitle(R.string.room_add_select_title);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (mRoomNewPresenter != null) {
      mRoomNewPresenter.onDestroy();
    }
  }

  @Override public void onHomeErrorCode(int errorCode) {
    HttpRequestUtil.handleHomeErrorCode(errorCode);
  }

  @Override protected void onLoadMoreData() {
    if (mListPresenter != null) {
      // Further pages pass false, while the first request in onViewCreated passes true.
      mListPresenter.requestData(false, mHomeId, "");
    }
  }

  @Override protected void onNetConnected() {
    LogUtil.v(TAG, "onNetConnected");
    // The list is reloaded only when the presenter uses a cache and its last recorded net state
    // was false; it is emptied first so the new first page does not stack on old rows.
    if (mListPresenter.useCache()) {

      if (!mListPresenter.getLastNetState()) {
        LogUtil.v(TAG, "onNetConnected-requestData");
        mAdapter.clearData();
        mListPresenter.resetPage();
        mListPresenter.requestData(false, mHomeId, "");
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    mAccountManager.getUCToken(mOnResumeAccountListener);
  }

  /**
   * A failed creation leaves the screen open so the user can confirm again.
   */
  @Override public void onRoomNewFail(int code, String msg, List<String> instanceIds) {

  }

  @Override public void onRoomNewSuccess(String roomId, List<String> instanceIds) {
    mContext.finish();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before the first request, because it sets mHomeId and the adapter's room name.
    initIntent();
    mListPresenter = new SimpleDeviceListPresenter(this);
    mListPresenter.init(this);
    mAdapter.setOnDevicesSelectListener(new RoomDetailAdapter.DevicesSelectListener() {
      // Mirrors the adapter's click into deviceSelected, which sets the flag the click already
      // set.
      @Override public void devicesSelected(int position, boolean isSelected) {
        mAdapter.deviceSelected(position, isSelected);
      }
    });
    this.hideLoading();
    mListPresenter.requestData(true, mHomeId, "");
    // requestFinish sends through this presenter, so it is created here along with the list.
    mRoomNewPresenter = new RoomNewPresenter(mContext, this, this);
  }

  /**
   * Example: if the second and third of three wrappers are selected, their ids are sent in that
   * order. When nothing is selected, an empty list is still sent.
   */
  public void requestFinish() {
    List<String> instanceIds = new ArrayList<>();
    List<SimpleDeviceInfoWrapper> devicesWrapper = mAdapter.getDeviceWrapper();
    LogUtil.d(NetHelper.TAG, "RoomNew devicesWrapper:" + devicesWrapper.size());
    for (SimpleDeviceInfoWrapper wrapper : devicesWrapper) {
      if (wrapper.isSelect()) {
        instanceIds.add(wrapper.getResult().getId());
        LogUtil.d(NetHelper.TAG, "RoomNew name:" + wrapper.getResult().getName() + " id:" + wrapper.getResult().getId());
      }
    }
    LogUtil.d(NetHelper.TAG, "RoomNew instanceIds:" + instanceIds.size());
    mRoomNewPresenter.requestData(mHomeId, mExtraRoomName, instanceIds);
  }

  /**
   * A snackbar-only error keeps the list visible; otherwise the list is hidden behind the default
   * error view.
   */
  @Override public void showError(String message, boolean onlySnackbar) {
    if (onlySnackbar) {
      mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR,
          Constants.SHOW_TIME_SNACKBAR);
    } else {
      if (mRecyclerView != null) {
        mRecyclerView.setVisibility(View.GONE);
      }
      mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT,
          Constants.SHOW_TIME_SNACKBAR);
    }
    super.showError(message);
  }

  @Override public void showRetry(Integer code, boolean onlySnackbar) {
    // When the home error code is handled, the no-data page replaces the list and no retry is
    // offered; otherwise the retry view appears as a snackbar or full page.
    if (HttpRequestUtil.handleHomeErrorCode(code)) {
      if (mRecyclerView != null) {
        mRecyclerView.setVisibility(View.GONE);
      }
      mLoadAndEmptyView.showNodataPage();
    } else {
      if (onlySnackbar) {
        mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR,
            Constants.SHOW_TIME_SNACKBAR);
      } else {
        if (mRecyclerView != null) {
          mRecyclerView.setVisibility(View.GONE);
        }
        mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT,
            Constants.SHOW_TIME_SNACKBAR);
      }
      mLoadAndEmptyView.showRetry(code);
    }
  }

  @Override public void renderView(DeviceListWrapper data) {
    // The presenter's data is cast to the device wrapper. A null result or a page with zero
    // devices leaves both the base state and the adapter unchanged.
    SimpleDeviceInfoAndStatusWrapper wrapper = (SimpleDeviceInfoAndStatusWrapper) data;
    if (wrapper != null && wrapper.getSimleDeviceInfo().getDevices().size() != 0) {
      super.renderView(data);
      mAdapter.addData(wrapper.getSimleDeviceInfo().getDevices());
    }
  }

  @Override public void renderViewRefresh(DeviceListWrapper data) {
    // Same checks as renderView, but the adapter replaces its rows instead of appending.
    SimpleDeviceInfoAndStatusWrapper wrapper = (SimpleDeviceInfoAndStatusWrapper) data;
    if (wrapper != null && wrapper.getSimleDeviceInfo().getDevices().size() != 0) {
      super.renderView(data);
      mAdapter.setData(wrapper.getSimleDeviceInfo().getDevices());
    }
  }

  @Override protected RoomAddSelectAdapter getListAdapter() {
    return new RoomAddSelectAdapter(mContext);
  }

  private void initIntent() {
    mHomeId = mContext.getIntent().getStringExtra(RoomAddSelectActivity.KEY_EXTRA_HOME_ID);
    // An empty or missing extra falls back to the stored current home id.
    if (TextUtils.isEmpty(mHomeId)) {
      mHomeId = PrefUtil.getHomeCurrentId();
    }
    mExtraRoomName = mContext.getIntent().getStringExtra(RoomAddSelectActivity.KEY_EXTRA_ROOM_NAME);
    mAdapter.setRoomName(mExtraRoomName);
  }

  /**
   * Example: the token is "a" at the first resume and is only stored; if a later resume reports
   * "b", the page data is reset. When signed out, the stored token is cleared and login is
   * started, and mInit becomes true in every case.
   */
  private IAccountTokenListener mOnResumeAccountListener = new IAccountTokenListener() {
    @Override public void onTokenStatus(AccountTokenEntity entity) {
      if (entity.isLogin()) {
        if (mInit) {
          if (!entity.getToken().equals(mPreToken)) {
            mListPresenter.resetPageData();
          }
        }
        mPreToken = entity.getToken();
      } else {
        mPreToken = "";
        mAccountManager.startLogin();
      }

      mInit = true;
    }
  };
}
