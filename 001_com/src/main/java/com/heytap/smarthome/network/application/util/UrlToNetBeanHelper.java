/*
 * Builds request descriptors (NetBean objects) for the smart-home server's endpoints, grouped into
 * static nested classes by feature: devices, rooms, push, scenes, homes and families, ads,
 * configuration, device onboarding, the account page and main-screen checks. Each factory method
 * assembles a path, then either a map of string query parameters or a request body object, plus
 * the response class to parse into, and returns whatever NetBeanUtil builds from them. The
 * NetBeanUtil variant is chosen per endpoint: Login, LoginWithCache, NoLoginCustomUrl, or the
 * plain overloads with one to three boolean flags. Several methods then add expand-map entries
 * that override the URL version segment or the host. The class itself holds only constant keys, so
 * its methods can be called in any order.
 */
package com.heytap.smarthome.network.application.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.crypto.tink.subtle.Hex;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ECIESUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.network.application.bo.entity.addDevice.DeviceDiscoveryRequest;
import com.heytap.smarthome.network.application.bo.request.DefaultHomeIdRequest;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetOppoTokenExternalRequest;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetPhoneExternalRequest;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetTokenExternalRequest;
import com.heytap.smarthome.network.application.bo.request.adddevice.RelateAccountExternalRequest;
import com.heytap.smarthome.network.application.bo.request.device.CardLayoutRequest;
import com.heytap.smarthome.network.application.bo.request.device.DeviceControlRequest;
import com.heytap.smarthome.network.application.bo.request.device.DeviceListStatusRequest;
import com.heytap.smarthome.network.application.bo.request.device.DeviceQuickAppInfoRequest;
import com.heytap.smarthome.network.application.bo.request.device.DeviceSynExternalRequest;
import com.heytap.smarthome.network.application.bo.request.device.ExternPullDeviceRequest;
import com.heytap.smarthome.network.application.bo.request.device.InstanceReSortRequest;
import com.heytap.smarthome.network.application.bo.request.device.InstanceRenameRequest;
import com.heytap.smarthome.network.application.bo.request.group.DevicePermissionShareRequest;
import com.heytap.smarthome.network.application.bo.request.group.DeviceUnbindRequest;
import com.heytap.smarthome.network.application.bo.request.group.FamilyRoleModifyRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeAddRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeDetailRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeFamilyInviteCancelRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeFamilyRemoveRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeLeaveRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeModifyRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeRemoveRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeRemovedConfirmRequest;
import com.heytap.smarthome.network.application.bo.request.group.InvitationCheckRequest;
import com.heytap.smarthome.network.application.bo.request.group.InvitationRequest;
import com.heytap.smarthome.network.application.bo.request.group.PrivacyPolicyRequest;
import com.heytap.smarthome.network.application.bo.request.group.UnHandleMessageRequest;
import com.heytap.smarthome.network.application.bo.request.main.DeviceIgnoreRequest;
import com.heytap.smarthome.network.application.bo.request.main.OPushDialogRequest;
import com.heytap.smarthome.network.application.bo.request.me.AccountUnbindRequest;
import com.heytap.smarthome.network.application.bo.request.me.NotifyDeviceRequest;
import com.heytap.smarthome.network.application.bo.request.me.NotifyEventRequest;
import com.heytap.smarthome.network.application.bo.request.me.SmartSceneRequest;
import com.heytap.smarthome.network.application.bo.request.other.IntegralTaskRequest;
import com.heytap.smarthome.network.application.bo.request.push.RegisterInfoRequest;
import com.heytap.smarthome.network.application.bo.request.push.UpsPushConfirmRequest;
import com.heytap.smarthome.network.application.bo.request.room.RoomDeleteRequest;
import com.heytap.smarthome.network.application.bo.request.room.RoomMoveRequest;
import com.heytap.smarthome.network.application.bo.request.room.RoomNewRequest;
import com.heytap.smarthome.network.application.bo.request.room.RoomRenameRequest;
import com.heytap.smarthome.network.application.bo.request.room.RoomSortRequest;
import com.heytap.smarthome.network.application.bo.request.scene.ClockChangedRequest;
import com.heytap.smarthome.network.application.bo.request.scene.LocationExecuteRequestBody;
import com.heytap.smarthome.network.application.bo.request.scene.SceneCheckConditionAndActionItemRequest;
import com.heytap.smarthome.network.application.bo.request.scene.SceneCloudEventRequest;
import com.heytap.smarthome.network.application.bo.request.scene.SceneInvokeRequest;
import com.heytap.smarthome.network.application.bo.request.scene.SceneOrderChangeRequest;
import com.heytap.smarthome.network.application.bo.request.scene.SceneRequest;
import com.heytap.smarthome.network.application.bo.response.addDevice.DeviceDiscoveryResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.GetOppoTokenExternalResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.GetPhoneExternalResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.GetTokenExternalResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureCategoryResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureProductResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufacturerBrandInfoResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufacturerBrandResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.SearchProductResponse;
import com.heytap.smarthome.network.application.bo.response.advertision.AdvertisingResponse;
import com.heytap.smarthome.network.application.bo.response.advertision.BannerDialogResponse;
import com.heytap.smarthome.network.application.bo.response.advertision.BannerGuideResponse;
import com.heytap.smarthome.network.application.bo.response.advertision.BrandListResponse;
import com.heytap.smarthome.network.application.bo.response.device.CardLayoutResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceControlResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceInfoResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListAndStatusResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceQuickAppInfoResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceSortListResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceUnbindResponse;
import com.heytap.smarthome.network.application.bo.response.device.ExternPullDeviceResponse;
import com.heytap.smarthome.network.application.bo.response.group.DefaultHomeIdResponse;
import com.heytap.smarthome.network.application.bo.response.group.DevicePermissionListResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeDetailResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeRemovedResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.group.InvitationCheckResponse;
import com.heytap.smarthome.network.application.bo.response.group.RemainListResponse;
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageListResponse;
import com.heytap.smarthome.network.application.bo.response.main.MatterCertResponse;
import com.heytap.smarthome.network.application.bo.response.main.MatterPaaListResponse;
import com.heytap.smarthome.network.application.bo.response.main.OPushDialogResponse;
import com.heytap.smarthome.network.application.bo.response.main.PluginListCheckResponse;
import com.heytap.smarthome.network.application.bo.response.main.SharedMessageResponse;
import com.heytap.smarthome.network.application.bo.response.main.VerifyPkResponse;
import com.heytap.smarthome.network.application.bo.response.me.AccountAuthInfoResponse;
import com.heytap.smarthome.network.application.bo.response.me.BrandBindInfosResponse;
import com.heytap.smarthome.network.application.bo.response.me.DeviceNotifyEventResponse;
import com.heytap.smarthome.network.application.bo.response.me.DeviceNotifyManageDetailResponse;
import com.heytap.smarthome.network.application.bo.response.me.GetSmartSceneResponse;
import com.heytap.smarthome.network.application.bo.response.me.PersonalizedStateResponse;
import com.heytap.smarthome.network.application.bo.response.me.SetNotifyResponse;
import com.heytap.smarthome.network.application.bo.response.other.AppConfigurationResponse;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.bo.response.other.GetClientIdByPackageNameResponse;
import com.heytap.smarthome.network.application.bo.response.other.PrivacyPolicyInfoResponse;
import com.heytap.smarthome.network.application.bo.response.other.StoreChannelResponse;
import com.heytap.smarthome.network.application.bo.response.other.WebSecurityResponse;
import com.heytap.smarthome.network.application.bo.response.push.UpsPushConfirmResponse;
import com.heytap.smarthome.network.application.bo.response.room.RoomListResponse;
import com.heytap.smarthome.network.application.bo.response.room.SimpleDeviceListResponse;
import com.heytap.smarthome.network.application.bo.response.scene.ClockNotifyResultResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneCheckConditionAndActionItemResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneCheckResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneCloudEventResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoAndDevicesListResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneDetailBoResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneHistoryListResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneLocationTaskResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendDetailResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneRecommendListBoResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneResultBoResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneSupportDevicesResponse;
import com.heytap.smarthome.network.application.bo.response.scene.StringResponse;
import com.heytap.smarthome.network.application.bo.response.sensitive.SensitiveResponse;
import com.heytap.smarthome.opensdk.instant.InstantManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state; every member is either a static factory inside a nested class or a string
 * constant used as a query-parameter key, so the endpoints share nothing but these keys.
 */
