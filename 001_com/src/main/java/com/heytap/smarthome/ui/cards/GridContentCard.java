/*
 * Renders one device as a card in a grid and lets the user toggle or cycle the device's control
 * from the card. bindData fills in the label, icon and room, then sets a status line from support
 * checks, approval, online state and download progress. bindDataNew builds a CardDesc from the
 * cached card layouts, and that CardDesc decides which SVG control icon is drawn. The CardDesc
 * stored as the control layout's tag lets clicks through and holds the state that the click
 * listener and result handlers share. A click updates that state at once, then sends the change
 * over HTTP or through the IoT plugin.
 */
package com.heytap.smarthome.ui.cards;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.caverock.androidsvg.SVGImageView;
import com.google.gson.Gson;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.base.RequestHttpDataRxPresenter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.card.CardDesc;
import com.heytap.smarthome.core.manager.AppIotPluginProcessManager;
import com.heytap.smarthome.core.manager.IotPluginTools;
import com.heytap.smarthome.core.process.iotplugin.IotPluginCardCommand;
import com.heytap.smarthome.domain.card.CardLayoutDataManger;
import com.heytap.smarthome.domain.vendor.DeviceProperty;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.bo.entity.device.CardComponent;
import com.heytap.smarthome.network.application.bo.entity.device.CardInfo;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.request.device.DeviceControlRequest;
import com.heytap.smarthome.network.application.bo.response.device.DeviceControlResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsDeviceCommon;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.main.card.ControlCache;
import com.heytap.smarthome.ui.main.card.UiCardUtil;
import com.heytap.smarthome.ui.widget.nearui.NearRelativeLayout;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridContentCard extends NearRelativeLayout {
    /**
     * Negative status codes for the plugin SDK download. They stay below zero so
     * notifyDownloadChange can tell them apart from positive progress values.
     */
    public final static int DEVICE_SDK_DOWNLOAD_STATUS_WAITING = -1001;
    public final static int DEVICE_SDK_DOWNLOAD_STATUS_END = -1002;
    public final static int DEVICE_SDK_DOWNLOAD_STATUS_CONTINUE = -1003;
    public final static int DEVICE_SDK_DOWNLOAD_STATUS_DOWNLOADING = -1004;
    private static final String TAG = "MainFragment GridContentCard";
    //打印报文、日志
    public static boolean CONTROL_DETAIL_LOG = true;
    private Context mContext;
    private RelativeLayout mDesLayout;
    /**
     * Created lazily by controlDeviceByHttp. Its isLoading flag is what blocks a second tap while
     * an HTTP control request is in flight.
     */
    private RequestHttpDataRxPresenter mCardControlPresener;
    /**
     * 卡片状态，上下线
     */
    private boolean mOnline = false;
    /**
     * 枚举控制前的选项key，开关类为-1
     */
    private int mControlOriginKey = -1;
    private ImageView mIvCompany;
    private TextView mTvLabel, mTvState, mTvCompany, mTvDownload;
    private ImageView mIvState;
    private LinearLayout mWholeLayout;
    private RelativeLayout mIvControlLayout;
    /**
     * Shows the control icon. Its R.id.view_id_item tag records which shape drawable goes with the
     * current open, close or offline look.
     */
    private SVGImageView mIvControl;
    private View mParent, mIvDivider, mLayoutState;
    /**
     * The device currently bound. changeCacheDto edits its property list in place, so a later
     * rebind sees the value just sent.
     */
    private DeviceListAndStatusResult mDeviceDto;
    /**
     * Its time is set on each tap and on each HTTP reply. bindDataNew resets it to -1 once it is
     * more than 4000 ms old, before passing it to UiCardUtil.parseCardDesc.
     */
    private ControlCache mControlCache = new ControlCache();//控制数据临时缓存
    /**
     * Set only by bindDataNew. bindData clears it first, so a device that fails a support check
     * keeps it null and lanNetworkSubscribeCardProperties returns early.
     */
    private CardDesc mCardDesc;
    /**
     * device-control请求聚合
     */
    private DeviceControlRequest mDeviceControlRequest;
    /**
     * Receives the HTTP control result on the main thread. Every failure, including a null body,
     * ends in handleDeviceControlFail so the icon drawn on tap is reverted.
     */
    private OnRequestResultMainDefaultCallback mDeviceControlMainDefaultCallback = new OnRequestResultMainDefaultCallback<DeviceControlResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            // Error code 604 gets the device-offline message. Every other code takes its toast
            // text from HttpRequestUtil.
            if (e.getCode() == 604) {
                showError(mContext.getString(R.string.device_offline));
                handleDeviceControlFail();
            } else {
                String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(
                        e, null);
                showError(errorMsg);
                handleDeviceControlFail();
            }
        }

        @Override
        protected void onMainData(DeviceControlResponse data) {
            // A null response is treated like a network error.
            if (data == null) {
                showError(mContext.getString(R.string.webview_network_error));
                handleDeviceControlFail();
            } else {
                handleDeviceControl(data);
            }
        }
    };
    private NoDoubleClickListener mDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void noDoubleClick(View v) {
            // Only the icon's own id passes this check, so a tap on the surrounding layout does
            // nothing. A null tag means bindDataNew left the control non-interactive, as in the
            // offline switch case.
            if (v.getId() == R.id.iv_control && mIvControlLayout.getTag() != null) {
                if (!NetworkUtil.isNetworkAvailable(
                        AppUtil.getAppContext())) {
                    ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                    return;
                }
                // While an HTTP control is still loading, further taps are dropped. This keeps
                // mDeviceControlRequest and mControlOriginKey from being overwritten before the
                // callback reads them.
                if (mCardControlPresener != null && mCardControlPresener.isLoading()) {
                    LogUtil.d(TAG, "noDoubleClick return is loading");
                    return;
                }
                CardDesc cardDesc = (CardDesc) mIvControlLayout.getTag();
                StatisticsDeviceCommon.recordMainPageCardClick(cardDesc, mDeviceDto, mPosition, mOnline, StatisticsDeviceCommon.CLICK_TYPE.CONTROL_CLICK);
                // FORMAT_1 is a two-state switch. The current value may be a Boolean or a power
                // string, and option key 0 holds the closed icon while key 1 holds the open icon.
                if (cardDesc.getFormat() == CardComponent.FORMAT_1) {
                    Boolean value = null;
                    Object controlValue = cardDesc.getControlValue();
                    if (controlValue instanceof Boolean) {
                        value = ((Boolean) controlValue).booleanValue();
                        if (CONTROL_DETAIL_LOG) {
                            LogUtil.v(TAG, "onClick value value=" + value);
                        }
                    } else if (controlValue instanceof String) {
                        String textValue = (String) controlValue;
                        if (CONTROL_DETAIL_LOG) {
                            LogUtil.v(TAG, "onClick value str=" + textValue);
                        }
                        if (DeviceProperty.V_POWER_TRUE.equals(textValue)) {
                            value = Boolean.TRUE;
                        } else if (DeviceProperty.V_POWER_FALSE.equals(textValue)) {
                            value = Boolean.FALSE;
                        }
                    }
                    // If the value is neither a Boolean nor one of the two power strings, value
                    // stays null and nothing is sent. Fewer than two options also blocks the tap.
                    if (value != null && cardDesc.getOptions() != null && cardDesc.getOptions().size() >= 2) {
                        // The target is the inverse of the current value. For example, a current
                        // false gives true, and the open icon from key 1 is shown at once, before
                        // any reply.
                        boolean nControlValue = !value;
                        if (nControlValue) {
                            if (CONTROL_DETAIL_LOG) {
                                LogUtil.v(TAG, "onClick loadSvgOpen");
                            }
                            loadSvgOpen(mContext, cardDesc.getOptions().get(1).getIcon());
                        } else {
                            if (CONTROL_DETAIL_LOG) {
                                LogUtil.v(TAG, "onClick loadSvgClose");
                            }
                            loadSvgClose(mContext, cardDesc.getOptions().get(0).getIcon());
                        }
                        // A fresh request is built on each tap. The result handlers and the plugin
                        // path read it back from this field.
                        mDeviceControlRequest = new DeviceControlRequest();
                        mDeviceControlRequest.setDid(cardDesc.getDid());
                        mDeviceControlRequest.setSiid(cardDesc.getSiid());
                        DeviceControlRequest.IidObject iidObject = new DeviceControlRequest.IidObject();
                        iidObject.setIid(cardDesc.getIid());
                        iidObject.setValue(nControlValue);
                        // The new value goes into the CardDesc and the device's cached properties
                        // before the request is sent. handleDeviceControlFail relies on this and
                        // negates the value again to restore the old state.
                        cardDesc.setControlValue(nControlValue);
                        changeCacheDto(cardDesc.getSiid(), cardDesc.getControlProperty(), nControlValue);
                        iidObject.setCode(cardDesc.getControlProperty());
                        mDeviceControlRequest.getIidList().add(iidObject);
                        if (CONTROL_DETAIL_LOG) {
                            LogUtil.v(TAG, "onClick request-iidControlValue=" + mDeviceControlRequest.getIidList().get(0).getValue());
                        }
                        // -1 marks a switch control. Only enum controls store a real original key
                        // here.
                        mControlOriginKey = -1;
                        mControlCache.setSsid(cardDesc.getSiid());
                        mControlCache.setProperty(cardDesc.getControlProperty());
                        mControlCache.setControlValue(nControlValue);
                        mControlCache.setTime(System.currentTimeMillis());
                        controlDevice();
                    }
                } else if (cardDesc.getFormat() == CardComponent.FORMAT_2) {
                    // FORMAT_2 is an enum control. A numeric string such as "2.0" is cut to the
                    // int key 2 before cycling.
                    if (cardDesc.getControlValue() instanceof Integer && cardDesc.getOptions() != null) {
                        int value = (int) cardDesc.getControlValue();
                        doClickEnum(cardDesc, value);
                    } else if (cardDesc.getControlValue() instanceof String
                            && cardDesc.getOptions() != null
                            && UiCardUtil.isDouble((String) cardDesc.getControlValue())) {
                        int value = Double.valueOf((String) cardDesc.getControlValue()).intValue();
                        doClickEnum(cardDesc, value);
                    }
                } else {
                    LogUtil.w(TAG, "onClick format control not supported");
                }
            }
        }
    };
    private int mPosition;
    private ControlStatusListener mControlStatusListener;

    public GridContentCard(Context context) {
        super(context);
        init(context);
    }

    public GridContentCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Writes value into the first cached property whose siid and property name both match, then
     * stops. An empty property name matches nothing. mDeviceDto and its property list must be
     * non-null here.
     */
    private void changeCacheDto(int siid, String property, Object value) {
        for (DeviceListAndStatusResult.DeviceStatusProperty deviceStatusProperty : mDeviceDto.getProperties()) {
            if (deviceStatusProperty.getSiid() != null && siid == deviceStatusProperty.getSiid()
                    && !TextUtils.isEmpty(property) && property.equals(deviceStatusProperty.getProperty())) {
                deviceStatusProperty.setValue(value);
                break;
            }
        }
    }

    /**
     * Moves an enum control to the option after value, in the options map's iteration order, and
     * sends it. If value is not one of the keys, nothing is sent and no state changes.
     */
    private void doClickEnum(CardDesc cardDesc, int value) {
        if (cardDesc.getOptions().containsKey(value)) {
            mDeviceControlRequest = new DeviceControlRequest();
            mDeviceControlRequest.setDid(cardDesc.getDid());
            mDeviceControlRequest.setSiid(cardDesc.getSiid());
            DeviceControlRequest.IidObject iidObject = new DeviceControlRequest.IidObject();
            iidObject.setIid(cardDesc.getIid());
            // 切换到当前选项的下一个，当前为最后一个时回到第一个
            boolean found = false;
            int nextKey = -1;
            int firstKey = -1;
            int iControlKey = -1;
            // Example with keys 0, 1, 2: value 1 sets found on key 1, and the next pass picks
            // nextKey 2. Value 2 is the last key, so the loop ends with nextKey still -1 and
            // firstKey 0 is used.
            for (Map.Entry<Integer, CardComponent.Options> optionsPair : cardDesc.getOptions().entrySet()) {
                int key = optionsPair.getKey();
                if (firstKey == -1) {
                    firstKey = key;
                }
                if (found) {
                    nextKey = key;
                    break;
                }
                if (key == value) {
                    found = true;
                    iControlKey = key;
                }
            }
            if (nextKey == -1) {
                iidObject.setValue(firstKey);
                loadSvgOpen(mContext, cardDesc.getOptions().get(firstKey).getIcon());
            } else {
                iidObject.setValue(nextKey);
                loadSvgOpen(mContext, cardDesc.getOptions().get(nextKey).getIcon());
            }
            iidObject.setCode(cardDesc.getControlProperty());
            mDeviceControlRequest.getIidList().add(iidObject);
            // The key held before the tap is kept so a failed or rejected request can show its
            // icon again.
            mControlOriginKey = iControlKey;
            mControlCache.setSsid(cardDesc.getSiid());
            mControlCache.setProperty(cardDesc.getControlProperty());
            mControlCache.setControlValue(iidObject.getValue());
            mControlCache.setTime(System.currentTimeMillis());
            // As with the switch, the CardDesc and the cached properties take the new key before
            // the reply arrives.
            cardDesc.setControlValue(iidObject.getValue());
            changeCacheDto(cardDesc.getSiid(), cardDesc.getControlProperty(), iidObject.getValue());
            controlDevice();
        }
    }

    /**
     * Chooses the transport. HTTP is used when there is no device or its access type is zero or
     * below. Otherwise the IoT plugin is used if it has initialised and the card is a property
     * subject in one of the listed formats; every other case falls back to HTTP.
     */
    private void controlDevice() {
        if (mDeviceDto == null || mDeviceDto.getDeviceAccessType() <= 0) {
            controlDeviceByHttp();
        } else {
            CardDesc cardDesc = (CardDesc) mIvControlLayout.getTag();
            // Plugin readiness is checked on every call, so an uninitialised plugin falls back to
            // HTTP.
            if (!AppIotPluginProcessManager.getInstance().getPluginInitSuccess()) {
                LogUtil.d(TAG, "controlDevice direct plugin not init");
                controlDeviceByHttp();
            } else if (cardDesc.getSubjectType() == CardComponent.SUBJECT_PROPERTY &&
                    (CardComponent.FORMAT_1 == cardDesc.getFormat() || CardComponent.FORMAT_2 == cardDesc.getFormat() ||
                            CardComponent.FORMAT_3 == cardDesc.getFormat() || CardComponent.FORMAT_4 == cardDesc.getFormat() ||
                                CardComponent.FORMAT_7 == cardDesc.getFormat() || CardComponent.FORMAT_8 == cardDesc.getFormat() ||
                                    CardComponent.FORMAT_9 == cardDesc.getFormat())) {
                controlDeviceByDirectPlugin();
            } else {
                LogUtil.d(TAG, "controlDevice direct plugin not support the subjectType / format");
                controlDeviceByHttp();
            }
        }
    }

    /**
     * Copies did, siid and the first iid entry of mDeviceControlRequest into a plugin command, and
     * adds the subject type and format from the tagged CardDesc.
     */
    private void controlDeviceByDirectPlugin() {
        LogUtil.d(TAG, "control device via direct plugin");
        CardDesc cardDesc = (CardDesc) mIvControlLayout.getTag();
        IotPluginCardCommand iotPluginCardCommand = new IotPluginCardCommand();
        iotPluginCardCommand.setDid(mDeviceControlRequest.getDid());
        iotPluginCardCommand.setSubjectType(cardDesc.getSubjectType());
        iotPluginCardCommand.setSiid(mDeviceControlRequest.getSiid());
        iotPluginCardCommand.setFormat(cardDesc.getFormat());
        // With an empty iid list the command is sent without an iid or value.
        if (ListUtils.isNotNullOrEmpty(mDeviceControlRequest.getIidList())) {
            List<DeviceControlRequest.IidObject> iidObjectList = mDeviceControlRequest.getIidList();
            iotPluginCardCommand.setIid(iidObjectList.get(0).getIid());
            iotPluginCardCommand.setValue(iidObjectList.get(0).getValue());
        }
        // No reply is awaited on this path. The listener is told of success right after the
        // command goes to IotPluginTools, and the HTTP callback with its rollback is not involved.
        IotPluginTools.getInstance().controlCard(iotPluginCardCommand);
        if (mControlStatusListener != null) {
            mControlStatusListener.onControlSuccess();
        }
    }

    private void controlDeviceByHttp() {
        LogUtil.d(TAG, "controlDevice via app");
        // The presenter is built once per card. mContext must be a LifecycleOwner or this cast
        // throws.
        if (mCardControlPresener == null) {
            mCardControlPresener = new RequestHttpDataRxPresenter<>(null, (LifecycleOwner) mContext);
        }
        mCardControlPresener.requestData(UrlToNetBeanHelper.Device.postNetBeanAccessDeviceControl(mDeviceControlRequest),
                mDeviceControlMainDefaultCallback);
    }

    /**
     * Applies an HTTP reply. originKey and the request are read up front from the fields set by
     * the tap that started this request.
     */
    private void handleDeviceControl(DeviceControlResponse response) {
        int originKey = mControlOriginKey;
        DeviceControlRequest request = mDeviceControlRequest;
        CardDesc cardDesc = (CardDesc) mIvControlLayout.getTag();
        if (CONTROL_DETAIL_LOG) {
            LogUtil.v(TAG, "handleDeviceControl");
        }
        // Refreshing the cache time on reply keeps the value just sent inside the 4000 ms window
        // that bindDataNew checks.
        if (mControlCache != null) {
            mControlCache.setTime(System.currentTimeMillis());
        }
        if (cardDesc == null) {
            LogUtil.w(TAG, "handleDeviceControl cardDesc null");
        } else {
            // For a switch, the value that was sent is what gets committed when the reply data is
            // true, not the CardDesc's current value.
            if (cardDesc.getFormat() == CardComponent.FORMAT_1) {
                Object controlValue = request.getIidList().get(0).getValue();
                if (CONTROL_DETAIL_LOG) {
                    LogUtil.v(TAG, "handleDeviceControl controlValue=" + controlValue);
                }
                Boolean value = null;
                if (controlValue instanceof Boolean && cardDesc.getOptions() != null && cardDesc.getOptions().size() >= 2) {
                    value = (Boolean) controlValue;
                } else if (cardDesc.getControlValue() instanceof String && cardDesc.getOptions() != null && cardDesc.getOptions().size() >= 2) {
                    String textValue = (String) controlValue;
                    if (DeviceProperty.V_POWER_TRUE.equals(textValue)) {
                        value = Boolean.TRUE;
                    } else if (DeviceProperty.V_POWER_FALSE.equals(textValue)) {
                        value = Boolean.FALSE;
                    }
                }
                // If no Boolean can be derived, the method returns without touching the UI or
                // calling the listener.
                if (value == null) {
                    LogUtil.w(TAG, "handleDeviceControl value null");
                    return;
                }
                Boolean response1 = response.getData();
                // A false reply means the change was not accepted. The rollback path runs and the
                // listener is not told of success.
                if (response1) {
                    cardDesc.setControlValue(value);
                    changeCacheDto(cardDesc.getSiid(), cardDesc.getControlProperty(), cardDesc.getControlValue());
                } else {
                    handleDeviceControlFail();
                    return;
                }
                // Redraws the icon for the committed value: key 1 for open, key 0 for closed.
                if (value) {
                    if (CONTROL_DETAIL_LOG) {
                        LogUtil.v(TAG, "handleDeviceControl-loadSvgOpen");
                    }
                    loadSvgOpen(mContext, cardDesc.getOptions().get(1).getIcon());
                } else {
                    if (CONTROL_DETAIL_LOG) {
                        LogUtil.v(TAG, "handleDeviceControl-loadSvgClose");
                    }
                    loadSvgClose(mContext, cardDesc.getOptions().get(0).getIcon());
                }
                if (mControlStatusListener != null) {
                    mControlStatusListener.onControlSuccess();
                }
            } else if (cardDesc.getFormat() == CardComponent.FORMAT_2) {
                if (cardDesc.getControlValue() instanceof Integer && cardDesc.getOptions() != null) {
                    if (response.getData()) {
                        cardDesc.setControlValue(mDeviceControlRequest.getIidList().get(0).getValue());
                        changeCacheDto(cardDesc.getSiid(), cardDesc.getControlProperty(), cardDesc.getControlValue());
                        loadSvgOpen(mContext, cardDesc.getOptions().get((int) cardDesc.getControlValue()).getIcon());
                    } else {
                        loadSvgOpen(mContext, cardDesc.getOptions().get(originKey).getIcon());
                    }
                } else if (cardDesc.getControlValue() instanceof String
                        && UiCardUtil.isDouble((String) cardDesc.getControlValue())
                        && cardDesc.getOptions() != null) {
                    if (response.getData()) {
                        cardDesc.setControlValue(mDeviceControlRequest.getIidList().get(0).getValue());
                        changeCacheDto(cardDesc.getSiid(), cardDesc.getControlProperty(), cardDesc.getControlValue());
                        int value = Double.valueOf((String) cardDesc.getControlValue()).intValue();
                        loadSvgOpen(mContext, cardDesc.getOptions().get(value).getIcon());
                    } else {
                        loadSvgOpen(mContext, cardDesc.getOptions().get(originKey).getIcon());
                    }
                }
                if (mControlStatusListener != null) {
                    mControlStatusListener.onControlSuccess();
                }
            }
        }
    }

    /**
     * Reverts the UI after an error or a rejected change. For a switch it reads the value the tap
     * wrote and inverts it: a tap that set true is read back as true and restored to false, with
     * the closed icon from key 0. For an enum control only the icon of mControlOriginKey is drawn
     * again.
     */
    private void handleDeviceControlFail() {
        int originKey = mControlOriginKey;
        CardDesc cardDesc = (CardDesc) mIvControlLayout.getTag();
        if (cardDesc == null) {
            LogUtil.w(TAG, "handleDeviceControlFail cardDesc null");
            return;
        }
        if (cardDesc.getFormat() == CardComponent.FORMAT_1) {
            LogUtil.v(TAG, "handleDeviceControlFail cardDesc.getControlValue()=" + cardDesc.getControlValue());
            Boolean value = null;
            if (cardDesc.getControlValue() instanceof Boolean && cardDesc.getOptions() != null && cardDesc.getOptions().size() >= 2) {
                value = (Boolean) cardDesc.getControlValue();
            } else if (cardDesc.getControlValue() instanceof String && cardDesc.getOptions() != null && cardDesc.getOptions().size() >= 2) {
                String textValue = (String) cardDesc.getControlValue();
                if (DeviceProperty.V_POWER_TRUE.equals(textValue)) {
                    value = Boolean.TRUE;
                } else if (DeviceProperty.V_POWER_FALSE.equals(textValue)) {
                    value = Boolean.FALSE;
                }
            }
            if (value == null) {
                LogUtil.w(TAG, "handleDeviceControlFail value null");
                return;
            }
            Boolean oldValue = !value;
            cardDesc.setControlValue(oldValue);
            changeCacheDto(cardDesc.getSiid(), cardDesc.getControlProperty(), cardDesc.getControlValue());
            if (oldValue) {
                loadSvgOpen(mContext, cardDesc.getOptions().get(1).getIcon());
            } else {
                loadSvgClose(mContext, cardDesc.getOptions().get(0).getIcon());
            }
        } else if (cardDesc.getFormat() == CardComponent.FORMAT_2) {
            if (cardDesc.getControlValue() instanceof Integer && cardDesc.getOptions() != null) {
                loadSvgOpen(mContext, cardDesc.getOptions().get(originKey).getIcon());
            } else if (cardDesc.getControlValue() instanceof String && UiCardUtil.isDouble((String) cardDesc.getControlValue())
                    && cardDesc.getOptions() != null) {
                loadSvgOpen(mContext, cardDesc.getOptions().get(originKey).getIcon());
            }
        }

    }

    /**
     * For devices with a positive access type, asks the IoT plugin to push property updates for
     * this card's siid. This happens only once a CardDesc exists and the plugin has initialised.
     */
    private void lanNetworkSubscribeCardProperties() {
        if (mDeviceDto.getDeviceAccessType() > 0) {
            if (mCardDesc == null) {
                return;
            }
            if (AppIotPluginProcessManager.getInstance().getPluginInitSuccess()) {
                IotPluginTools.getInstance().subscribeCardProperties(mDeviceDto.getDeviceId(), mDeviceDto.getCardId(), mCardDesc.getSiid());
            }
        }
    }

    /**
     * All three loadSvg methods follow one pattern: show the control, clear the old drawable, tag
     * the icon with the matching shape, tint it, and load the SVG with an isOpen value put into
     * the URL. That value is 0 here, 1 for open and 2 for offline.
     */
    private void loadSvgClose(Context context, String url) {
        mIvControlLayout.setVisibility(VISIBLE);
        mIvControlLayout.setBackground(null);
        mIvControl.setVisibility(VISIBLE);
        mIvControl.setImageDrawable(null);

        mIvControl.setTag(R.id.view_id_item, Integer.valueOf(R.drawable.shape_card_close));
        // The night check compares the whole uiMode for equality, so it matches only night-yes
        // with the normal UI type. Any other combination gets the day tint.
        if (mContext.getResources().getConfiguration().uiMode == (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)) {
            mIvControl.setAlpha(0.85f);
            mIvControl.setColorFilter(Color.argb(255, 255, 255, 255));
        } else {
            mIvControl.setAlpha(0.85f);
            mIvControl.setColorFilter(Color.argb(77, 0, 0, 0));
        }
        if (CONTROL_DETAIL_LOG) {
            LogUtil.v("SvgSoftwareLayerSetter", "loadSvgClose-imageview=" + mIvControl + ",this=" + this);
        }
        Map<String, String> replaceMap = new HashMap<>();
        replaceMap.put("isOpen", "0");
        String urlReplace = UrlConfig.generateUrl(url, replaceMap);
        if (CONTROL_DETAIL_LOG) {
            LogUtil.v("SvgSoftwareLayerSetter", "loadSvgClose-url=" + urlReplace);
        }
        ImageManager.getInstance().loadImageSvg(context, mIvControl, urlReplace);
    }

    /**
     * The offline look uses 0.3 alpha and a faint tint in both themes, with isOpen set to 2.
     */
    private void loadSvgOffline(Context context, String url) {
        mIvControlLayout.setVisibility(VISIBLE);
        mIvControlLayout.setBackground(null);
        mIvControl.setVisibility(VISIBLE);
        mIvControl.setImageDrawable(null);

        mIvControl.setTag(R.id.view_id_item, Integer.valueOf(R.drawable.shape_card_offline));
        if (mContext.getResources().getConfiguration().uiMode == (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL)) {
            //离线下为透明度和颜色处理
            mIvControl.setAlpha(0.3f);
            mIvControl.setColorFilter(Color.argb(76, 255, 255, 255));
        } else {
            mIvControl.setAlpha(0.3f);
            mIvControl.setColorFilter(Color.argb(23, 0, 0, 0));
        }
        if (CONTROL_DETAIL_LOG) {
            LogUtil.v("SvgSoftwareLayerSetter", "loadSvgOffline-imageview=" + mIvControl + ",this=" + this);
        }
        Map<String, String> replaceMap = new HashMap<>();
        replaceMap.put("isOpen", "2");
        String urlReplace = UrlConfig.generateUrl(url, replaceMap);
        if (CONTROL_DETAIL_LOG) {
            LogUtil.v("SvgSoftwareLayerSetter", "loadSvgOffline-url=" + urlReplace);
        }
        ImageManager.getInstance().loadImageSvg(context, mIvControl, urlReplace);
    }

    /**
     * The open look uses full alpha and an opaque white tint whatever the night setting.
     */
    private void loadSvgOpen(Context context, String url) {
        mIvControlLayout.setVisibility(VISIBLE);
        mIvControlLayout.setBackground(null);
        mIvControl.setVisibility(VISIBLE);
        mIvControl.setImageDrawable(null);

        mIvControl.setTag(R.id.view_id_item, Integer.valueOf(R.drawable.shape_card_open));
        mIvControl.setAlpha(1.0f);
        mIvControl.setColorFilter(Color.argb(255, 255, 255, 255));
        if (CONTROL_DETAIL_LOG) {
            LogUtil.v("SvgSoftwareLayerSetter", "loadSvgOpen-imageview=" + mIvControl + ",this=" + this);
        }
        Map<String, String> replaceMap = new HashMap<>();
        replaceMap.put("isOpen", "1");
        String urlReplace = UrlConfig.generateUrl(url, replaceMap);
        if (CONTROL_DETAIL_LOG) {
            LogUtil.v("SvgSoftwareLayerSetter", "loadSvgOpen-url=" + urlReplace);
        }
        ImageManager.getInstance().loadImageSvg(context, mIvControl, urlReplace);
    }

    /**
     * Sets mOnline, which getIsOnline returns and the tap statistics record. Apart from the state
     * text colour, it styles the views the same way as showCardOnline.
     */
    private void showCardOffline() {
        mOnline = false;
        mTvLabel.setAlpha(1.0f);
        mIvCompany.setAlpha(1.0f);
        mIvState.setVisibility(View.GONE);
        mTvState.setVisibility(VISIBLE);
        mTvState.setTextColor(-300491);
        // The state text is capped at 72 dp here, while the unsupported states in bindData lift
        // the cap to Integer.MAX_VALUE.
        mTvState.setMaxWidth(DensityUtil.dip2px(mContext, 72));
        mIvDivider.setVisibility(VISIBLE);
        mIvDivider.setBackgroundColor((mContext.getResources().getColor(R.color.color_secondary_neutral)));
        mTvCompany.setVisibility(VISIBLE);
        mTvCompany.setTextColor(mContext.getResources().getColor(R.color.color_secondary_neutral));
    }

    private void showCardOnline() {
        mOnline = true;
        mTvLabel.setAlpha(1.0f);
        mIvCompany.setAlpha(1.0f);
        mIvState.setVisibility(View.GONE);
        mTvState.setVisibility(VISIBLE);
        mTvState.setTextColor(mContext.getResources().getColor(R.color.color_secondary_neutral));
        mTvState.setMaxWidth(DensityUtil.dip2px(mContext, 72));
        mIvDivider.setVisibility(VISIBLE);
        mIvDivider.setBackgroundColor((mContext.getResources().getColor(R.color.color_secondary_neutral)));
        mTvCompany.setVisibility(VISIBLE);
        mTvCompany.setTextColor(mContext.getResources().getColor(R.color.color_secondary_neutral));
    }

    /**
     * 适配窄屏
     */
    public void adaptViewScreen() {
        // On extremely narrow screens the device icon uses the M89 size with an M10 bottom margin.
        // Otherwise it uses the default card icon width for both sides and no margin.
        if(DensityUtil.isExtremelyNarrowScreen(mContext)){
            LinearLayout.LayoutParams mIvCompanyLayParams = (LinearLayout.LayoutParams) mIvCompany.getLayoutParams();
            mIvCompanyLayParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.M89);
            mIvCompanyLayParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.M89);
            mIvCompanyLayParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.M10);
            mIvCompany.setLayoutParams(mIvCompanyLayParams);
        }else {
            LinearLayout.LayoutParams mIvCompanyLayParams = (LinearLayout.LayoutParams) mIvCompany.getLayoutParams();
            mIvCompanyLayParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.home_device_card_imageview_width);
            mIvCompanyLayParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.home_device_card_imageview_width);
            mIvCompanyLayParams.bottomMargin = 0;
            mIvCompany.setLayoutParams(mIvCompanyLayParams);
        }
    }

    /**
     * Approval defaults to true and is checked only when the network config type is not 8. The
     * last property named P_APPROVAL decides it, and a Boolean value is first turned into a string
     * so it can equal V_POWER_TRUE.
     */
    public void bindApproval(DeviceListAndStatusResult data) {
        int configNetWorkType = data.getConfigNetworkType();
        boolean approval = true;
        if (configNetWorkType != 8) {
            List<DeviceListAndStatusResult.DeviceStatusProperty> statusProperties = data.getProperties();
            if (statusProperties != null) {
                for (int i = 0; i < statusProperties.size(); i++) {
                    DeviceListAndStatusResult.DeviceStatusProperty statusProperty = statusProperties.get(i);
                    Object value = statusProperty.getValue();
                    if (value instanceof Boolean) {
                        value = String.valueOf(value);
                    }
                    if (DeviceProperty.P_APPROVAL.equals(statusProperty.getProperty())) {
                        approval = DeviceProperty.V_POWER_TRUE.equals(value);
                    }
                }
            }
        }
        // When approval is missing, the state text becomes the approval-required message and the
        // divider and room text are hidden. This overrides whatever bindData set before.
        if (!approval) {
            mIvState.setVisibility(View.GONE);
            mTvState.setVisibility(VISIBLE);
            mTvState.setText(R.string.device_approval_required);
            mIvDivider.setVisibility(View.GONE);
            mTvCompany.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one device, and the steps run in order so later ones can override earlier ones.
     * Control views are hidden, then the support checks or bindDataNew set the state, bindApproval
     * may replace it, the state row is shown, and notifyDownloadChange may hide it again for a
     * download status.
     */
    public void bindData(int downloadStatus, DeviceListAndStatusResult listdata,
                         SSDPResult sdpResult, int position,
                         ControlStatusListener controlStatusListener) {
        mDeviceDto = listdata;
        // Cleared on every bind so a reused card does not keep the previous device's CardDesc.
        mCardDesc = null;
        mControlStatusListener = controlStatusListener;
        setTag(listdata);
        mPosition = position;
        mIvControlLayout.setVisibility(View.GONE);
        mIvControlLayout.setBackground(null);
        mIvControl.setVisibility(View.GONE);
        mIvControl.setImageDrawable(null);

        mTvLabel.setText(listdata.getName());
        mIvState.setImageResource(R.drawable.shape_card_state_close);

        ImageManager.getInstance().loadImage(mContext, mIvCompany, listdata.getIcon());

        // The room name goes into the company text view. A missing room or an empty name hides
        // that view.
        if (listdata.getRoom() == null || TextUtils.isEmpty(listdata.getRoom().getName())) {
            mTvCompany.setVisibility(View.GONE);
        } else {
            mTvCompany.setText(listdata.getRoom().getName());
            mTvCompany.setVisibility(VISIBLE);
        }
        // For the two listed quick-app packages on a tablet, the device is marked as not supported
        // by the platform. The platform-unsupported state below then shows unless the product
        // check already applies.
        if (DeviceUtil.isTablet() && ("com.orvibo.home".equals(listdata.getQuickAppPackageName()) || "com.auxhome.quickoppo".equals(listdata.getQuickAppPackageName()))) {
            //These quick apps are not supported on tablets.
            listdata.setPlatformSupport(false);
        }
        // The checks run product, then platform, then app version. The first that fails dims the
        // label to 0.3, shows its message with no width cap, and hides the divider and room. Only
        // a device that passes all three reaches bindDataNew.
        if (!listdata.isProductSupport()) {
            mTvLabel.setAlpha(0.3f);
            mIvState.setVisibility(View.GONE);
            mIvState.setImageResource(R.drawable.shape_card_state_close);
            mTvState.setVisibility(VISIBLE);
            mTvState.setText(R.string.device_unshelve);
            mTvState.setTextColor(mContext.getResources().getColor(R.color.color_secondary_neutral));
            mTvState.setMaxWidth(Integer.MAX_VALUE);
            mIvDivider.setVisibility(View.GONE);
            mTvCompany.setVisibility(View.GONE);
        } else if (!listdata.isPlatformSupport()) {
            mTvLabel.setAlpha(0.3f);
            mIvState.setVisibility(View.GONE);
            mIvState.setImageResource(R.drawable.shape_card_state_close);
            mTvState.setVisibility(VISIBLE);
            mTvState.setText(R.string.device_no_support);
            mTvState.setMaxWidth(Integer.MAX_VALUE);
            mTvState.setTextColor(mContext.getResources().getColor(R.color.color_secondary_neutral));
            mIvDivider.setVisibility(View.GONE);
            mTvCompany.setVisibility(View.GONE);
        } else if (!listdata.isAppVersionSupport()) {
            mTvLabel.setAlpha(0.3f);
            mIvState.setVisibility(View.GONE);
            mIvState.setImageResource(R.drawable.shape_card_state_close);
            mTvState.setVisibility(VISIBLE);
            mTvState.setText(R.string.app_no_support);
            mTvState.setMaxWidth(Integer.MAX_VALUE);
            mTvState.setTextColor(mContext.getResources().getColor(R.color.color_secondary_neutral));
            mIvDivider.setVisibility(View.GONE);
            mTvCompany.setVisibility(View.GONE);
        } else {
            bindDataNew(listdata);
        }
        bindApproval(listdata);
        mLayoutState.setVisibility(VISIBLE);
        mTvDownload.setVisibility(View.GONE);
        notifyDownloadChange(downloadStatus);
        // Runs last, after bindDataNew may have set mCardDesc.
        lanNetworkSubscribeCardProperties();
    }

    /**
     * Builds the status line and the control from the card layout registered for the device's card
     * id. Without a card id it falls back to bindDataOnline.
     */
    public void bindDataNew(DeviceListAndStatusResult listdata) {
        if (CONTROL_DETAIL_LOG) {
            LogUtil.v(TAG, "bindDataNew-this=" + this + ",cardId=" + listdata.getCardId() + ",property=" + new Gson().toJson(listdata.getProperties())
                    + ",mControlCache.time=" + mControlCache.getTime());
        }
        // A cached control older than 4000 ms has its time set to -1. A newer one keeps its
        // timestamp when passed to parseCardDesc.
        if (mControlCache != null && (System.currentTimeMillis() - mControlCache.getTime()) > 4000L) {
            mControlCache.setTime(-1);
        }
        if (CONTROL_DETAIL_LOG) {
            LogUtil.v(TAG, "bindDataNew-mControlCache.time=" + mControlCache.getTime());
        }
        if (TextUtils.isEmpty(listdata.getCardId())) {
            bindDataOnline(listdata);
        } else {
            // components stays null when the card id has no entry in the shared layout map.
            Map<String, CardInfo> map = CardLayoutDataManger.getInstance().getMapCards();
            CardInfo info = null;
            List<CardComponent> components = null;
            if (listdata.getCardId() != null) {
                info = map.get(listdata.getCardId());
                if (info != null) {
                    components = info.getComponents();
                }
            }
            CardDesc cardDesc = UiCardUtil.parseCardDesc(components, listdata, mControlCache);
            mCardDesc = cardDesc;
            // A CardDesc with an event or a property drives the status line itself. Otherwise
            // bindDataOnline decides it from the raw online property.
            if (cardDesc != null && (cardDesc.isHasEvent() || cardDesc.isHasProperty())) {
                //接入成功的只显示状态为普通卡片
                if (cardDesc.isOnline()) {
                    showCardOnline();
                    // Content and room are joined into one line shown in the room view, with the
                    // state view and divider hidden. For example, content "On" and room "Kitchen"
                    // give "On  |  Kitchen".
                    if (!TextUtils.isEmpty(cardDesc.getContent())) {
                        //房间名后缀
                        if (listdata.getRoom() != null && !TextUtils.isEmpty(listdata.getRoom().getName())) {
                            String mStateContent = cardDesc.getContent() + "  |  " + listdata.getRoom().getName();
                            LogUtil.v(TAG, "bindDataNew1-content=" + mStateContent);
                            LogUtil.d(TAG, "mTvState GONE 1");
                            mTvState.setVisibility(GONE);
                            mIvDivider.setVisibility(GONE);
                            mTvCompany.setText(mStateContent);
                        } else {
                            LogUtil.v(TAG, "bindDataNew2-content=" + cardDesc.getContent());
                            LogUtil.d(TAG, "mTvState GONE 2");
                            mTvState.setVisibility(GONE);
                            mIvDivider.setVisibility(GONE);
                            mTvCompany.setText(cardDesc.getContent());
                        }
                    } else {
                        // With no content, a camera package shows the online-without-event text.
                        // Any other device hides the state line.
                        if (UiCardUtil.isCameraPkg(listdata)) {
                            //摄像头  没数据  显示 在线
                            mTvState.setText(R.string.device_online_noevent);
                        } else {
                            //其他设备  没数据  不做展示
                            LogUtil.d(TAG, "mTvState GONE 3");
                            mTvState.setVisibility(GONE);
                            mIvDivider.setVisibility(GONE);
                        }
                    }
                } else {
                    showCardOffline();
                    mTvState.setText(R.string.device_offline);
                }
            } else {
                bindDataOnline(listdata);
                // After the online fallback, a camera that the CardDesc reports as online gets the
                // online-without-event text instead.
                if (cardDesc != null && cardDesc.isOnline() && UiCardUtil.isCameraPkg(listdata)) {
                    //摄像头  没数据  显示 在线
                    mTvState.setText(R.string.device_online_noevent);
                }
            }
            if (CONTROL_DETAIL_LOG && cardDesc != null) {
                LogUtil.v(TAG, "bindDataNew-hasControl=" + cardDesc.isHasControl());
            }
            //设置控制
            if (cardDesc != null && cardDesc.isHasControl()) {
                if (cardDesc.getFormat() == CardComponent.FORMAT_1) {
                    // When isOnlineAct is false, the offline icon from key 0 is drawn and the tag
                    // is cleared, so the switch cannot be tapped.
                    if (!cardDesc.isOnlineAct() && cardDesc.getOptions() != null && cardDesc.getOptions().size() >= 2) {
                        mIvControlLayout.setTag(null);
                        LogUtil.v(TAG, "bindDataNew-loadSvgOffline");
                        loadSvgOffline(mContext, cardDesc.getOptions().get(0).getIcon());
                    } else if (cardDesc.getControlValue() instanceof Boolean && cardDesc.getOptions() != null && cardDesc.getOptions().size() >= 2) {
                        mIvControlLayout.setTag(cardDesc);
                        if ((Boolean) cardDesc.getControlValue()) {
                            LogUtil.v(TAG, "bindDataNew-loadSvgOpen");
                            loadSvgOpen(mContext, cardDesc.getOptions().get(1).getIcon());
                        } else {
                            LogUtil.v(TAG, "bindDataNew-loadSvgClose");
                            loadSvgClose(mContext, cardDesc.getOptions().get(0).getIcon());
                        }
                    } else if (cardDesc.getControlValue() instanceof String && cardDesc.getOptions() != null && cardDesc.getOptions().size() >= 2) {
                        if (DeviceProperty.V_POWER_TRUE.equals(cardDesc.getControlValue())) {
                            mIvControlLayout.setTag(cardDesc);
                            LogUtil.v(TAG, "bindDataNew-loadSvgOpen-string");
                            loadSvgOpen(mContext, cardDesc.getOptions().get(1).getIcon());
                        } else if (DeviceProperty.V_POWER_FALSE.equals(cardDesc.getControlValue())) {
                            mIvControlLayout.setTag(cardDesc);
                            LogUtil.v(TAG, "bindDataNew-loadSvgClose-string");
                            loadSvgClose(mContext, cardDesc.getOptions().get(0).getIcon());
                        }
                    }
                } else if (cardDesc.getFormat() == CardComponent.FORMAT_2) {
                    // Numeric values are turned into an int key through their string form, so 2.0
                    // becomes 2. The CardDesc takes that int only when it is an option key.
                    if ((cardDesc.getControlValue() instanceof Integer || cardDesc.getControlValue() instanceof Float
                            || cardDesc.getControlValue() instanceof Double) && cardDesc.getOptions() != null) {
                        int value = Double.valueOf(cardDesc.getControlValue() + "").intValue();
                        if (cardDesc.getOptions().containsKey(value)) {
                            cardDesc.setControlValue(value);
                            mIvControlLayout.setTag(cardDesc);
                            loadSvgOpen(mContext, cardDesc.getOptions().get((int) cardDesc.getControlValue()).getIcon());
                        }
                    } else if (cardDesc.getControlValue() instanceof String && cardDesc.getOptions() != null) {
                        // A non-numeric string falls back to key 0, which is shown only if the
                        // options contain 0.
                        int value = 0;
                        if (UiCardUtil.isDouble((String) cardDesc.getControlValue())) {
                            value = Double.valueOf((String) cardDesc.getControlValue()).intValue();
                            cardDesc.setControlValue(value);
                        }
                        if (cardDesc.getOptions().containsKey(value)) {
                            mIvControlLayout.setTag(cardDesc);
                            loadSvgOpen(mContext, cardDesc.getOptions().get(value).getIcon());
                        }
                    }
                }
            } else {
                // Cards without a control hide the icon.
                mIvControlLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 在线页面
     */
    public void bindDataOnline(DeviceListAndStatusResult listdata) {
        // Reads the online property only when network equals 1 and the device is not in offline
        // sleep. Otherwise the card looks online with its state line hidden.
        if (listdata.getNetwork() == 1 && !listdata.isOfflineSleep()) {
            List<DeviceListAndStatusResult.DeviceStatusProperty> statusProperties = listdata.getProperties();
            Boolean online = null;
            if (statusProperties != null) {
                for (int i = 0; i < statusProperties.size(); i++) {
                    DeviceListAndStatusResult.DeviceStatusProperty statusProperty = statusProperties.get(i);
                    Object value = statusProperty.getValue();
                    // Boolean values are compared as strings against the online constants, and the
                    // last matching property wins.
                    if (value instanceof Boolean) {
                        value = String.valueOf(value);
                    }
                    if (DeviceProperty.P_ONLINE.equals(statusProperty.getProperty())) {
                        if (DeviceProperty.V_ONLINE_TRUE.equals(value)) {
                            online = Boolean.TRUE;
                        } else if (DeviceProperty.V_ONLINE_FALSE.equals(value)) {
                            online = Boolean.FALSE;
                        }
                    }
                }
            }
            // If no usable online property is found, the state line is hidden. An explicit false
            // shows the offline message and true shows the online one.
            if (online == null) {
                showCardOnline();
                LogUtil.d(TAG, "mTvState GONE 4");
                mTvState.setVisibility(GONE);
                mIvDivider.setVisibility(GONE);
            } else if (!online) {
                showCardOffline();
                mTvState.setText(R.string.device_offline);
            } else {
                showCardOnline();
                mTvState.setText(R.string.device_online);
            }
        } else {
            showCardOnline();
            mIvState.setVisibility(View.GONE);
            LogUtil.d(TAG, "mTvState GONE 5");
            mTvState.setVisibility(GONE);
            mIvDivider.setVisibility(GONE);
        }
    }

    /**
     * Returns the CardDesc from the last bind. It is null when the device failed a support check
     * or had no card id.
     */
    public CardDesc getCardDesc() {
        return mCardDesc;
    }

    public boolean getIsOnline() {
        return mOnline;
    }

    /**
     * Inflates the layout into this view and wires both control views to the same click listener.
     * Each constructor calls it, so all view fields are set before any bind.
     */
    protected void init(Context context) {
        mContext = context;
        mParent = LayoutInflater.from(context).inflate(R.layout.card_content_grid, this);
        mWholeLayout = (LinearLayout) mParent.findViewById(R.id.ll_item);
        mDesLayout = (RelativeLayout) mParent.findViewById(R.id.layout_des);
        mIvCompany = (ImageView) mParent.findViewById(R.id.iv_company);
        mTvLabel = (TextView) mParent.findViewById(R.id.tv_label);
        mIvState = (ImageView) mParent.findViewById(R.id.iv_state);
        mTvState = (TextView) mParent.findViewById(R.id.tv_state);
        mIvDivider = mParent.findViewById(R.id.iv_divier);
        mTvCompany = (TextView) mParent.findViewById(R.id.tv_company);
        mLayoutState = mParent.findViewById(R.id.layout_state);
        mTvDownload = (TextView) mParent.findViewById(R.id.tv_download_des);

        mIvControlLayout = (RelativeLayout) mParent.findViewById(R.id.ll_control);
        mIvControlLayout.setOnClickListener(mDoubleClickListener);
        mIvControl = (SVGImageView) mParent.findViewById(R.id.iv_control);
        mIvControl.setOnClickListener(mDoubleClickListener);

    }

    /**
     * Negative values are the status constants. Each one shows the download text in place of the
     * state row, with the continue status in blue. A positive value is shown as progress in the
     * formatted text, and zero changes nothing, so bindData's state row stays visible.
     */
    public void notifyDownloadChange(int value) {
        LogUtil.d(TAG, "notifyDownloadChange value:"+value);

        if (value < 0) {
            mTvDownload.setTextColor(mContext.getResources().getColor(R.color.color_40_percent_black));
            mTvDownload.setVisibility(View.VISIBLE);
            mLayoutState.setVisibility(GONE);
            switch (value) {
                case DEVICE_SDK_DOWNLOAD_STATUS_WAITING:
                    mTvDownload.setText(mContext.getResources().getString(R.string.main_fragment_device_card_download_sdk_waiting));
                    break;
                case DEVICE_SDK_DOWNLOAD_STATUS_END:
                    mTvDownload.setText(mContext.getResources().getString(R.string.main_fragment_device_card_download_sdk_end));
                    break;
                case DEVICE_SDK_DOWNLOAD_STATUS_CONTINUE:
                    mTvDownload.setTextColor(mContext.getResources().getColor(R.color.color_basic_blue));
                    mTvDownload.setText(mContext.getResources().getString(R.string.main_fragment_device_card_download_sdk_continue));
                    break;
                default:
                    break;
            }
        }
        else if (value > 0) {
            mTvDownload.setTextColor(mContext.getResources().getColor(R.color.color_40_percent_black));
            mTvDownload.setVisibility(View.VISIBLE);
            mLayoutState.setVisibility(GONE);
            mTvDownload.setText(mContext.getResources().getString(R.string.main_fragment_device_card_download_sdk_start, value));
        }

    }

    public void showError(String message) {
        ToastUtil.getInstance().showToast(message);
    }

    /**
     * Called after a switch or enum reply is applied, or right after a plugin command is sent.
     */
    public interface ControlStatusListener {
        void onControlSuccess();
    }
}
