/*
 * Filters a list of Bluetooth scan results against a map of name-matching rules and returns the
 * matches, each tagged with its rule's quick app info, jump-Wi-Fi-page flag and scan step.
 * filterBlueDevices builds the transaction, attaches the listener and schedules it through
 * SchedulerUtil.startIOTransaction, which leads to onTask. onTask checks every named device
 * against every rule and keeps at most one entry per device address. It reports the result list to
 * the listener through notifySuccess and also returns it.
 */
package com.heytap.smarthome.api.autoscan.thread;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;
import com.heytap.smarthome.api.autoscan.entity.BlueEntity;
import com.heytap.smarthome.api.autoscan.entity.BlueScanEntity;
import com.heytap.smarthome.api.autoscan.entity.BlueScanEntityList;
import com.heytap.smarthome.api.autoscan.util.LogUtil;
import com.heytap.smarthome.api.autoscan.util.QrCodeParseUtil;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlueFilterTransaction extends BaseTransaction {
    public static final String TAG = SchedulerUtil.TAG + "BlueFilterTransaction";
    /**
     * Each rule maps to the quick app info attached to devices it matches; when null, no device is
     * selected and an empty list is still reported.
     */
    private Map<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo> mBlueRuleMap;
    private List<BluetoothDevice> mList = new ArrayList<>();
    private int mStep;

    public BlueFilterTransaction(List<BluetoothDevice> scanList, int step, Map<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo> blueRuleMap) {
        // The devices are copied into this transaction's own list, so later changes to the
        // caller's list do not alter what gets filtered; a null scanList makes addAll throw here.
        this.mList.clear();
        this.mList.addAll(scanList);
        this.mStep = step;
        this.mBlueRuleMap = blueRuleMap;
    }

    public static void filterBlueDevices(List<BluetoothDevice> scanList, int step, Map<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo> blueRuleMap, TransactionListener listener) {
        BaseTransaction blueFilterTransaction = new BlueFilterTransaction(scanList, step, blueRuleMap);
        // The listener is attached before scheduling so the outcome of onTask, which calls
        // notifySuccess, reaches it.
        blueFilterTransaction.setListener(listener);
        SchedulerUtil.startIOTransaction(blueFilterTransaction);
    }

    @Override
    protected BlueScanEntityList onTask() {
        BlueScanEntityList result = new BlueScanEntityList();
        try {
            List<BlueScanEntity> scanBlueEntityList = new ArrayList<>();
            result.setScanStep(mStep);
            result.setList(scanBlueEntityList);
            for (BluetoothDevice device : mList) {
                boolean selected;
                // A device with a null or empty name is skipped without trying any rule.
                if (!TextUtils.isEmpty(device.getName()) && mBlueRuleMap != null) {
                    for (Map.Entry<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo> key : mBlueRuleMap.entrySet()) {
                        NetworkConfigurationResponse.BlueToothRule blueToothRule = null;
                        NetworkConfigurationResponse.QuickAppInfo quickAppInfo = null;
                        // A null key fails this check and is only logged, so a bad map entry is
                        // skipped rather than ending the scan.
                        if (key.getKey() instanceof NetworkConfigurationResponse.BlueToothRule) {
                            blueToothRule = key.getKey();
                            quickAppInfo = key.getValue();
                        } else {
                            LogUtil.w(TAG, "BlueToothRule error config");
                        }
                        if (blueToothRule != null) {
                            List<String> contains = key.getKey().getContains();
                            String regularExpression = key.getKey().getRegularExpression();
                            boolean jumpWifiPage = key.getKey().isJumpWifiPage();
                            // The name is tested with the rule's contains list and its regular
                            // expression together, as matchRegular decides.
                            if (QrCodeParseUtil.matchRegular(device.getName(), contains, regularExpression)) {
                                selected = false;
                                // Entries are unique by device address: if two rules match the
                                // same device, only the first rule met in the map's iteration
                                // order supplies its quick app info and flag.
                                for (BlueScanEntity entity : scanBlueEntityList) {
                                    if (entity.getBlueEntity().getBlueAddress().equals(device.getAddress())) {
                                        selected = true;
                                        break;
                                    }
                                }
                                if (!selected) {
                                    BlueEntity blueEntity = new BlueEntity();
                                    blueEntity.setBlueName(device.getName());
                                    blueEntity.setBlueAddress(device.getAddress());
                                    BlueScanEntity blueScanEntity = new BlueScanEntity();
                                    blueScanEntity.setBlueEntity(blueEntity);
                                    blueScanEntity.setQuickAppInfo(quickAppInfo);
                                    blueScanEntity.setJumpWifiPage(jumpWifiPage);
                                    scanBlueEntityList.add(blueScanEntity);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is swallowed here, and whatever entries were already added stay in the
            // result that follows.
            LogUtil.e(TAG, "e=" + e.getMessage());
            e.printStackTrace();
        }
        // The listener is always notified with code 200, even when the list is empty or an error
        // occurred part way.
        notifySuccess(result, 200);
        return result;
    }

}
