/*
 * Shows the rooms of one home so the user can pick where to move something, and reports each pick
 * to the hosting RoomMoveActivity. Normal rooms go into RoomMoveListAdapter and the "no group"
 * room goes into a footer view, and picking on one side clears the other. The home, the current
 * room and the current-home flag come from the fragment arguments in onCreate. The list is
 * requested when the view is created, again when the account token changes, after the network
 * returns and after a new room is created. A new room is created from a bottom edit dialog, and
 * once the list is re-fetched that room is selected automatically.
 */
package com.heytap.smarthome.ui.rooms.move;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.smarthome.base.BaseRecyclerViewNoToolBarFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.domain.net.entity.RoomType;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.network.application.bo.response.room.RoomListResponse;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.rooms.move.listener.RoomMoveSelectListener;
import com.heytap.smarthome.ui.rooms.presenter.RoomMoveListPresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomNewPresenter;
import com.heytap.smarthome.ui.rooms.widget.RoomMoveFooterView;
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the list result through renderView, new-room results from RoomNewPresenter, the
 * footer's "new room" action, and selection callbacks from both the adapter and the footer.
 */
public class RoomMoveFragment extends BaseRecyclerViewNoToolBarFragment<RoomListResponse, RoomMoveListAdapter> implements RoomNewPresenter.RoomNewListener, RoomMoveFooterView.RoomNewActionListener, RoomMoveSelectListener {
    private static String TAG = "RoomMoveFragment";
    public static String KEY_HOME_ENTITY = "key.home.entity";
    public static String KEY_CURRENT_ROOMID = "key.current.roomid";
    public static String KEY_IS_CURRENT = "key.isCurrent";
    /**
     * Stays false until the first token callback, so that callback does not repeat the request
     * already made in onViewCreated.
     */
    private boolean mInit = false;
    private RoomMoveListPresenter mListPresenter;
    private String mCurRoomId;
    private RoomMoveFooterView mFooterView;
    private IAccountManager mAccountManager = AccountManager.getInstance();
    private HomeSimpleEntity mHomeSimpleEntity = null;
    private boolean mIsCurrentHome = false;
    //新建分组
    private RoomNewPresenter mNewRoomPresenter;
    private String mHomeName;
    //手动选择移动目标 新增分组接口成功后 获取分组列表给二次选择
    private String mRoomNewName;
    //分组列表点击选择和新建分组选择
    private boolean mIsCheckedFooterView = false;
    /**
     * The hosting activity, set in onViewCreated and cleared in onDestroy so late callbacks stop
     * reaching it.
     */
    private RoomMoveSelectListener mRoomMoveSelectListener;
    private BottomEditDialogBuilder mBottomEditDialogBuilder ;
    /**
     * The last token seen while logged in. It is set to the empty string on logout, so the token
     * after a new login always differs and triggers a reload.
     */
    private String mPreToken;
    /**
     * Runs on every onResume. When the user is logged in, the room list is fetched again only
     * after the first callback and only if the token changed. When the user is logged out, login
     * is started instead.
     */
    private IAccountTokenListener mOnResumeTokenListener = new IAccountTokenListener() {
        @Override
        public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
            if (accountTokenEntity.isLogin()) {
                if (mInit && !accountTokenEntity.getToken().equals(mPreToken)) {
                    mListPresenter.requestData(mHomeSimpleEntity.getHomeId(), mHomeSimpleEntity.getOwnerSsoid());
                }
                mPreToken = accountTokenEntity.getToken();
            } else {
                mPreToken = "";
                mAccountManager.startLogin();
            }
            mInit = true;
        }
    };

    /**
     * Runs from onCreate, before any view exists, so every later request can read the home entity.
     * The code assumes the arguments bundle is present.
     */
    private void initIntent() {
        Bundle bundle = getArguments();
        mIsCurrentHome = bundle.getBoolean(KEY_IS_CURRENT);
        mCurRoomId = bundle.getString(KEY_CURRENT_ROOMID);
        mHomeSimpleEntity = (HomeSimpleEntity) bundle.getSerializable(KEY_HOME_ENTITY);
    }

    private void setRoomMoveSelectListener(RoomMoveSelectListener roomMoveSelectListener) {
        mRoomMoveSelectListener = roomMoveSelectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means this fragment must be hosted by RoomMoveActivity.
        setRoomMoveSelectListener((RoomMoveActivity) getActivity());
        mListPresenter = new RoomMoveListPresenter(this);
        mListPresenter.init(this);
        // With no home entity, no request is made here and the loading view is left as it is.
        if (mHomeSimpleEntity != null) {
            hideLoading();
            mListPresenter.requestData(mHomeSimpleEntity.getHomeId(), mHomeSimpleEntity.getOwnerSsoid());
        }

        mNewRoomPresenter = new RoomNewPresenter(mContext, this, this);
    }

    @Override
    protected void initListAndToolBar(View view) {
        super.initListAndToolBar(view);
    }

    public boolean getIsCurrentHome() {
        return mIsCurrentHome;
    }

    @Override
    protected void initOtherView(LayoutInflater inflater) {
        // The footer is added to the adapter as a footer item, so it scrolls with the rooms. The
        // list stays hidden until renderView gets a usable response.
        mFooterView = new RoomMoveFooterView(mContext);
        mFooterView.setActionListener(this, this);
        mAdapter.addFooterView(mFooterView);
        mRecyclerView.setVisibility(View.GONE);
        int padding = (int) mContext.getResources().getDimension(R.dimen.NXM7);
        mRecyclerView.setPadding(0, padding, 0, 0);
        mRecyclerView.setClipToPadding(false);
    }

    @Override
    public void renderView(RoomListResponse roomListResponse) {
        // A null response or a null room list leaves the current screen unchanged.
        if (roomListResponse == null || roomListResponse.getRooms() == null) {
            return;
        }
        mLoadAndEmptyView.showContentView();
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        List<RoomInfo> roomInfos = new ArrayList<>();
        List<RoomInfo> rooms = roomListResponse.getRooms();
        RoomInfo roomInfo = null;
        // Splits the response: TYPE_NORMAL rooms go to the adapter, and a TYPE_NO_GROUP room
        // becomes the footer (if there are several, the last one wins). Rooms of any other type
        // are dropped.
        for (int i = 0; i < rooms.size(); i++) {
            RoomInfo room = rooms.get(i);
            // Selects the room that was just created. roomInfos.size() is taken before the add, so
            // it equals that room's index in the adapter. For example, if the new room is the
            // third normal room, it gets position 2.
            if (!TextUtils.isEmpty(mRoomNewName) && mRoomNewName.equals(room.getName())
                    && room.getType().intValue() == RoomType.TYPE_NORMAL) {
                mAdapter.setSelectPos(roomInfos.size());
                // Clears the footer selection and tells the activity that a normal room is now
                // picked.
                doSelectGroup();
            }
            if (room.getType().intValue() == RoomType.TYPE_NO_GROUP) {
                roomInfo = room;
            } else if (room.getType().intValue() == RoomType.TYPE_NORMAL) {
                roomInfos.add(room);
            }
        }
        // Cleared so that later reloads do not reselect the new room.
        mRoomNewName = null;
        // setSelectPos above does not refresh the list itself. The refresh comes from setData.
        mAdapter.setData(mIsCurrentHome, mCurRoomId, roomInfos);
        if (roomInfo != null) {
            mFooterView.setVisibility(View.VISIBLE);
            // mIsCheckedFooterView keeps the footer's checked state when the list is redrawn.
            mFooterView.renderView(mIsCurrentHome, mCurRoomId, roomInfo, mHomeSimpleEntity, mIsCheckedFooterView);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListPresenter != null) {
            mListPresenter.onDestroy();
        }
        if (mNewRoomPresenter != null) {
            mNewRoomPresenter.onDestroy();
        }
        mRoomMoveSelectListener = null;
        // Dismisses the new-room dialog so it does not outlive the fragment.
        if (mBottomEditDialogBuilder!=null){
            mBottomEditDialogBuilder.dismiss();
            mBottomEditDialogBuilder = null;
        }
    }

    @Override
    public void showError(String message, boolean autoshow) {
        // When autoshow is true, only a snackbar is shown and the current list stays visible.
        // Otherwise the list is hidden and the default error view is shown.
        if (autoshow) {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
        }
        super.showError(message);

    }

    @Override
    public void showRetry(Integer code, boolean autoshow) {
        //处理错误码
        if(HttpRequestUtil.handleHomeErrorCode(code)){
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
            mLoadAndEmptyView.showNodataPage();
            return;
        }

        if (autoshow) {
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
            mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.DEFAULT, Constants.SHOW_TIME_SNACKBAR);
        }
        super.showRetry(code);
    }

    @Override
    public void onHomeErrorCode(int code) {
        HttpRequestUtil.handleHomeErrorCode(code);
    }

    @Override
    protected RoomMoveListAdapter getListAdapter() {
        // Keeps the current selection when the base class builds a new adapter, because a new
        // adapter starts at -1.
        int selectPos = -1;
        if (mAdapter != null) {
            selectPos = mAdapter.getSelectPos();
        }
        RoomMoveListAdapter roomMoveListAdapter = new RoomMoveListAdapter(mContext, this);
        if (selectPos != -1) {
            roomMoveListAdapter.setSelectPos(selectPos);
        }
        return roomMoveListAdapter;
    }

    @Override
    protected void onNetConnected() {
        LogUtil.v(TAG, "onNetConnected");
        // Requests again only if the presenter last saw the network as down.
        if (!mListPresenter.getLastNetState()) {
            LogUtil.v(TAG, "onNetConnected-requestData");
            mListPresenter.requestData(mHomeSimpleEntity.getHomeId(), mHomeSimpleEntity.getOwnerSsoid());
        }
    }

    public String getHomeId() {
        if (mHomeSimpleEntity != null) {
            return mHomeSimpleEntity.getHomeId();
        }
        return "";
    }

    public String getHomeName() {
        return mHomeName;
    }

    public void setHomeName(String homeName) {
        mHomeName = homeName;
    }

    @Override
    public void onResume() {
        super.onResume();
        mAccountManager.getUCToken(mOnResumeTokenListener);
    }

    /**
     * Only stores the name and reloads. The selection itself happens in renderView once the new
     * room appears in the list.
     */
    @Override
    public void onRoomNewSuccess(String newName, List<String> devIds) {
        mRoomNewName = newName;
        mListPresenter.requestData(mHomeSimpleEntity.getHomeId(), mHomeSimpleEntity.getOwnerSsoid());
    }

    @Override
    public void onRoomNewFail(int code, String msg, List<String> devIds) {

    }

    @Override
    public void doRoomNewAction() {
        StatisTool.doStatClickRoomNew(getPageId());
        showRoomNewDialog();
    }

    //手动输入房间名；
    private void showRoomNewDialog() {
        // Auto-dismiss is off so the dialog stays open when StringUtil.checkPara rejects the name.
        // It is dismissed only after a request is sent.
        mBottomEditDialogBuilder = new BottomEditDialogBuilder(getContext())
                .setTitle(getString(R.string.room_new))
                .setHint(getString(R.string.panel_please_input))
                .setAutoDismissDialog(false)
                .setOnPositiveMenuItemClickListenerOS12(new BottomEditDialogBuilder.onMenuItemClickListenerOS12() {
                    @Override
                    public boolean onMenuItemClick(AppCompatDialog dialog, NearEditText editText) {
                        String roomName = editText.getText().toString();
                        if(StringUtil.checkPara(mContext,roomName)){
                            // The raw text is what gets checked, but the name sent to the server
                            // is trimmed.
                            mNewRoomPresenter.requestData(mHomeSimpleEntity.getHomeId(), editText.getText().toString().trim(),null);
                            dialog.dismiss();
                        }
                        // Returns true whether or not the name passes the check.
                        return true;
                    }
                })
                .setOnNegativeMenuItemClickListenerOS12(new BottomEditDialogBuilder.onMenuItemClickListenerOS12() {
                    @Override
                    public boolean onMenuItemClick(AppCompatDialog dialog, NearEditText editText) {
                        dialog.dismiss();
                        return true;
                    }
                });
        mBottomEditDialogBuilder.show();
    }

    @Override
    public void doSelectGroup() {
        mIsCheckedFooterView = false;
        if (mFooterView != null) {
            mFooterView.resetSelectPos();
        }
        if (mRoomMoveSelectListener != null) {
            mRoomMoveSelectListener.doSelectGroup();
        }
    }

    @Override
    public void doSelectNoGroup() {
        mIsCheckedFooterView = true;
        if (mAdapter != null) {
            mAdapter.resetSelectPos();
        }
        if (mRoomMoveSelectListener != null) {
            mRoomMoveSelectListener.doSelectNoGroup();
        }
    }

    /**
     * Returns the adapter room at the selected position if that position is still inside the list.
     * Otherwise it returns null; for example, position 3 with three rooms returns null. When
     * nothing is selected in the adapter, it returns the footer's room only if the footer is
     * selected.
     */
    public RoomInfo getSelectRoom() {
        RoomInfo roomInfo = null;
        if (mAdapter != null) {
            if (mAdapter.getSelectPos() != -1) {
                 if (mAdapter.getSelectPos() <= mAdapter.getDefItemCount() - 1) {
                    roomInfo=(RoomInfo) mAdapter.getItem(mAdapter.getSelectPos());
                }
            } else if (mFooterView.isIsSelect()) {
                roomInfo = mFooterView.getRoomInfo();
            }
        }
        return roomInfo;
    }


    @Override
    public String getPageId() {
        return "1006";
    }

    public String getOwnerSsoid() {
        return mHomeSimpleEntity != null ? mHomeSimpleEntity.getOwnerSsoid() : null;
    }

    @Override
    protected void adaptFragmentScreen() {
        super.adaptFragmentScreen();
        // Passes the window on so an open new-room dialog can adjust to the new screen
        // configuration.
        if (mBottomEditDialogBuilder!=null){
            mBottomEditDialogBuilder.onConfigurationChanged(mContext.getWindow());
        }
    }
}