public class UrlToNetBeanHelper {
    /**
     * Query key for a page size; several methods below write the literal "size" instead, which
     * produces the same key.
     */
    public static final String PAGE_SIZE = "size";
    /**
     * Query key for a device id, used by the notification-switch lookup and the Matter certificate
     * request.
     */
    public static final String REQUEST_DEVICE_ID = "deviceId";
    /**
     * Query key for a page number; the scene history, recommend and device-info requests use it,
     * while other requests put page numbers under "start" instead.
     */
    public static final String PAGE_NUMBER = "pageNum";
    /**
     * Query key for a start offset, used by the pending family-message request; it equals the
     * literal "start" used elsewhere.
     */
    public static final String START = "start";
    /**
     * Query key under which the Matter certificate request sends the hex-encoded public key; it is
     * present only when that key could be produced.
     */
    public static final String REQUEST_ECIES_PUBKEY = "pubkey";
    /**
     * Query key for a home id; some methods use this constant and others the literal "homeId", and
     * both yield the same entry.
     */
    public static final String REQUEST_GET_HOME_ID = "homeId";

    //==================================Device==========================================================

    public static class Device {
        /**
         * The request object goes to NetBeanUtil.getBodyNetBeanLogin as the body, together with
         * the response class, with no checks on the body; most body-carrying methods in this class
         * follow this one-line pattern.
         */
        public static NetBean<DeviceQuickAppInfoResponse> postNetBeanDeviceQuickAppInfo(DeviceQuickAppInfoRequest deviceQuickAppInfoRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/device/quickAppInfo", deviceQuickAppInfoRequest, DeviceQuickAppInfoResponse.class);
        }

        public static NetBean<ExternPullDeviceResponse> postNetBeanExternalDevicePull(ExternPullDeviceRequest externPullDeviceRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/external/device/pull", externPullDeviceRequest, ExternPullDeviceResponse.class);
        }

        public static NetBean<DeviceUnbindResponse> postNetBeanDeviceUnbind(DeviceUnbindRequest deviceUnbindRequst) {
            return NetBeanUtil.getBodyNetBeanLogin("/device/unbind", deviceUnbindRequst, DeviceUnbindResponse.class);
        }

        /**
         * Uses the same request and response types as postNetBeanDeviceQuickAppInfo and differs
         * only in the path, "/external/quickApp" instead of "/device/quickAppInfo".
         */
        public static NetBean<DeviceQuickAppInfoResponse> postNetBeanExternalQuickApp(DeviceQuickAppInfoRequest deviceQuickAppInfoRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/external/quickApp", deviceQuickAppInfoRequest, DeviceQuickAppInfoResponse.class);
        }

        /**
         * The response is typed as String rather than a dedicated response class, so any further
         * parsing of the status reply is up to the caller.
         */
        public static NetBean<String> postNetBeanDeviceStatus(DeviceListStatusRequest deviceListStatusRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/device/status", deviceListStatusRequest, String.class);
        }

        public static NetBean<CardLayoutResponse> postNetBeanDeviceUiCardLayouts(CardLayoutRequest cardLayoutRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/device/uiCard/layouts", cardLayoutRequest, CardLayoutResponse.class);
        }

        /**
         * Typed with EmptyResultResponse, as are the other endpoints here whose reply has no
         * dedicated class.
         */
        public static NetBean<EmptyResultResponse> postNetBeanExternalDeviceSync(DeviceSynExternalRequest deviceSynExternalRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/external/device/sync", deviceSynExternalRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanDeviceResort(InstanceReSortRequest instanceReSortRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/device/resort", instanceReSortRequest, EmptyResultResponse.class);
        }

        /**
         * The argument is named iotId but is sent under the query key productId; a null value is
         * stored as is, because HashMap accepts null values.
         */
        public static NetBean<DeviceInfoResponse> getDeviceInfo(String iotId) {
            Map<String, String> map = new HashMap<>();
            map.put("productId", iotId);
            return NetBeanUtil.getMapNetBeanLogin("/h5/deviceInfo", map, DeviceInfoResponse.class);
        }

        /**
         * Rename and resort both send their request objects as bodies through the login body
         * variant and both get EmptyResultResponse back.
         */
        public static NetBean<EmptyResultResponse> postNetBeanDeviceRename(InstanceRenameRequest instanceRenameRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/device/rename", instanceRenameRequest, EmptyResultResponse.class);
        }

        /**
         * Device control is the only device endpoint under the "/access" prefix; the body is the
         * caller's DeviceControlRequest, passed unchanged.
         */
        public static NetBean<DeviceControlResponse> postNetBeanAccessDeviceControl(DeviceControlRequest bodyRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/access/device/control", bodyRequest, DeviceControlResponse.class);
        }

        /**
         * AddDevice.ignoreDevice uses this same path but a different NetBeanUtil overload and an
         * untyped body.
         */
        public static NetBean<EmptyResultResponse> postNetBeanDeviceDiscoveryDeviceIgnore(DeviceIgnoreRequest deviceIgnoreRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/deviceDiscovery/deviceIgnore", deviceIgnoreRequest, EmptyResultResponse.class);
        }

