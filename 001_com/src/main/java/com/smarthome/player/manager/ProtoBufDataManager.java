/*
 * Builds the binary frames used as P2P commands and cloud pdus. Each frame is a serialized
 * Heythings ActionCall, PropertiesWriteReq or PropertiesReadReq after a 6-byte header: a byte of
 * 1, a type byte, and a 4-byte request id. The public builders turn a single iid, or a P2PManager
 * and saved settings, into the inner message and pass it to one of three private packers. All
 * three packers draw ids from one shared counter, so ids from one instance rise with each frame,
 * whatever its type.
 */
package com.smarthome.player.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.p2p.P2PManager;
import com.smarthome.player.utils.ByteUtils;
import com.smarthome.player.utils.SPUtil;

import hey.Heythings;

import iot.service.mediaStream.MediaStream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 发送ProtoBuffer格式的数据 管理类
 */
public class ProtoBufDataManager {
    private static final String TAG = "PhoneLog__#__ProtoBufDataManager";
    /**
     * Same double-checked locking as DeviceControlManager; an instance created after release
     * restarts request ids at 0x80000001.
     */
    private volatile static ProtoBufDataManager sInstance;
    public static ProtoBufDataManager getInstance() {
        if (sInstance == null) {
            synchronized (ProtoBufDataManager.class) {
                if (sInstance == null) {
                    sInstance = new ProtoBufDataManager();
                }
            }
        }
        return sInstance;
    }
    public static void release() {
        sInstance = null;
    }
    private AtomicInteger mAtomicLong = new AtomicInteger(0);

    /**
     * Returns null for null or empty text or text that is not a JSON array. If an element is not
     * an int, the array already allocated comes back with that slot and later ones left at 0.
     * Example: "[84]" gives {84}, "[1,"x"]" gives {1, 0}.
     */
    public int[] intJsonArrayToInts(String jsonArrayStr) {
        int[] results = null;

        if (!TextUtils.isEmpty(jsonArrayStr)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonArrayStr);

                int length = jsonArray.length();
                results = new int[length];

                for (int i = 0; i < length; i ++) {

                    results[i] = jsonArray.getInt(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return results;
    }
    /**
     * Returns null for a null or empty array, otherwise its JSON text: {1, 2} gives "[1,2]".
     */
    public String intsToJsonArray(int[] values) {
        String resultStr = null;
        if (values != null && values.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < values.length; i ++) {
                jsonArray.put(values[i]);
            }

            resultStr = jsonArray.toString();
        }

        return resultStr;
    }

    /**
     * Same rules as intsToJsonArray, for long values.
     */
    public String longsToJsonArray(long[] values) {
        String resultStr = null;
        if (values != null && values.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < values.length; i ++) {
                jsonArray.put(values[i]);
            }

            resultStr = jsonArray.toString();
        }

        return resultStr;
    }




    /**
     * 将封装的数据进行打包 返回heythings.ActionCall类型       [1, 17, RequestId(4字节), heythings.ActionCall]
     */
    private byte[] generateActionCallPackage(String accountName, long siid, int aiid, byte[] payloadByte) {

        Heythings.ActionCall.Builder actionCallbuilder = Heythings.ActionCall.newBuilder();
        actionCallbuilder.setSiid((int) siid);
        actionCallbuilder.setIid(aiid);
        // ByteString.copyFrom copies payloadByte and throws NullPointerException on null, so the
        // payload must be non-null.
        ByteString byteString = ByteString.copyFrom(payloadByte);
        actionCallbuilder.setData(byteString);
        byte[] protoBufStr = actionCallbuilder.build().toByteArray();

        if (byteString ==null || protoBufStr == null || protoBufStr.length <=0) {
            LogUtil.e(TAG, "generateActionCallPackage error  protoBufStr == null || payloadByte == null || payloadByte.length <= 0");
            return null;
        }

        // Header: byte 0 is 1, byte 1 is 17 for an action call, and bytes 2 to 5 hold the request
        // id, which assumes ByteUtils.toBytes returns 4 bytes; the protobuf starts at byte 6.
        int totalLength = 6 + protoBufStr.length;
        byte[] sendBytes = new byte[totalLength];
        sendBytes[0] = (byte) 1;
        sendBytes[1] = (byte) 17;
        // The top bit is always set. Example: the third frame this instance builds, of any type,
        // gets 0x80000003.
        int messageId = 0x80000000 | mAtomicLong.incrementAndGet();
        byte[] reqestId = ByteUtils.toBytes(messageId);
        System.arraycopy(reqestId, 0, sendBytes, 2, reqestId.length);
        System.arraycopy(protoBufStr, 0, sendBytes, 6, protoBufStr.length);

        return sendBytes;
    }

