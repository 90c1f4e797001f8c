/*
 * Forwards cloud requests (home sign, call answer, P2P info, home info, heartbeat and property
 * reads) to TransactionManager. It also builds P2P command frames through ProtoBufDataManager and
 * sends them through the P2PManager the caller supplies. A cloud property read turns one siid/iid
 * pair into a frame, encodes it as the pdu string, and decodes the Camera.Properties reply into
 * the camera info bean. Command methods wrap the caller's P2PReceiveCmdCallback; when a send fails
 * with a code other than 1001 and tag is not -1, they repeat the call once with tag -1. The chosen
 * resolution is saved under "user_resolution", and ProtoBufDataManager reads it back when the next
 * live stream starts.
 */
package com.smarthome.player.manager;

import android.util.Base64;

import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.PlayerLifeConstants;
import com.smarthome.player.p2p.P2PManager;
import com.smarthome.player.p2p.P2PReceiveCmdCallback;
import com.smarthome.player.transaction.RequestCallback;
import com.smarthome.player.transaction.bo.CallAnswerResponse;
import com.smarthome.player.transaction.bo.GetDevicePropertiesResponse;
import com.smarthome.player.transaction.bo.GetHomeSignResponse;
import com.smarthome.player.transaction.bo.HomeInfoResponse;
import com.smarthome.player.transaction.bo.P2PInfoResponse;
import com.smarthome.player.utils.Base64Util;
import com.smarthome.player.utils.SPUtil;
import com.smarthome.player.utils.UiUtil;

import iot.service.camera.Camera;
import iot.service.mediaStream.MediaStream;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

/**
* 设备控制管理：云端接口请求与 P2P 命令发送
*/
public class DeviceControlManager {
    private static final String TAG = "PhoneLog__#__DeviceControlManager";
    private static final String CAMERA_ONE = "com.heytap.camera";
    private static final String CAMERA_TWO = "com.heytap.camera.gwell";

    /**
     * These values combine bit by bit: ONLY_SEND_ALL (3) is ONLY_SEND_AUDIO | ONLY_SEND_VIDEO (1 |
     * 2), and DEV_REVICERI_AUDIO (7) is 3 | ONLY_RECEIV_AUDIO (4); none of these fields is read in
     * this class.
     */
    public static int ONLY_SEND_AUDIO =1; //1;发送音频，接受不到音频
    public static int ONLY_SEND_VIDEO =2; //"2: 只发送视频，接受不到视频"
    public static int ONLY_SEND_ALL =3;
    public static int ONLY_RECEIV_AUDIO =4; //"4: 只能接受到音频"
    public static int DEV_NO_REVICERI_AUDIO =3;
    public static int DEV_REVICERI_AUDIO =7;
    public static int ONLY_RECEIVER_VIDEO =8;

    /**
     * Resolution codes that setResolution turns into MediaStream.TransmitResolution through
     * forNumber; RESOLUTION_AUTO (0) matches the default ProtoBufDataManager uses when no
     * resolution has been saved.
     */
    public static final int RESOLUTION_AUTO = 0;
    public static final int RESOLUTION_LOW = 1;
    public static final int RESOLUTION_HI = 5;

    /**
     * Only the getPowerOnOff callbacks check this flag; while it is true, replies are logged and
     * requestCallback is not called. It starts false, also for each instance created after
     * release.
     */
    private boolean mIsOnDestroy = false;