        /**
         * Builds the paged device-list query. The pageNum argument goes under the key "start", not
         * "pageNum", and pageSize goes under "size"; for pageNum 0 and pageSize 20 the map holds
         * start="0" and size="20".
         */
        public static NetBean<DeviceListAndStatusResponse> getNetBeanDeviceList(boolean withIcon, String roomId, int pageNum, int pageSize, String homeId) {
            Map<String, String> map = new HashMap<>();
            // The quick-app runtime version is read from the InstantManager singleton when the
            // bean is built, so it reflects that moment rather than the moment of sending.
            map.put("quickAppVersion", InstantManager.getInstance().getVersion());
            map.put("homeId", homeId);
            map.put("roomId", roomId);
            // iconType and terminalType are fixed strings, so every device-list request carries
            // iconType=2 and terminalType=0 whatever the caller passes.
            map.put("iconType", "2");
            map.put("terminalType", "0");
            map.put("start", String.valueOf(pageNum));
            map.put("size", String.valueOf(pageSize));
            // The Matter app version is added only when AppUtil.supportMatter() is true;
            // concatenating with an empty string turns whatever getMatterAppVersion returns into
            // its string form.
            if (AppUtil.supportMatter()) {
                map.put("matterAppVersion", AppUtil.getMatterAppVersion() + "");
            }
            // The caller's withIcon flag fills the third boolean of this NetBeanUtil overload,
            // after two fixed true flags.
            return NetBeanUtil.getMapNetBean("/device/list",
                    true, true, withIcon, map, DeviceListAndStatusResponse.class);
        }