    /**
     * One iid goes through a Gson list and back through intJsonArrayToInts: 2 becomes "[2]", then
     * {2}. The payload fills the changes field.
     */
    private byte[] generatePropertiesWriteReqPackage(String accountName, long siid, int iid, byte[] payload) {
        List<Integer> iList = new ArrayList<Integer>();
        iList.add(iid);

        Gson gson = new Gson();
        String iids = gson.toJson(iList);
        int[] newArray = intJsonArrayToInts(iids);

        Heythings.PropertiesWriteReq.Builder actionCallbuilder = Heythings.PropertiesWriteReq.newBuilder();

        actionCallbuilder.setSiid((int) siid);
        for (int iids0 : newArray) {
            actionCallbuilder.addIid(iids0);
        }
        ByteString byteString = ByteString.copyFrom(payload);
        actionCallbuilder.setChanges(byteString);
        byte[] protoBufStr = actionCallbuilder.build().toByteArray();

        if (byteString ==null || protoBufStr == null || protoBufStr.length <=0) {
            LogUtil.e(TAG, "generateActionCallPackage error  protoBufStr == null || payloadByte == null || payloadByte.length <= 0");
            return null;
        }

        int totalLength = 6 + protoBufStr.length;
        byte[] sendBytes = new byte[totalLength];
        sendBytes[0] = (byte) 1;
        // Type byte 7 marks a properties write; the rest of the header matches
        // generateActionCallPackage.
        sendBytes[1] = (byte) 7;
        int messageId = 0x80000000 | mAtomicLong.incrementAndGet();
        byte[] reqestId = ByteUtils.toBytes(messageId);
        System.arraycopy(reqestId, 0, sendBytes, 2, reqestId.length);
        System.arraycopy(protoBufStr, 0, sendBytes, 6, protoBufStr.length);

        return sendBytes;
    }


    private byte[] generateQueryPropertiesPackage(long siid, int[] iids) {

        Heythings.PropertiesReadReq.Builder actionCallbuilder = Heythings.PropertiesReadReq.newBuilder();

        actionCallbuilder.setSiid((int) siid);
        for (int iids0 : iids) {
            actionCallbuilder.addIid(iids0);
        }
        byte[] protoBufStr = actionCallbuilder.build().toByteArray();

        if (protoBufStr == null || protoBufStr.length <= 0) {
            LogUtil.e(TAG, "generateQueryPropertiesPackage error  payloadByte == null || payloadByte.length <= 0");
            return null;
        }

        int totalLength = 6 + protoBufStr.length;
        byte[] sendBytes = new byte[totalLength];
        sendBytes[0] = (byte) 1;
        // Type byte 5 marks a properties read; each iid in iids became one repeated iid entry
        // above.
        sendBytes[1] = (byte) 5;
        int messageId = 0x80000000 | mAtomicLong.incrementAndGet();
        byte[] reqestId = ByteUtils.toBytes(messageId);
        System.arraycopy(reqestId, 0, sendBytes, 2, reqestId.length);
        System.arraycopy(protoBufStr, 0, sendBytes, 6, protoBufStr.length);

        return sendBytes;
    }

    /**
     * 查询属性值
     */
    public byte[] queryDevicePropertiesBytes(String deviceId, long siid, int iid) {

        List<Integer> iList = new ArrayList<Integer>();
        iList.add(iid);

        Gson gson = new Gson();
        String iids = gson.toJson(iList);
        int[] newArray = intJsonArrayToInts(iids);

        byte[] sendData = generateQueryPropertiesPackage(siid, newArray);
        return sendData;
    }
    public byte[] getStartLiveMediaStreamBytes(P2PManager p2PManager) {
        LogUtil.d(TAG, "p2PManager.getAccountBean().getPkgName() = "+p2PManager.getAccountBean().getPkgName());
        // Saved by DeviceControlManager.setResolution, 0 when absent; a value with no
        // TransmitResolution match makes forNumber return null and the builder setter throw.
        int resolution = SPUtil.queryIntValue("user_resolution", 0);
        LogUtil.d(TAG, "startLiveMediaStream resolution=" + resolution);

        // A live start always asks for media stream mode 3 and is packed as action iid 3 on siid
        // 17152; stopping uses action iid 4 with an empty ActionInStopMediaStream.
        MediaStream.ActionInStartMediaStream.Builder builder = MediaStream.ActionInStartMediaStream.newBuilder();
        MediaStream.ActionInStartMediaStream.Live.Builder liveBuilder = MediaStream.ActionInStartMediaStream.Live
                .newBuilder()
                .setMediaStreamMode(3)
                .setTransmitResolution(MediaStream.TransmitResolution.forNumber(resolution));
        builder.setLive(liveBuilder);

        byte[] pb = builder.build().toByteArray();

        byte[] sendData = generateActionCallPackage(p2PManager.getHeyTapCameraInfoBean().getDeviceId(), 17152L, 3, pb);

        return sendData;
    }


    public byte[] getStopMediaStreamBytes(P2PManager p2PManager) {
        MediaStream.ActionInStopMediaStream.Builder builder = MediaStream.ActionInStopMediaStream.newBuilder();

        byte[] pb = builder.build().toByteArray();

        byte[] sendData = generateActionCallPackage(p2PManager.getHeyTapCameraInfoBean().getDeviceId(), 17152L, 4, pb);

        return sendData;
    }

    public byte[] setMediaStreamModeBytes(P2PManager p2PManager, int streamType) {
        LogUtil.d(TAG, "setMediaStreamModeBytes p2PManager.getAccountBean().getPkgName() = "+p2PManager.getAccountBean().getPkgName());

        // streamType is written as property iid 2 of siid 17152, the iid
        // DeviceControlManager.getMediaStreamMode reads.
        MediaStream.Properties.Builder builder = MediaStream.Properties.newBuilder()
                .setMediaStreamMode(streamType);

        byte[] pb = builder.build().toByteArray();

        byte[] sendData = generatePropertiesWriteReqPackage(p2PManager.getHeyTapCameraInfoBean().getDeviceId(), 17152L, 2, pb);

        return sendData;
    }



}