    /**
     * Double-checked locking: volatile lets the unsynchronized first check see a fully built
     * instance, and the synchronized second check stops two threads from each creating one.
     */
    private volatile static DeviceControlManager sInstance;
    public static DeviceControlManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceControlManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceControlManager();
                }
            }
        }
        return sInstance;
    }
    /**
     * Only drops the shared reference: holders of the old instance keep using it, and the next
     * getInstance builds a new one.
     */
    public void release() {
        sInstance = null;
    }

    private AtomicInteger mAtomicLong = new AtomicInteger(0);


    private DeviceControlManager() {
        mIsOnDestroy = false;
    }

    /**
     * 获取家庭签名
     */
    public void getHomeSign(String homeID, String pkgName,
                            RequestCallback<GetHomeSignResponse> callback) {
        TransactionManager.getInstance().getHomeSign(homeID, pkgName, callback);
    }

    /**
     * 接听电话请求
     */
    public void upLoadTouchCallAnswer(String sign, String homeId, String eventId,
                                      boolean touched, boolean answered, RequestCallback<CallAnswerResponse> callback) {
        TransactionManager.getInstance().upLoadTouchCallAnswer(sign, homeId, eventId, touched, answered, callback);
    }

    /**
     * 获取局域网信息
     */
    public void getP2PInfoString(String deviceId,
                                 RequestCallback<P2PInfoResponse> callback) {
        TransactionManager.getInstance().getP2PInfoString(deviceId, callback);
    }

    /**
     * 获取家庭对象详情
     */
    public void getDeviceHomeInfo(String sign, String pkgName,
                                  RequestCallback<HomeInfoResponse> callback) {
        TransactionManager.getInstance().getDeviceHomeInfo(sign, pkgName, callback);
    }

    /**
     * 上报心跳信息
     */
    public void heartBeatPacketReport(boolean statusStr,
                                      RequestCallback<CallAnswerResponse> callback) {
        TransactionManager.getInstance().HeartBeatPacketReport(statusStr, callback);
    }

    /**
     * 未实现，始终返回 null
     */
    public byte[] generateSetPropertiesPackage(String deviceId, long siid,
                                               int[] iids, byte[] payload) {
        return null;
    }

    /**
     * 未实现，始终返回 null
     */
    public byte[] generateQueryPropertiesPackage(String deviceId, long siid, int[] iids) {
        return null;
    }

    /**
     * 未实现，始终返回 null
     */
    public byte[] parseActionReturnPb(byte[] response) {
        return null;
    }

    /**
     * 通过云端查询设备属性
     */
    private void queryDeviceProperties(final String subject, long siid, final int iids,
                                              final RequestCallback<GetDevicePropertiesResponse> callback) {

        // Starts empty, so the cloud request is still sent, with an empty pdu, when
        // ProtoBufDataManager returns no frame.
        String pdu = "";
        // The single iid is wrapped into a properties-read frame; ProtoBufDataManager describes
        // the header layout.
        byte[] byteVal = ProtoBufDataManager.getInstance().queryDevicePropertiesBytes(subject, siid, iids);
        if (byteVal != null) {
            // The frame is Base64-encoded by Base64Util and then percent-encoded as UTF-8; if
            // URLEncoder throws, pdu keeps the Base64 text.
            pdu = Base64Util.encodeWithSafeUrl(byteVal);
            try {
                pdu = URLEncoder.encode(pdu, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        TransactionManager.getInstance().getDeviceProperties(subject, pdu, callback);
    }

    /**
     * 主动 获取开关机状态  -- 云端请求
     */
    public void getPowerOnOff(final P2PManager p2PManager, final RequestCallback<Boolean> requestCallback) {
        // Every package name except CAMERA_ONE, CAMERA_TWO included, uses the newer layout.
        // Example: pkgName equal to CAMERA_ONE queries iid 1 and reads getPower; any other name
        // queries iid 84 and inverts getSleep. The account bean and camera info bean must be
        // non-null.
        final boolean finalNewStandard = !CAMERA_ONE.equals(p2PManager.getAccountBean().getPkgName());
        long siid = 11520;
        int iids = 1; //开关机
        if (finalNewStandard) {
            iids = 84; //84标准下，sleep 的值 true为休眠，false为开机
        }

        // The wrapped callback parses the reply and updates the bean itself, so the caller only
        // receives a Boolean or an error code.
        queryDeviceProperties(p2PManager.getHeyTapCameraInfoBean().getDeviceId(), siid, iids, new RequestCallback<GetDevicePropertiesResponse>() {
            @Override
            public void onSuccess(GetDevicePropertiesResponse data) {
                if (!mIsOnDestroy) {
                    if (data != null) {
                        try {
                            // The returned pdu goes through Base64Util.safeUrlToDefault before
                            // Base64.decode with flags 0, the platform's default alphabet.
                            String pdu = Base64Util.safeUrlToDefault(data.getPdu());
                            //设备上线信号标识
                            p2PManager.getHeyTapCameraInfoBean().buildHeythingsOnline(true);
                            p2PManager.getHeyTapCameraInfoBean().buildInit(true);
                            Camera.Properties properties = Camera.Properties.parseFrom(Base64.decode(pdu, 0));

                            boolean power = false;
                            if (finalNewStandard) {
                                power = !properties.getSleep(); //84标准下，sleep 的值 true为休眠，false为开机
                            } else {
                                power = properties.getPower();//老标准的 Power 来控制 真实开关机
                            }
                            LogUtil.d(TAG, "power = " + power);
                            p2PManager.getHeyTapCameraInfoBean().buildPowerOn(power);

                            // The result reaches requestCallback through UiUtil.postTaskSafely
                            // rather than a direct call; both failure paths deliver their results
                            // the same way.
                            if (requestCallback != null) {
                                final boolean finalPower = power;
                                UiUtil.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestCallback.onSuccess(finalPower);
                                    }
                                });
                            }

                        } catch (final Exception e) {
                            // Any decode or parse exception becomes onFailed with code -1;
                            // buildPowerOn is skipped, so the bean keeps its earlier power value.
                            e.printStackTrace();
                            if (requestCallback != null) {
                                UiUtil.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestCallback.onFailed(-1, "getPowerOnOff  error  Exception = " + e.getMessage());
                                    }
                                });
                            }
                            LogUtil.e(TAG, "getPowerOnOff  onSuccess but  error  Exception = " + e.getMessage());
                        }
                    } else {
                        // With null data nothing is posted, so requestCallback receives neither
                        // onSuccess nor onFailed.
                        LogUtil.e(TAG, "getPowerOnOff onSuccess but data == null");
                    }

                } else {
                    LogUtil.e(TAG, "getPowerOnOff onSuccess but object mIsOnDestroy");
                }
            }

            @Override
            public void onFailed(final int errCode, final String errReason) {
                // Failures are forwarded with their original code and reason through the same
                // posting path, unless mIsOnDestroy is set.
                if (!mIsOnDestroy) {
                    if (requestCallback != null) {
                        UiUtil.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                requestCallback.onFailed(errCode, errReason);
                            }
                        });
                    }
                    LogUtil.e(TAG, "getPowerOnOff  onFailed errCode = " + errCode + " errReason = " + errReason);
                } else {
                    LogUtil.e(TAG, "getPowerOnOff onFailed but object mIsOnDestroy");
                }
            }
        });
    }

    /**
     * 获取双摄中的大小流   -- 云端请求
     */
    public void getMediaStreamMode(String subject, RequestCallback<GetDevicePropertiesResponse> callback) {
        // Reads iid 2 of siid 17152, the property ProtoBufDataManager.setMediaStreamModeBytes
        // writes; the response goes to callback without decoding.
        long siid = 17152;
        int iids = 2;
        queryDeviceProperties(subject, siid, iids, callback);
    }

    /**
     * 实时主动 获取分辨率   -- 命令发送
     */
    public void getResolution(P2PManager p2PManager, P2PReceiveCmdCallback callback) {
        LogUtil.d(TAG, "getResolution");
        int[] iids = new int[1];
        iids[0] = 1;
        byte[] sendData = DeviceControlManager.getInstance().generateQueryPropertiesPackage(p2PManager.getHeyTapCameraInfoBean().getDeviceId(), 17152L, iids);
        p2PManager.sendCmd("getResolution ", sendData, callback);
    }


    /**
     * 主动调用   开始直播   -- 命令发送
     */
    public void startLiveMediaStream(final P2PManager p2PManager, final int tag, final P2PReceiveCmdCallback callback) {
        LogUtil.d(TAG, "startLiveMediaStream ----> " + " tag = " + tag);

        //不允许使用移动网络时直接返回失败
        boolean noAllowMobile = PlayerLifeConstants.isNotAllowMobileNet(p2PManager.getHeyTapCameraInfoBean());

        // The network check runs before any frame is built; when it refuses, callback gets
        // onSendCmdDataFail with 1003 and nothing is sent.
        if (noAllowMobile) {
            LogUtil.d(TAG, "is no allow mobile," + "callback=" + callback);
            if (callback != null) {
                callback.onSendCmdDataFail(1003, "not allow network");
            }
            return;
        }

        // The frame carries the resolution last saved by setResolution, or 0 when none was saved.
        byte[] sendData = ProtoBufDataManager.getInstance().getStartLiveMediaStreamBytes(p2PManager);
        p2PManager.sendCmd("startLiveMediaStream ", sendData, new P2PReceiveCmdCallback() {
            @Override
            public void onSendCmdStart() {
                LogUtil.d(TAG, "startLiveMediaStream onSendCmdStart");
                if (callback != null) {
                    callback.onSendCmdStart();
                }
            }

            @Override
            public void onSendCmdDataFail(int code, String errInfo) {
                LogUtil.d(TAG, "startLiveMediaStream ----> end onSendCmdDataFail code=" + code + " errInfo = " + errInfo);
                // A send failure retries once with tag -1, and that retry's own failure reaches
                // callback. Example: tag 0 with code 5 retries; if the retry also fails with 5,
                // callback gets 5. Code 1001 or tag -1 reports at once.
                if (tag != -1 && code != 1001) {
                    startLiveMediaStream(p2PManager, -1, callback);
                } else {
                    if (callback != null) {
                        callback.onSendCmdDataFail(code, errInfo);
                    }
                }
            }

            @Override
            public void onReceiveCmdDataSuccess(byte[] data) {
                try {
                    // The reply is parsed only for logging; if parseFrom throws, the exception is
                    // logged and callback gets neither success nor failure.
                    LogUtil.d(TAG, "startLiveMediaStream ----> end  onReceiveCmdDataSuccess resultCode=" + MediaStream.ActionOutStartMediaStream.parseFrom(data).getResultCode().getNumber());
                    if (callback != null) {
                        callback.onReceiveCmdDataSuccess(data);
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, "startLiveMediaStream onReceiveCmdDataFailed Exception e = " + e.getMessage());
                }
            }

            @Override
            public void onReceiveCmdDataFail(int code, String errInfo) {
                LogUtil.d(TAG, "startLiveMediaStream onReceiveCmdDataFail code=" + code + " errInfo = " + errInfo);
                if (callback != null) {
                    callback.onReceiveCmdDataFail(code, errInfo);
                }
            }
        });
    }

    /**
     * 主动调用   结束直播   -- 命令发送
     */
    public void stopMediaStream(final P2PManager p2PManager, final int tag) {
        LogUtil.d(TAG, "stopMediaStream = " + tag);
        // There is no caller callback here, so outcomes are only logged, and start and
        // receive-failure events are ignored.
        byte[] sendData = ProtoBufDataManager.getInstance().getStopMediaStreamBytes(p2PManager);
        p2PManager.sendCmd("stopMediaStream ", sendData, new P2PReceiveCmdCallback() {
            @Override
            public void onSendCmdStart() {
            }

            @Override
            public void onSendCmdDataFail(int code, String errInfo) {
                // Same single retry as startLiveMediaStream; a failure of the tag -1 retry is
                // dropped without any report.
                if (tag != -1 && code != 1001) {
                    stopMediaStream(p2PManager, -1);
                }
            }

            @Override
            public void onReceiveCmdDataSuccess(byte[] data) {
                try {
                    LogUtil.d(TAG, "stopMediaStream onReceiveCmdDataSuccess resultCode=" + MediaStream.ActionOutStartMediaStream.parseFrom(data).getResultCode().getNumber());
                } catch (Exception e) {
                    LogUtil.d(TAG, "stopMediaStream onReceiveCmdDataFailed");
                }
            }

            @Override
            public void onReceiveCmdDataFail(int code, String errInfo) {
            }
        });
    }


    /**
     * 大小流切换，发送失败时以 tag -1 重试一次
     */
    public void setMediaStreamMode(final P2PManager p2PManager, final int streamType, final int tag) {
        LogUtil.d(TAG, "setMediaStreamMode = " + streamType);
        byte[] sendData = ProtoBufDataManager.getInstance().setMediaStreamModeBytes(p2PManager, streamType);
        p2PManager.sendCmd("DeviceID.StreamProperty.STREAM_MODE streamType = " + streamType, sendData, new P2PReceiveCmdCallback() {
            @Override
            public void onSendCmdStart() {
            }

            @Override
            public void onSendCmdDataFail(int code, String errInfo) {
                LogUtil.d(TAG, "setMediaStreamMode = " + streamType + "  onSendCmdDataFail = " + code + " errInfo = " + errInfo);
                // This retry is also skipped once p2PManager.isIsOnDestroy() returns true.
                if (tag != -1 && code != 1001 && !p2PManager.isIsOnDestroy()) {
                    setMediaStreamMode(p2PManager, streamType, -1);
                }
            }

            @Override
            public void onReceiveCmdDataSuccess(byte[] data) {
                try {
                    LogUtil.d(TAG, "setMediaStreamMode onReceiveCmdDataSuccess resultCode=" + MediaStream.ActionOutStartMediaStream.parseFrom(data).getResultCode().getNumber());
                } catch (Exception e) {
                    LogUtil.d(TAG, "setMediaStreamMode onReceiveCmdDataFailed");
                }
            }

            @Override
            public void onReceiveCmdDataFail(int code, String errInfo) {
                LogUtil.d(TAG, "setMediaStreamMode onReceiveCmdDataFail code = " + code + "  errInfo =  " + errInfo);
            }
        });
    }

    /**
     * 分辨率切换
     */
    public void setResolution(final P2PManager p2PManager, final int resolution, final int tag) {
        LogUtil.d(TAG, "resolution = " + resolution);
        int[] iids = new int[1];
        iids[0] = 1;

        // forNumber returns null for a number with no matching enum value, and protobuf builder
        // setters throw NullPointerException on null, so resolution must be a defined
        // TransmitResolution number.
        MediaStream.TransmitResolution transmitResolution = MediaStream.TransmitResolution.forNumber(resolution);
        MediaStream.Properties.Builder builder = MediaStream.Properties.newBuilder()
                .setTransmitResolution(transmitResolution);

        byte[] pb = builder.build().toByteArray();
        byte[] sendData = DeviceControlManager.getInstance().generateSetPropertiesPackage(p2PManager.getHeyTapCameraInfoBean().getDeviceId(), 17152L, iids, pb);

        p2PManager.sendCmd("setResolution ", sendData, new P2PReceiveCmdCallback() {
            @Override
            public void onSendCmdStart() {

            }

            @Override
            public void onSendCmdDataFail(int code, String errInfo) {
                if (tag != -1 && code != 1001) {
                    setResolution(p2PManager, resolution, -1);
                }
            }

            @Override
            public void onReceiveCmdDataSuccess(byte[] data) {

            }

            @Override
            public void onReceiveCmdDataFail(int code, String errInfo) {

            }
        });

        // Saved right after sendCmd returns, whatever the command's later outcome;
        // getStartLiveMediaStreamBytes reads this value the next time a live stream starts.
        SPUtil.keepShared("user_resolution", resolution);
    }



}