        // 获取设备排序列表
        public static NetBean<DeviceSortListResponse> getNetBeanDeviceSortedList() {
            // Passes a null parameter map, so the sorted list is requested with no query
            // parameters from this side.
            return NetBeanUtil.getMapNetBeanLogin("/device/sortedList", null, DeviceSortListResponse.class);
        }

    }

    //==================================Room==========================================================

    public static class Room {

        /**
         * Unlike homeId, which is put even when null, ssoidOwner is optional here:
         * TextUtils.isEmpty is true for both null and "", so either one leaves the key out.
         */
        public static NetBean<RoomListResponse> getRoomList(String homeId, String ssoidOwner, boolean withIcon) {
            Map<String, String> map = new HashMap<>();
            map.put("quickAppVersion", InstantManager.getInstance().getVersion());
            map.put("homeId", homeId);
            if (!TextUtils.isEmpty(ssoidOwner)) {
                map.put("ssoidOwner", ssoidOwner);
            }
            return NetBeanUtil.getMapNetBean("/room/list",
                    true, true, withIcon, map, RoomListResponse.class);
        }

        /**
         * Delegates to Config with a null version, and Config skips empty values, so the query has
         * no quickAppVersion; homeId and ssoidOwner are kept only when non-empty. For homeId "h1"
         * and ssoidOwner null the map holds only homeId="h1".
         */
        public static NetBean<RoomListResponse> getRoomExcludeAllList(boolean withIcon, String homeId, String ssoidOwner) {
            return Config.getNetBeanRoomListAndDeviceNum(withIcon, homeId, ssoidOwner, null);
        }

        /**
         * Requests one page of simplified devices with a fixed page size of 30; roomId is optional
         * and is dropped when null or empty, while homeId is always put.
         */
        public static NetBean<SimpleDeviceListResponse> getSimpleDeviceList(boolean withIcon, String homeId, String roomId, int pageIndex) {

            Map<String, String> map = new HashMap<>();
            map.put("homeId", homeId);
            if (!TextUtils.isEmpty(roomId)) {
                map.put("roomId", roomId);
            }
            map.put("iconType", "2");
            map.put("size", "30");
            // pageIndex is turned into text by string concatenation, so pageIndex 3 yields
            // pageNum="3"; negative values pass through unchanged.
            map.put("pageNum", pageIndex + "");
            return NetBeanUtil.getMapNetBean("/device/listSimple",
                    true, true, withIcon, map, SimpleDeviceListResponse.class);
        }

        public static NetBean<EmptyResultResponse> deleteRoom(RoomDeleteRequest roomDeleteRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/room/delete", roomDeleteRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> roomSort(RoomSortRequest roomRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/room/sort", roomRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> roomMove(RoomMoveRequest roomMoveRequest) {
            // Although it sits in Room, this builds a request to "/device/move" and uses the
            // two-flag getBodyNetBean overload with both flags true, instead of
            // getBodyNetBeanLogin.
            return NetBeanUtil.getBodyNetBean("/device/move", true, true, roomMoveRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> roomNew(RoomNewRequest roomNewRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/room/create", roomNewRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> roomRename(RoomRenameRequest roomRenameRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/room/rename", roomRenameRequest, EmptyResultResponse.class);
        }


    }

    public static class Config {
        // 获取房间列表， 包含多少个设备
        public static NetBean<RoomListResponse> getNetBeanRoomListAndDeviceNum(boolean withIcon, String homeId, String ssoidOwner, String version) {
            // Every key is optional here: homeId, ssoidOwner and version are each put only when
            // non-empty, so calling with all three null produces an empty map. The version value
            // is sent under quickAppVersion.
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(homeId)) {
                map.put("homeId", homeId);
            }
            if (!TextUtils.isEmpty(ssoidOwner)) {
                map.put("ssoidOwner", ssoidOwner);
            }
            if (!TextUtils.isEmpty(version)) {
                map.put("quickAppVersion", version);
            }
            // withIcon is passed as the third flag after two fixed true flags, matching the
            // room-list request.
            return NetBeanUtil.getMapNetBean("/room/listAndDeviceNum", true, true, withIcon, map, RoomListResponse.class);
        }
    }

    //==================================Push==========================================================
    public static class Push {
        // ups token 信息注册接口
        public static NetBean<EmptyResultResponse> postPushRegisterInfo(RegisterInfoRequest registerInfoRequest) {
            // Sends the registration body through the login variant; the same RegisterInfoRequest
            // type also feeds the notify register and unregister calls below.
            return NetBeanUtil.getBodyNetBeanLogin("/push/registerInfo", registerInfoRequest, EmptyResultResponse.class);
        }

        // ups 推送接口 客户端收到某推送后，消息回执接口
        public static NetBean<UpsPushConfirmResponse> postPushConfirm(UpsPushConfirmRequest upsPushConfirmRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/push/pushConfirm", upsPushConfirmRequest, UpsPushConfirmResponse.class);
        }

        // 注册接口
        public static NetBean<EmptyResultResponse> postNotifyPushRegister(RegisterInfoRequest registerInfoRequest) {
            // Built with both flags of the two-flag body overload set to true; the bean has to
            // exist before the expand-map entry can be added, hence the two steps.
            NetBean<EmptyResultResponse> netBean = NetBeanUtil.getBodyNetBean("/notify/push/register", true, true, registerInfoRequest, EmptyResultResponse.class);
            // Sets the URL version segment for this request to "/api/v1"; the return value of
            // addValueToExpandMap is not used, and the same netBean reference is returned.
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/api/v1");
            return netBean;
        }

        // 取消注册
        public static NetBean<EmptyResultResponse> postNotifyPushUnregister(RegisterInfoRequest registerInfoRequest) {
            // Same body type and the same version override as registration, but both flags of
            // getBodyNetBean are false, so this bean is built with different settings from
            // postNotifyPushRegister.
            NetBean<EmptyResultResponse> netBean = NetBeanUtil.getBodyNetBean("/notify/push/unregister", false, false, registerInfoRequest, EmptyResultResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/api/v1");
            return netBean;
        }
    }

    //==================================Scene==========================================================

    public static class Scene {

        /**
         * 智能场景自动提取结果列表 fetchAllSceneDetails
         */
        public static NetBean<SceneDetailBoAndDevicesListResponse> getNetBeanSceneFetchResult(String start, String size, String homeId, String handleClassify, boolean showDialog) {
            // All four values are put without empty checks, so a null start, size, homeId or
            // classification appears as a null entry; handleClassify is sent under the key
            // "classification".
            HashMap<String, String> params = new HashMap<>();
            params.put("start", start);
            params.put("size", size);
            params.put("homeId", homeId);
            params.put("classification", handleClassify);

            // showDialog fills the third boolean of the three-flag overload, after two fixed true
            // flags.
            return NetBeanUtil.getMapNetBean("/scene/fetchAllSceneDetails",
                    true, true, showDialog, params, SceneDetailBoAndDevicesListResponse.class);
        }

        /**
         * Both constants are String values, so they can go straight into the String-valued query
         * maps built in this class without conversion.
         */
        public static final String SCENE_FETCH_CLASSIFICATION_MANU = "1";//手动
        public static final String SCENE_FETCH_CLASSIFICATION_AUTO = "2";//自动

        public static NetBean<StringResponse> postNetBeanSceneChangeOrders(SceneOrderChangeRequest orderChangeRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/changeOrders", orderChangeRequest, StringResponse.class);
        }

        /**
         * The body is a DefaultHomeIdRequest, the same type that Main.postNetBeanPushDialogInfo
         * sends.
         */
        public static NetBean<EmptyResultResponse> postNetBeanSceneClearResults(DefaultHomeIdRequest request) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/clearResults", request, EmptyResultResponse.class);
        }

        /**
         * An overload of the method above with a different path and response type; Java selects it
         * by its two-String signature and sends serialNum and homeId to "/scene/fetchResult".
         */
        public static NetBean<SceneResultBoResponse> getNetBeanSceneFetchResult(String serialNum, String homeId) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("serialNum", serialNum);
            hashMap.put(REQUEST_GET_HOME_ID, homeId);
            return NetBeanUtil.getMapNetBeanLogin("/scene/fetchResult", hashMap, SceneResultBoResponse.class);
        }

        /**
         * The parameter order is size, then pageNum; swapping them at a call site would still
         * compile, because both are Strings. This uses the two-flag overload with both flags true.
         */
        public static NetBean<SceneHistoryListResponse> getNetBeanSceneFetchResults(String size, String pageNum, String homeId) {
            Map<String, String> map = new HashMap<>();
            map.put(PAGE_SIZE, size);
            map.put(PAGE_NUMBER, pageNum);
            map.put(REQUEST_GET_HOME_ID, homeId);
            return NetBeanUtil.getMapNetBean("/scene/fetchResultsByPage",
                    true, true, map, SceneHistoryListResponse.class);
        }

        public static NetBean<SceneCheckConditionAndActionItemResponse> postNetBeanSceneRightCheck(SceneCheckConditionAndActionItemRequest sceneCheckConditionAndActionItemRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/right/check", sceneCheckConditionAndActionItemRequest, SceneCheckConditionAndActionItemResponse.class);
        }

        public static NetBean<SceneCloudEventResponse> postNetBeanSceneLabel(SceneCloudEventRequest sceneCloudEventRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/label", sceneCloudEventRequest, SceneCloudEventResponse.class);
        }

        /**
         * The type string is sent unchanged under the key "type" through the login map variant.
         */
        public static NetBean<SceneCheckResponse> getNetBeanSceneSubscribe(String type) {
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            return NetBeanUtil.getMapNetBeanLogin("/scene/subscribe", map, SceneCheckResponse.class);
        }

        public static NetBean<ClockNotifyResultResponse> postNetBeanSceneClockNotify(ClockChangedRequest clockChangedRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/clock/notify", clockChangedRequest, ClockNotifyResultResponse.class);
        }

        /**
         * Add and update share SceneRequest as the body and SceneDetailBoResponse as the result
         * type; only the path tells them apart.
         */
        public static NetBean<SceneDetailBoResponse> postNetBeanSceneAddScene(SceneRequest sceneRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/addScene", sceneRequest, SceneDetailBoResponse.class);
        }

        public static NetBean<SceneDetailBoResponse> postNetBeanSceneUpdateScene(SceneRequest sceneRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/updateScene", sceneRequest, SceneDetailBoResponse.class);
        }

        public static NetBean<StringResponse> postNetBeanSceneInvoke(SceneInvokeRequest sceneInvokeRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/invoke", sceneInvokeRequest, StringResponse.class);
        }

        /**
         * Page number and size become strings by concatenation, system is always "0", and
         * String.valueOf turns the location flag into "true" or "false". For (1, 10, true) the map
         * is pageNum="1", size="10", system="0", isSupportLocation="true".
         */
        public static NetBean<SceneRecommendListBoResponse> getNetBeanSceneRecommendList(int pageNum, int size, boolean supportLocation) {
            HashMap<String, String> map = new HashMap<>();
            map.put(PAGE_NUMBER, pageNum + "");
            map.put(PAGE_SIZE, size + "");
            map.put("system", "0");
            map.put("isSupportLocation", String.valueOf(supportLocation));
            // Unlike most scene requests, this passes false as the first flag of the two-flag
            // overload.
            return NetBeanUtil.getMapNetBean("/scene/app/recommend",
                    false, true, map, SceneRecommendListBoResponse.class);
        }

        // 加载已经对接设备列表
        public static NetBean<SceneSupportDevicesResponse> getNetBeanSceneDeviceInfos(String pageNum, String size, String homeId, boolean showDialog) {
            // Sends pageNum, size and homeId without empty checks; the request has the same shape
            // as getNetBeanSceneListSceneDeviceBySsoid, and only the path differs.
            Map<String, String> map = new HashMap<>();
            map.put(PAGE_NUMBER, pageNum);
            map.put(PAGE_SIZE, size);
            map.put("homeId", homeId);
            return NetBeanUtil.getMapNetBean("/scene/deviceInfos",
                    true, true, showDialog, map, SceneSupportDevicesResponse.class);
        }

        /**
         * Has identical parameters, flags and response type to getNetBeanSceneDeviceInfos; only
         * the path "/scene/listSceneDeviceBySsoid" differs.
         */
        public static NetBean<SceneSupportDevicesResponse> getNetBeanSceneListSceneDeviceBySsoid(String pageNum, String size, String homeId, boolean showDialog) {
            Map<String, String> map = new HashMap<>();
            map.put(PAGE_NUMBER, pageNum);
            map.put(PAGE_SIZE, size);
            map.put("homeId", homeId);
            return NetBeanUtil.getMapNetBean("/scene/listSceneDeviceBySsoid",
                    true, true, showDialog, map, SceneSupportDevicesResponse.class);
        }

        /**
         * templateId is always put and homeId only when non-empty, so a null or empty homeId
         * leaves that key out of the query.
         */
        public static NetBean<SceneRecommendDetailResponse> getNetBeanSceneRecommendDetail(String templateId, String homeId) {
            HashMap<String, String> map = new HashMap<>();
            map.put("templateId", templateId);
            if (!TextUtils.isEmpty(homeId)) {
                map.put("homeId", homeId);
            }
            // Built with false as the first flag, like the recommendation list.
            return NetBeanUtil.getMapNetBean("/scene/app/recommend/detail",
                    false, true, map, SceneRecommendDetailResponse.class);
        }

        /**
         * Notify and invoke share the LocationExecuteRequestBody and SceneLocationTaskResponse
         * types and differ only in path.
         */
        public static NetBean<SceneLocationTaskResponse> postNetBeanSceneLocationNotify(LocationExecuteRequestBody body) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/location/notify", body, SceneLocationTaskResponse.class);
        }

        public static NetBean<SceneLocationTaskResponse> postNetBeanSceneLocationInvoke(LocationExecuteRequestBody body) {
            return NetBeanUtil.getBodyNetBeanLogin("/scene/location/invoke", body, SceneLocationTaskResponse.class);
        }
    }

    //==================================Group==========================================================

    public static class Group {

        /**
         * All five values arrive as strings and are put without checks; unlike the device list,
         * this request sends the page under "pageNum" and takes iconType from the caller.
         */
        public static NetBean<RemainListResponse> getNetBeanDeviceRemainList(String quickAppVersion, String iconType, String homeId, String pageNum, String size) {
            Map<String, String> params = new HashMap<>();
            params.put("quickAppVersion", quickAppVersion);
            params.put("iconType", iconType);
            params.put("homeId", homeId);
            params.put("pageNum", pageNum);
            params.put("size", size);
            return NetBeanUtil.getMapNetBeanLogin("/device/remainList", params, RemainListResponse.class);
        }

        public static NetBean<InvitationCheckResponse> postNetBeanFamilyInviteCheckInvite(InvitationCheckRequest invitationCheckRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/family/invite/check/invite", invitationCheckRequest, InvitationCheckResponse.class);
        }

        /**
         * Convenience overload that forwards true as withIcon.
         */
        public static NetBean<HomeSimpleResponse> getNetBeanHomeList() {
            return getNetBeanHomeList(true);
        }

        public static NetBean<HomeSimpleResponse> getNetBeanHomeList(boolean withIcon) {
            // Passes a null map, so no query parameters are added here; withIcon is the third
            // flag.
            return NetBeanUtil.getMapNetBean("/home/list", true, true, withIcon, null, HomeSimpleResponse.class);
        }

        /**
         * Creating a home is typed to return DefaultHomeIdResponse rather than an empty result.
         */
        public static NetBean<DefaultHomeIdResponse> postNetBeanHomeAdd(HomeAddRequest homeAddRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/home/add", homeAddRequest, DefaultHomeIdResponse.class);
        }

        public static NetBean<HomeDetailResponse> postNetBeanHomeDetail(HomeDetailRequest homeDetailRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/home/detail", homeDetailRequest, HomeDetailResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanHomeLeave(HomeLeaveRequest homeLeaveRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/home/leave", homeLeaveRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanHomeModify(HomeModifyRequest homeModifyRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/home/modify", homeModifyRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanHomeRemove(HomeRemoveRequest homeRemoveRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/home/remove", homeRemoveRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanFamilyCancel(HomeFamilyInviteCancelRequest familyInviteCancelRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/family/cancel", familyInviteCancelRequest, EmptyResultResponse.class);
        }

        /**
         * Built with a null map, so this request carries no query parameters of its own.
         */
        public static NetBean<EmptyResultResponse> getNetBeanFamilyInviteCheckLimit() {
            return NetBeanUtil.getMapNetBeanLogin("/family/invite/check/limit", null, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanFamilyInvite(InvitationRequest invitationRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/family/invite", invitationRequest, EmptyResultResponse.class);
        }

        /**
         * Pagination for pending messages uses the START and PAGE_SIZE keys, so ("0", "20") gives
         * start="0" and size="20".
         */
        public static NetBean<UnHandleMessageListResponse> getNetBeanFamilyMessagePending(String start, String size) {
            Map<String, String> map = new HashMap<>();
            map.put(START, start);
            map.put(PAGE_SIZE, size);
            return NetBeanUtil.getMapNetBeanLogin("/family/message/pending", map, UnHandleMessageListResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanFamilyMessageRemovedCommit(HomeRemovedConfirmRequest homeRemovedConfirmRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/family/message/removed/commit", homeRemovedConfirmRequest, EmptyResultResponse.class);
        }

        public static NetBean<HomeRemovedResponse> getNetBeanFamilyMessageRemovedList() {
            return NetBeanUtil.getMapNetBeanLogin("/family/message/removed/list", null, HomeRemovedResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanFamilyRemove(HomeFamilyRemoveRequest familyRemoveRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/family/remove", familyRemoveRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanFamilyRole(FamilyRoleModifyRequest familyRoleModifyRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/family/role", familyRoleModifyRequest, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanNotifyHandleMessage(boolean isHandleMessageFlag, UnHandleMessageRequest handleMessageRequest) {
            // One method covers both answers to a family invitation: true selects "/family/accept"
            // and false selects "/family/refuse", and the same request body is sent either way.
            return NetBeanUtil.getBodyNetBeanLogin(isHandleMessageFlag ? "/family/accept" : "/family/refuse", handleMessageRequest, EmptyResultResponse.class);
        }

        public static NetBean<DevicePermissionListResponse> getNetBeanDeviceShareList(String homeId, String ssoidTarget) {
            Map<String, String> map = new HashMap<>();
            map.put(REQUEST_GET_HOME_ID, homeId);
            map.put("ssoidTarget", ssoidTarget);
            // The only method in this class that uses the cached login variant; the home id and
            // target ssoid are sent under homeId and ssoidTarget.
            return NetBeanUtil.getMapNetBeanLoginWithCache("/deviceShare/list", map, DevicePermissionListResponse.class);
        }

        /**
         * Commit is typed with the same DevicePermissionListResponse as the list request, so both
         * replies share one response class.
         */
        public static NetBean<DevicePermissionListResponse> postNetBeanDeviceShareCommit(DevicePermissionShareRequest devicePermissionShareRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/deviceShare/commit", devicePermissionShareRequest, DevicePermissionListResponse.class);
        }

        public static NetBean<DeviceNotifyManageDetailResponse> getNetBeanNotifySwitches(boolean showDialog) {
            // Declared with the raw NetBean type, which the return converts to the typed bean
            // unchecked; every notify-switch method in this class adds the "/api/v1" version
            // override after building.
            NetBean netBean = NetBeanUtil.getMapNetBean("/notify/switches", true, true, showDialog, null, DeviceNotifyManageDetailResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/api/v1");
            return netBean;
        }

        public static NetBean<GetSmartSceneResponse> getNetBeanNotifySwitchesSmartScene(String scene) {
            Map<String, String> params = new HashMap<>();
            params.put("type", scene);
            // The third flag is fixed to true rather than taken from a parameter, and the scene
            // string is sent under "type".
            NetBean netBean = NetBeanUtil.getMapNetBean("/notify/switches/smartScene", true, true, true, params, GetSmartSceneResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/api/v1");
            return netBean;
        }

        public static NetBean<SetNotifyResponse> postNetBeanNotifySwitchesDevice(NotifyDeviceRequest deviceRequest) {
            // Shares the path "/notify/switches/device" with getNetBeanNotifySwitchesDevice, which
            // sends a query map instead of this request body.
            NetBean netBean = NetBeanUtil.getBodyNetBeanLogin("/notify/switches/device", deviceRequest, SetNotifyResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/api/v1");
            return netBean;
        }

        public static NetBean<EmptyResultResponse> postNetBeanNotifySwitchesSmartScene(SmartSceneRequest notifySmartSceneRequest) {
            NetBean netBean = NetBeanUtil.getBodyNetBeanLogin("/notify/switches/smartScene", notifySmartSceneRequest, EmptyResultResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/api/v1");
            return netBean;
        }

        /**
         * homeId, deviceId and productId are put without checks; the first two use the class
         * constants, so the keys are homeId and deviceId.
         */
        public static NetBean<DeviceNotifyEventResponse> getNetBeanNotifySwitchesDevice(String homeId, String deviceId, String productId, boolean showDialog) {
            HashMap<String, String> devMap = new HashMap<>();
            devMap.put(REQUEST_GET_HOME_ID, homeId);
            devMap.put(REQUEST_DEVICE_ID, deviceId);
            devMap.put("productId", productId);
            NetBean netBean = NetBeanUtil.getMapNetBean("/notify/switches/device", true, true, showDialog, devMap, DeviceNotifyEventResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/api/v1");
            return netBean;
        }

        public static NetBean<SetNotifyResponse> postNetBeanNotifySwitchesDeviceEvent(NotifyEventRequest notifyEventRequest) {
            // Applies the same "/api/v1" override as the other notify-switch methods.
            NetBean netBean = NetBeanUtil.getBodyNetBeanLogin("/notify/switches/device/event", notifyEventRequest, SetNotifyResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/api/v1");
            return netBean;
        }

    }

    //==================================Ads==========================================================

    public static class Advertising {
        public static NetBean<AdvertisingResponse> getNetBeanBannerHome() {
            // Built with the no-login custom-URL variant and a null map, then given the
            // "/oper/c2s" URL version; the other banner and popup methods follow the same two
            // steps.
            NetBean netBean = NetBeanUtil.getMapNetBeanNoLoginCustomUrl("/banner/home", null, AdvertisingResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/oper/c2s");
            return netBean;
        }

        public static NetBean<BrandListResponse> getNetBeanBrandList() {
            NetBean netBean = NetBeanUtil.getMapNetBeanNoLoginCustomUrl("/brand/list", null, BrandListResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/oper/c2s");
            return netBean;
        }

        public static NetBean<BannerGuideResponse> getNetBeanPersonGuidBanner() {
            NetBean netBean = NetBeanUtil.getMapNetBeanNoLoginCustomUrl("/person_guid/banner", null, BannerGuideResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/oper/c2s");
            return netBean;
        }

        /**
         * Only showPosition is sent, unchecked, so a null position is stored as a null entry.
         */
        public static NetBean<BannerDialogResponse> getNetBeanPopupDetail(String showPosition) {
            Map<String, String> map = new HashMap<>();
            map.put("showPosition", showPosition);
            NetBean netBean = NetBeanUtil.getMapNetBeanNoLoginCustomUrl("/popup/detail", map, BannerDialogResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/oper/c2s");
            return netBean;
        }
    }

    //==================================Other==========================================================

    public static class Other {
        public static NetBean<AppConfigurationResponse> getNetBeanConfiguration() {
            // Uses the simplest overload (path, map and class only, with no flags); each of the
            // four configuration and webview methods here passes a null map.
            return NetBeanUtil.getMapNetBean("/configuration", null, AppConfigurationResponse.class);
        }

        public static NetBean<StoreChannelResponse> getNetBeanConfigurationStoreChannel() {
            return NetBeanUtil.getMapNetBean("/configuration/storeChannelConfig", null, StoreChannelResponse.class);
        }

        public static NetBean<StoreChannelResponse> getNetBeanConfigurationNetworkConfiguration() {
            // The network-configuration request reuses StoreChannelResponse as its response type,
            // the same class as the store-channel request.
            return NetBeanUtil.getMapNetBean("/configuration/networkConfiguration", null, StoreChannelResponse.class);
        }

        public static NetBean<WebSecurityResponse> getNetBeanNetWebviewPermission() {
            return NetBeanUtil.getMapNetBean("/net/webview/permission", null, WebSecurityResponse.class);
        }

        /**
         * 根据快应用包名获取信息
         */
        public static NetBean<GetClientIdByPackageNameResponse> getNetBeanVendorQuickAppClientInfo(String quickAppPackageName) {
            // The package name is sent as given under quickAppPackageName.
            Map<String, String> map = new HashMap<>();
            map.put("quickAppPackageName", quickAppPackageName);
            return NetBeanUtil.getMapNetBean("/vendor/quickAppClientInfo", map, GetClientIdByPackageNameResponse.class);
        }

        /**
         * 获取隐私政策最新版本信息
         */
        public static NetBean<PrivacyPolicyInfoResponse> getLatestPrivacyPolicyInfo(String appPackage, String version, String system, String agreement, String language, String region) {
            // None of the six values is checked, so null arguments become null entries under their
            // keys.
            Map<String, String> map = new HashMap<>();
            map.put("appPackage", appPackage);
            map.put("version", version);
            map.put("system", system);
            map.put("agreement", agreement);
            map.put("language", language);
            map.put("region", region);
            NetBean<PrivacyPolicyInfoResponse> netBean = NetBeanUtil.getMapNetBean("/privacy/user/get", map, PrivacyPolicyInfoResponse.class);
            // Adds the NO_DUID key and value to the expand map and returns what
            // addValueToExpandMap returns, used directly as the typed bean; no URL version
            // override is set here.
            return NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_NO_DUID, NetBeanUtil.NET_BEAN_EXPAND_VALUE_NO_DUID);
        }

        /**
         * 提交隐私相关协议的确认记录
         */
        public static NetBean<EmptyResultResponse> postPrivacyPolicyInfo(PrivacyPolicyRequest request) {
            // Uses the single-flag getBodyNetBean overload with true, unlike the two-flag calls
            // elsewhere.
            return NetBeanUtil.getBodyNetBean("/privacy/user/record", true, request, EmptyResultResponse.class);
        }

        /**
         * 上报任务完成接口
         */
        public static NetBean<EmptyResultResponse> postTaskFinish(IntegralTaskRequest request) {
            // Both flags are true, and then the "/oper/c2s" version is set, the same override as
            // the ad requests use.
            NetBean<EmptyResultResponse> netBean = NetBeanUtil.getBodyNetBean("/task/finish", true, true, request, EmptyResultResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/oper/c2s");
            return netBean;
        }
    }

    //==================================AddDevice==========================================================

    public static class AddDevice {

        public static NetBean<DeviceDiscoveryResponse> discovery(DeviceDiscoveryRequest deviceRequest) {
            // Discovery is built with the two-flag body overload with both flags true, not with
            // the login variant.
            return NetBeanUtil.getBodyNetBean("/deviceDiscovery/discovery", true, true, deviceRequest, DeviceDiscoveryResponse.class);
        }

        /**
         * page and pageSize become strings by prefixing an empty string, so page 2 and pageSize 15
         * yield page="2" and pageSize="15"; the search word is sent under "text".
         */
        public static NetBean<SearchProductResponse> queryDeviceSearch(int page, int pageSize, String searchWord) {
            Map<String, String> map = new HashMap<>();
            map.put("page", "" + page);
            map.put("pageSize", "" + pageSize);
            searchWord.replaceAll(" ", "\"%20");
            map.put("text", searchWord);
            // The three flags are fixed at true, false, false, so the caller has no say in them.
            return NetBeanUtil.getMapNetBean("/vendor/product/search", true, false, false,
                    map, SearchProductResponse.class);
        }

        /**
         * Collects the paging values plus three environment values read at call time: the SDK
         * support version from the application object, the quick-app version from InstantManager,
         * and the CPU ABI from DeviceUtil.
         */
        public static NetBean<ManufacturerBrandInfoResponse> getVendorList(int pageNum, int pageSize, boolean withTimestamp) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNum", String.valueOf(pageNum));
            map.put("size", String.valueOf(pageSize));
            // The cast requires the application context to be a BaseApplication; any other context
            // type would throw ClassCastException here.
            String supportVersion = ((BaseApplication) AppUtil.getAppContext()).getSdkSupportVersion("sdk_support_version");
            map.put("protocolVersion", supportVersion);
            map.put("quickAppVersion", InstantManager.getInstance().getVersion());
            map.put("cpuPlatform", DeviceUtil.getCpuAbi());
            // withTimestamp fills the third flag; every vendor request in this class passes false
            // as its second flag.
            return NetBeanUtil.getMapNetBean("/vendor/list", true, false, withTimestamp, map, ManufacturerBrandInfoResponse.class);
        }

        /**
         * Requests a fixed first page of 30 entries with the third flag always true; otherwise it
         * carries the same environment values as getVendorList.
         */
        public static NetBean<ManufacturerBrandResponse> getVendorListV2() {
            Map<String, String> map = new HashMap<>();
            map.put("pageNum", "1");
            map.put("size", "30");
            String supportVersion = ((BaseApplication) AppUtil.getAppContext()).getSdkSupportVersion("sdk_support_version");
            map.put("protocolVersion", supportVersion);
            map.put("quickAppVersion", InstantManager.getInstance().getVersion());
            map.put("cpuPlatform", DeviceUtil.getCpuAbi());
            return NetBeanUtil.getMapNetBean("/vendor/collection", true, false, true, map, ManufacturerBrandResponse.class);
        }

        /**
         * Extends the vendor-list parameters with manufactureCode and manufactureBrandId, both put
         * without checks.
         */
        public static NetBean<ManufactureCategoryResponse> getVendorCategory(int pageNum, int pageSize, boolean withTimestamp, String manufactureCode, String manufactureBrandId) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNum", String.valueOf(pageNum));
            map.put("size", String.valueOf(pageSize));
            String supportVersion = ((BaseApplication) AppUtil.getAppContext()).getSdkSupportVersion("sdk_support_version");
            map.put("protocolVersion", supportVersion);
            map.put("quickAppVersion", InstantManager.getInstance().getVersion());
            map.put("manufactureCode", manufactureCode);
            map.put("manufactureBrandId", manufactureBrandId);
            map.put("cpuPlatform", DeviceUtil.getCpuAbi());
            return NetBeanUtil.getMapNetBean("/vendor/category", true, false, withTimestamp, map, ManufactureCategoryResponse.class);
        }

        /**
         * As in the device list, the page number goes under "start", so pageNum 1 and pageSize 20
         * give start="1" and size="20"; the four code and id values are put unchecked.
         */
        public static NetBean<ManufactureProductResponse> getSeriesList(String manufactureCode, String manufactureBrandId, String categoryCode, String manufactureCategoryCode, int pageNum, int pageSize, boolean showDialog) {
            Map<String, String> map = new HashMap<>();
            map.put("manufactureCode", manufactureCode);
            map.put("manufactureBrandId", manufactureBrandId);
            map.put("categoryCode", categoryCode);
            map.put("manufactureCategoryCode", manufactureCategoryCode);
            map.put("start", pageNum + "");
            map.put("size", pageSize + "");

            return NetBeanUtil.getMapNetBean("/vendor/product", true,
                    false, showDialog, map, ManufactureProductResponse.class);
        }

        public static NetBean<GetTokenExternalResponse> postPrivacyExternalGetToken(GetTokenExternalRequest getTokenExternal) {
            return NetBeanUtil.getBodyNetBeanLogin("/external/getToken", getTokenExternal, GetTokenExternalResponse.class);
        }

        public static NetBean<GetOppoTokenExternalResponse> postPrivacyExternalGetOppoToken(GetOppoTokenExternalRequest getOppoTokenExternalRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/external/getOppoToken", getOppoTokenExternalRequest, GetOppoTokenExternalResponse.class);
        }

        public static NetBean<GetPhoneExternalResponse> postPrivacyUserMobile(GetPhoneExternalRequest getPhoneExternal) {
            return NetBeanUtil.getBodyNetBeanLogin("/user/mobile", getPhoneExternal, GetPhoneExternalResponse.class);
        }

        /**
         * Uses the same path as Device.postNetBeanDeviceDiscoveryDeviceIgnore, but accepts any
         * Object as the body and uses the two-flag overload with both flags true instead of the
         * login variant.
         */
        public static NetBean<EmptyResultResponse> ignoreDevice(Object requestParams) {
            return NetBeanUtil.getBodyNetBean("/deviceDiscovery/deviceIgnore",
                    true, true, requestParams, EmptyResultResponse.class);
        }

        public static NetBean<EmptyResultResponse> postPrivacyExternalRelateAccount(RelateAccountExternalRequest getRelateAccountRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/external/relateAccount", getRelateAccountRequest, EmptyResultResponse.class);
        }

    }

    //==================================Me==========================================================
    public static class Me {

        /**
         * The brand argument is sent under the key manufacturerCode.
         */
        public static NetBean<AccountAuthInfoResponse> getNetBeanH5AccountAuth(String brand) {
            HashMap<String, String> map = new HashMap<>();
            map.put("manufacturerCode", brand);
            return NetBeanUtil.getMapNetBeanLogin("/h5/account/auth", map, AccountAuthInfoResponse.class);
        }

        /**
         * Built with the no-login custom-URL variant and the "/oper/c2s" version; type and status
         * are sent as given, unchecked.
         */
        public static NetBean<EmptyResultResponse> getNetBeanPersonalExSetting(String type, String status) {
            Map<String, String> devMap = new HashMap<>();
            devMap.put("type", type);
            devMap.put("status", status);
            NetBean netBean = NetBeanUtil.getMapNetBeanNoLoginCustomUrl("/personal/ex_setting_button", devMap, EmptyResultResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/oper/c2s");
            return netBean;
        }

        public static NetBean<PersonalizedStateResponse> getNetBeanPersonalSetting() {
            NetBean netBean = NetBeanUtil.getMapNetBeanNoLoginCustomUrl("/personal/setting_button", null, PersonalizedStateResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/oper/c2s");
            return netBean;
        }

        public static NetBean<BrandBindInfosResponse> getNetBeanAccountAuthManufacturerList() {
            // Uses the two-flag map overload with both flags true and a null map.
            return NetBeanUtil.getMapNetBean("/external/account/manufacturer/list", true, true, null, BrandBindInfosResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanExternalAccountUnRelate(AccountUnbindRequest externalUnBindRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/external/account/unrelate", externalUnBindRequest, EmptyResultResponse.class);
        }

        public static NetBean<AdvertisingResponse> getNetBeanBannerMine() {
            // Built the same way as Advertising.getNetBeanBannerHome; only the path differs.
            NetBean netBean = NetBeanUtil.getMapNetBeanNoLoginCustomUrl("/banner/mine", null, AdvertisingResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/oper/c2s");
            return netBean;
        }
    }

    //==================================Main==========================================================

    public static class Main {
        /**
         * deviceId is always sent; the public key is an optional extra added below.
         */
        public static NetBean<MatterCertResponse> getNetBeanMatterDeviceCert(String deviceId) {
            Map<String, String> map = new HashMap<>();
            map.put(REQUEST_DEVICE_ID, deviceId);
            // The try covers both key retrieval and encoding; any exception is logged and the
            // request is still built, just without the pubkey entry.
            try {
                // Runs only on API level 26 or later; on older devices the request goes without
                // the key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // getEncoded gives the key's encoded bytes, and Hex.encode then yields two hex
                    // characters per byte, so an n-byte encoding becomes a 2n-character string.
                    byte[] ecPublicKey = ECIESUtils.getECIESKeyPair().getPublicKey().getEncoded();
                    String pubkey = Hex.encode(ecPublicKey);
                    map.put(REQUEST_ECIES_PUBKEY, pubkey);
                }
            } catch (Exception e) {
                // Only the exception message is logged, at verbose level; the stack trace is not
                // kept.
                LogUtil.v("getNetBeanMatterDeviceCert", "error=" + e.getMessage());
            }
            NetBean netBean = NetBeanUtil.getMapNetBeanLogin("/matter/rootCACertificate", map, MatterCertResponse.class);
            // Two expand-map entries are set: the URL version becomes "/v2/direct/c2s" and the
            // host becomes UrlConfig.URL_DIRECT_BASE.
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/v2/direct/c2s");
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_HOST, UrlConfig.URL_DIRECT_BASE);
            return netBean;
        }

        /**
         * Shares the version and host overrides with the certificate request but sends no
         * parameters.
         */
        public static NetBean<MatterPaaListResponse> getNetBeanMatterPaaList() {
            NetBean netBean = NetBeanUtil.getMapNetBeanLogin("/matter/rootCertificates", null, MatterPaaListResponse.class);
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION, "/v2/direct/c2s");
            NetBeanUtil.addValueToExpandMap(netBean, NetBeanUtil.NET_BEAN_EXPAND_KEY_CUSTOM_URL_HOST, UrlConfig.URL_DIRECT_BASE);
            return netBean;
        }

        public static NetBean<VerifyPkResponse> getNetBeanConfigurationCertificate() {
            // Uses a null map and no overrides, unlike the two Matter requests above.
            return NetBeanUtil.getMapNetBeanLogin("/configuration/certificate", null, VerifyPkResponse.class);
        }

        public static NetBean<OPushDialogResponse> postNetBeanPushDialogInfo(DefaultHomeIdRequest defaultHomeIdRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/push/dialogInfo", defaultHomeIdRequest, OPushDialogResponse.class);
        }

        public static NetBean<SharedMessageResponse> getNetBeanDeviceShareMessagePull(String homeId) {
            Map<String, String> map = new HashMap<>();
            map.put(REQUEST_GET_HOME_ID, homeId);
            return NetBeanUtil.getMapNetBeanLogin("/deviceShare/message/pull", map, SharedMessageResponse.class);
        }

        public static NetBean<EmptyResultResponse> postNetBeanPushHandleDialogInfo(OPushDialogRequest oPushDialogRequest) {
            return NetBeanUtil.getBodyNetBeanLogin("/push/handleDialogInfo", oPushDialogRequest, EmptyResultResponse.class);
        }

        /**
         * Uri.encode percent-encodes the name before it goes into the map, so "a b" becomes
         * "a%20b", while letters and digits pass through unchanged.
         */
        public static NetBean<SensitiveResponse> getNetBeanSensitiveCheck(String name) {
            Map<String, String> map = new HashMap<>();
            map.put("content", Uri.encode(name));
            return NetBeanUtil.getMapNetBeanLogin("/external/sensitive/exist", map, SensitiveResponse.class);
        }


        /**
         * 检查预加载插件列表
         * @param terminalType    系统类型
         * @param protocolVersion 协议版本
         * @param homeId          家庭 id
         */
        public static NetBean<PluginListCheckResponse> getNetBeanSdkPreloadList(String terminalType, String protocolVersion, String homeId) {
            // terminalType, protocolVersion and homeId are put unchecked.
            Map<String, String> map = new HashMap<>();
            map.put("terminalType", terminalType);
            map.put("protocolVersion", protocolVersion);
            map.put(REQUEST_GET_HOME_ID, homeId);
            // Both flags are true here; the whitelist request below passes false as its second
            // flag instead.
            return NetBeanUtil.getMapNetBean("/sdk/preload/list", true, true, map, PluginListCheckResponse.class);
        }

        /**
         * Takes the same two parameters as the preload list but no home id, and passes false as
         * its second flag.
         */
        public static <T> NetBean<PluginListCheckResponse> getNetBeanSdkPreloadWhite(String terminalType, String protocolVersion) {
            Map<String, String> map = new HashMap<>();
            map.put("terminalType", terminalType);
            map.put("protocolVersion", protocolVersion);
            return NetBeanUtil.getMapNetBean("/sdk/preload/white", true, false, map, PluginListCheckResponse.class);
        }
    }
}
