/*
 * Computes, off the main thread, the ordered insert and delete actions that turn a previously
 * shown device list into one matching a new scan. Devices are matched by the key from
 * DiscoveryBoWrapperUtil. An unseen Wi-Fi device goes before the first Wi-Fi entry with a lower
 * frequency, unseen Bluetooth or SSDP devices go to the front in scan order, and old devices
 * missing from the new scan are deleted. Each action's position indexes the working list as the
 * earlier actions left it, so the MergeActionBo list must be applied in order. The result reaches
 * the listener through notifySuccess with code 200.
 */
package com.heytap.smarthome.domain.net.local;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.scene.MergeActionBo;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutomaticScanningMergeTransaction extends BaseTransaction {
    private static final String TAG = "AutomaticScanningMergeTransaction";
    private List<DiscoveryBoWrapper> mOldList;
    private List<DiscoveryBoWrapper> mNewList;

    private Map<String, Integer> mFirstFrequencyHashMap;//记录原来的wifi设备的首个频率
    private Map<String, Integer> mBlueAndSsdpHashMap;//记录蓝牙和ssdp设备

    private Gson mGson;


    /**
     * Both lists are copied into new ArrayLists, so changes the caller makes to its own lists
     * after scheduling do not alter the merge input.
     */
    public AutomaticScanningMergeTransaction(List<DiscoveryBoWrapper> oldList, List<DiscoveryBoWrapper> newList) {
        this.mOldList = new ArrayList<>(oldList);
        this.mNewList = new ArrayList<>(newList);
        this.mFirstFrequencyHashMap = new HashMap<>();
        this.mBlueAndSsdpHashMap = new HashMap<>();
        mGson = new Gson();
        LogUtil.d(TAG, "AutomaticScanningMergeTransaction mOldList:" + mGson.toJson(mOldList) + "  mNewList:" + mGson.toJson(mNewList));
    }

    public static void mergeDiscoveryBoWrapperList(List<DiscoveryBoWrapper> oldList, List<DiscoveryBoWrapper> newList, TransactionListener listener) {
        BaseTransaction transaction = new AutomaticScanningMergeTransaction(oldList, newList);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Object onTask() {
        List<MergeActionBo> mergeActionBoList = new ArrayList<>();
        // insertList starts as a copy of the old list and is edited together with every emitted
        // action, so it mirrors a consumer's list after the actions so far have been applied.
        List<DiscoveryBoWrapper> insertList = new ArrayList<>(mOldList);
        // Next front index for new Bluetooth or SSDP devices. It grows by one per insert, so those
        // devices keep their scan order at the top.
        int bluassStartposition = 0;

        Map<String, DiscoveryBoWrapper> deleteHashMap = new HashMap<>();//1借助hash表和key记录旧的设备
        for (int i = 0; i < mOldList.size(); i++) {
            DiscoveryBoWrapper discoveryBoWrapper = mOldList.get(i);
            String key = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(discoveryBoWrapper);
            // Old entries sharing a key collapse to the last one here, so at most one delete is
            // emitted per key.
            deleteHashMap.put(key, discoveryBoWrapper);
            // Type 1 is treated as Wi-Fi, the same value as ConfigNetType.TYPE_WIFI. Its frequency
            // is saved because each later Wi-Fi insert compares against the frequency of every
            // Wi-Fi entry already in the list.
            if (discoveryBoWrapper.getDiscoveryBo().getType() == 1) {
                //记录这个key和这个首个频率
                mFirstFrequencyHashMap.put(key, discoveryBoWrapper.getWifiScanEntity().getWifiEntity().getFrequency());
            } else {//记录第一次的蓝牙或者ssdp设备
                //暂时给个假值
                mBlueAndSsdpHashMap.put(key, 0);
            }

        }

        for (int i = 0; i < mNewList.size(); i++) {
            // A key already in either map was in the old list or was inserted earlier in this
            // loop, so a device repeated in the new list is inserted only once.
            String key = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(mNewList.get(i));
            //2如果在第一步的hash表里面含有key,则不需要操作
            if ((!mFirstFrequencyHashMap.containsKey(key)) && (!mBlueAndSsdpHashMap.containsKey(key))) {
                //3如果指定的第i个设备被扫到是wifi设备
                if (mNewList.get(i).getDiscoveryBo().getType() == 1) {
                    //遍历插入列表，如果是wifi类型 比较频率。如果新设备频率大，将新的设备放在这个被比较设备的前面。
                    int wifiOnlyposition = 0;
                    // The position counts every entry before the first Wi-Fi entry whose stored
                    // frequency is lower than the new one, or the whole list if there is none; a
                    // tie places the new device after the existing one. For example, with
                    // [Bluetooth, Wi-Fi 5, Wi-Fi 3] and a new frequency of 4, counting stops at
                    // index 2, giving [Bluetooth, Wi-Fi 5, new, Wi-Fi 3].
                    for (int j = 0; j < insertList.size(); j++) {
                        if (insertList.get(j).getDiscoveryBo().getType() == 1) {
                            int rightFrequency = mNewList.get(i).getWifiScanEntity().getWifiEntity().getFrequency();
                            int deleteFrequency = mFirstFrequencyHashMap.get(DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(insertList.get(j)));

                            if (rightFrequency > deleteFrequency) {
                                // Setting j to the size ends the scan, acting as a break.
                                j = insertList.size();
                            } else {
                                wifiOnlyposition = wifiOnlyposition + 1;
                            }

                        } else {
                            wifiOnlyposition = wifiOnlyposition + 1;
                        }

                    }

                    // 在这个位置新建这个设备
                    MergeActionBo mergeActionBo1 = new MergeActionBo();
                    mergeActionBo1.setAction(MergeActionBo.ACTION_TYPE_INSERT);
                    mergeActionBo1.setDiscoveryBoWrapper(mNewList.get(i));
                    mergeActionBo1.setPosition(wifiOnlyposition);
                    mergeActionBoList.add(mergeActionBo1);
                    insertList.add(wifiOnlyposition, mNewList.get(i));
                    // Stores the new device's frequency so that later Wi-Fi inserts in this loop
                    // find a value when they compare against this entry; without it that lookup
                    // would return null.
                    mFirstFrequencyHashMap.put(key, mNewList.get(i).getWifiScanEntity().getWifiEntity().getFrequency());
                } else {
                    //新的蓝牙或ssdp设备依次放在列表最前面
                    MergeActionBo mergeActionBo1 = new MergeActionBo();
                    mergeActionBo1.setAction(MergeActionBo.ACTION_TYPE_INSERT);
                    mergeActionBo1.setDiscoveryBoWrapper(mNewList.get(i));
                    mergeActionBo1.setPosition(bluassStartposition);
                    mergeActionBoList.add(mergeActionBo1);
                    insertList.add(bluassStartposition, mNewList.get(i));
                    mBlueAndSsdpHashMap.put(key, bluassStartposition);//记录插入的位置
                    bluassStartposition = bluassStartposition + 1;
                }
            } else {
                deleteHashMap.remove(key);   //扫到的设备不需要删除
            }

        }

        // Old devices still in deleteHashMap were not seen in the new scan, and each is removed at
        // its current index in insertList, found with isEqual. HashMap iteration order decides the
        // order of deletes, but each position is taken after the previous removal, so the actions
        // stay consistent.
        for (Map.Entry<String, DiscoveryBoWrapper> entry : deleteHashMap.entrySet()) {
            for (int i = 0; i < insertList.size(); i++) {
                if (DiscoveryBoWrapperUtil.isEqual(insertList.get(i), entry.getValue())){
                    MergeActionBo mergeActionBo1 = new MergeActionBo();
                    mergeActionBo1.setAction(MergeActionBo.ACTION_TYPE_DELETE);
                    mergeActionBo1.setDiscoveryBoWrapper(entry.getValue());
                    mergeActionBo1.setPosition(i);
                    mergeActionBoList.add(mergeActionBo1);
                    insertList.remove(i);
                    break;
                }
            }
        }

        LogUtil.d(TAG, "onTask before notifySuccess mBlueAndSsdpHashMap:" + mGson.toJson(mBlueAndSsdpHashMap) + "  insertList:" + mGson.toJson(insertList) + "  resultList:" + mGson.toJson(mergeActionBoList));
        // Returns null; the action list reaches the listener only through this notifySuccess call.
        notifySuccess(mergeActionBoList, 200);
        return null;
    }

}
