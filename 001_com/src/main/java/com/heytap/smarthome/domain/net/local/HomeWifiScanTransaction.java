/*
 * Builds the Wi-Fi list shown to the user, split into a saved group and an other group, and
 * delivers it through notifySuccess. When Wi-Fi is off, onTask reports an empty list at once;
 * otherwise it may trigger a scan, reads the scan results and asks WifiConfigClient for the
 * system's saved networks. The callback does all the grouping: setSavedWifiList must run before
 * setOtherWifiList, because the latter leaves out every SSID already in listSaved. The seven lists
 * are locals captured by the anonymous callback, and the listener receives the same WifiList
 * object after the callback fills it through setList.
 */
package com.heytap.smarthome.domain.net.local;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.ListItemPositionUtil;
import com.heytap.smarthome.domain.db.entity.WifiItem;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.opensdk.wificonfig.WifiConfigCallback;
import com.heytap.smarthome.opensdk.wificonfig.WifiConfigClient;
import com.oplus.onet.obcommon.WifiConfig;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HomeWifiScanTransaction extends BaseTransaction {
    private Context mContext;
    private WifiConfigClient mWifiConfigClient;
    /**
     * Public, non-final status codes; onTask sets CODE_SUCCESS on every list it builds from scan
     * results.
     */
    public static int CODE_SUCCESS = 0;
    public static int CODE_GPS_NOT_OPEN = 1;
    private boolean mNeedScan;

    public static void getWifiList(Context context, boolean needScan,
                                   final TransactionListener listener) {
        final BaseTransaction transaction = new HomeWifiScanTransaction(context, needScan);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    public HomeWifiScanTransaction(Context context, boolean needScan) {
        mContext = context;
        mNeedScan = needScan;
    }

    @Override
    protected WifiList onTask() {
        // With Wi-Fi off, the listener gets an empty WifiList, and the scan, the system lookup and
        // the database read are all skipped; the return value here is null.
        if (!WifiUtil.isWifiOpen(mContext)) {
            notifySuccess(new WifiList(), 200);
            return null;
        }
        // needScan only decides whether a fresh scan is requested first; the list is read either
        // way, and setWithScan records which case happened.
        if (mNeedScan) {
            WifiUtil.scanWifi(mContext);
        }
        final WifiList wifiList = WifiUtil.getWifiList(mContext);
        wifiList.setWithScan(mNeedScan);
        final List<WifiEntityWrapper> scanList = wifiList.getList();
        wifiList.setCode(CODE_SUCCESS);
        // Final result order: saved title, system-saved, app-saved, then the other title, usable
        // others and unusable others.
        final List<WifiEntityWrapper> listResult = new LinkedList<>();
        final List<WifiEntityWrapper> listSaved = new LinkedList<>();
        final List<WifiEntityWrapper> listOther = new LinkedList<>();
        final List<WifiEntityWrapper> listSystemSaved = new LinkedList<>();
        final List<WifiEntityWrapper> listAppSaved = new LinkedList<>();
        final List<WifiEntityWrapper> listUsableOther = new LinkedList<>();
        final List<WifiEntityWrapper> listUnusableOther = new LinkedList<>();

        // onTask returns wifiList without waiting for this callback; the grouped list reaches the
        // listener through the notifySuccess inside onSuccessWifiConfig.
        mWifiConfigClient = WifiConfigClient.getInstance();
        mWifiConfigClient.getSystemWifiPass(new WifiConfigCallback() {
            @Override
            public void onFailWifiConfig() {
                onSuccessWifiConfig(Collections.<WifiConfig>emptyList());
            }

            @Override
            public void onSuccessWifiConfig(List<WifiConfig> list) {
                // Removing every double quote, so that "Home" written with quotes becomes Home,
                // lets these SSIDs equal the scan SSIDs they are compared with below.
                for (WifiConfig item : list) {
                    item.setSsid(item.getSsid().replaceAll("\"", ""));
                }
                setSavedWifiList(list);
                setOtherWifiList();
                listResult.addAll(listSaved);
                listResult.addAll(listOther);
                wifiList.setList(listResult);
                notifySuccess(wifiList, 200);
            }

            // For each system config, only the first scan entry with the same SSID that is not
            // flagged 5G, and whose capabilities are non-empty and pass WifiUtil.hasPassWord, is
            // marked scanned and system-saved. The map records that SSID so the database pass
            // below does not list it twice.
            private void setSavedWifiList(List<WifiConfig> list) {
                final Map<String, Boolean> map = new HashMap<>();
                for (WifiConfig wifiConfig : list) {
                    for (WifiEntityWrapper item : scanList) {
                        if (item.getEntity().getSsid().equals(wifiConfig.getSsid())
                                && !item.getEntity().isIs5G()
                                && !TextUtils.isEmpty(item.getEntity().getCapabilities())
                                && WifiUtil.hasPassWord(item.getEntity().getCapabilities())
                        ) {
                            item.setScanned(true);
                            item.setSystemSaved(true);
                            listSystemSaved.add(item);
                            map.put(wifiConfig.getSsid(), true);
                            break;
                        }
                    }
                }
                // Sorts in descending order of calculated level: for levels 4 and 2, comparing the
                // level-2 entry with the level-4 entry returns 4 - 2 = 2, so the stronger network
                // sorts first.
                Collections.sort(listSystemSaved, new Comparator<WifiEntityWrapper>() {
                    @Override
                    public int compare(WifiEntityWrapper wrapper1, WifiEntityWrapper wrapper2) {
                        return wrapper2.getEntity().getCalculatelevel() -
                                wrapper1.getEntity().getCalculatelevel();
                    }
                });


                // Networks saved in the app's own database go through the same match. A matching
                // entry also gets the stored password and the app-saved flag even when its SSID is
                // already system-saved, but it joins listAppSaved only when the map has no entry
                // for that SSID.
                final List<WifiItem> list2 = DbWifiUtil.getWifiItems(mContext);
                for (WifiItem item : list2) {
                    for (WifiEntityWrapper wifiEntityWrapper : scanList) {
                        if (wifiEntityWrapper.getEntity().getSsid().equals(item.getSsid())
                                && !wifiEntityWrapper.getEntity().isIs5G()
                                && !TextUtils.isEmpty(wifiEntityWrapper.getEntity().getCapabilities())
                                && WifiUtil.hasPassWord(wifiEntityWrapper.getEntity().getCapabilities())
                        ) {
                            wifiEntityWrapper.setScanned(true);
                            wifiEntityWrapper.setAppSaved(true);
                            wifiEntityWrapper.setPwd(item.getPassword());
                            if (map.get(item.getSsid()) == null) {
                                listAppSaved.add(wifiEntityWrapper);
                            }
                            break;
                        }
                    }
                }
                Collections.sort(listAppSaved, new Comparator<WifiEntityWrapper>() {
                    @Override
                    public int compare(WifiEntityWrapper wrapper1, WifiEntityWrapper wrapper2) {
                        return wrapper2.getEntity().getCalculatelevel() -
                                wrapper1.getEntity().getCalculatelevel();
                    }
                });

                // Positions are assigned before the title is inserted, so the title is not
                // counted; an empty group passes an end index of -1.
                listSaved.addAll(listSystemSaved);
                listSaved.addAll(listAppSaved);
                ListItemPositionUtil.setItemsPositionInGroup(listSaved, 0,
                        listSaved.size() - 1);
                if (!listSaved.isEmpty()) {
                    // title item of the saved group
                    final WifiEntityWrapper itemTitle = new WifiEntityWrapper(WifiEntityWrapper.TYPE_SAVED_TITLE);
                    listSaved.add(0, itemTitle);
                }
            }

            private void setOtherWifiList() {
                for (WifiEntityWrapper resultWraper : scanList) {
                    boolean isConnectedWifi = false;
                    // listSaved now begins with its title item, whose entity is null, hence the
                    // null check. Any scan entry that shares an SSID with a saved one, including a
                    // 5G entry, is left out of the other group.
                    for (WifiEntityWrapper c : listSaved) {
                        if (c.getEntity() != null && resultWraper.getEntity().getSsid().
                                equals(c.getEntity().getSsid())) {
                            isConnectedWifi = true;
                            break;
                        }
                    }
                    if (!isConnectedWifi) {
                        // Every remaining entry gets type 3; usability uses the same test as the
                        // saved match: not 5G, plus a non-empty capabilities string that passes
                        // hasPassWord.
                        resultWraper.setType(3);
                        if (!resultWraper.getEntity().isIs5G()
                                && !TextUtils.isEmpty(resultWraper.getEntity().getCapabilities())
                                && WifiUtil.hasPassWord(resultWraper.getEntity().getCapabilities())
                        ) {
                            listUsableOther.add(resultWraper);
                        } else {
                            listUnusableOther.add(resultWraper);
                        }
                    }
                }
                Collections.sort(listUsableOther, new Comparator<WifiEntityWrapper>() {
                    @Override
                    public int compare(WifiEntityWrapper wrapper1, WifiEntityWrapper wrapper2) {
                        return wrapper2.getEntity().getCalculatelevel() -
                                wrapper1.getEntity().getCalculatelevel();
                    }
                });
                // listUnusableOther is sorted twice, first by level and then by band and password.
                // Collections.sort is stable, so entries that tie on band and password keep their
                // level order. For example, a 2.4 GHz open network sorts before any 5G one, and
                // among 5G entries the secured ones come before the open ones.
                Collections.sort(listUnusableOther, new Comparator<WifiEntityWrapper>() {
                    @Override
                    public int compare(WifiEntityWrapper wrapper1, WifiEntityWrapper wrapper2) {
                        return wrapper2.getEntity().getCalculatelevel() -
                                wrapper1.getEntity().getCalculatelevel();
                    }
                });
                Collections.sort(listUnusableOther, new Comparator<WifiEntityWrapper>() {
                    @Override
                    public int compare(WifiEntityWrapper wrapper1, WifiEntityWrapper wrapper2) {
                        if (wrapper1.getEntity().isIs5G() && !wrapper2.getEntity().isIs5G()) {
                            return 1;
                        } else if (!wrapper1.getEntity().isIs5G() && wrapper2.getEntity().isIs5G()) {
                            return -1;
                        } else if (hasPassword(wrapper1.getEntity())
                                && !hasPassword(wrapper2.getEntity())) {
                            return -1;
                        } else if (!hasPassword(wrapper1.getEntity())
                                && hasPassword(wrapper2.getEntity())) {
                            return 1;
                        }
                        return 0;
                    }
                });
                // Usable entries come first; as in the saved group, positions are set before the
                // title is inserted at index 0.
                listOther.addAll(listUsableOther);
                listOther.addAll(listUnusableOther);
                ListItemPositionUtil.setItemsPositionInGroup(listOther, 0,
                        listOther.size() - 1);
                if (!listOther.isEmpty()) {
                    // title item of the other group, depending on whether saved ones exist
                    final WifiEntityWrapper itemTitle = new WifiEntityWrapper((listSaved.isEmpty() ?
                            WifiEntityWrapper.TYPE_ALL_TITLE : WifiEntityWrapper.TYPE_OTHER_TITLE));
                    listOther.add(0, itemTitle);
                }
            }
        });

        return wifiList;
    }

    /**
     * Null or empty capabilities count as having no password, without a call to WifiUtil; only the
     * comparator of the unusable group calls this.
     */
    private boolean hasPassword(WifiEntity wifiEntity) {
        if (TextUtils.isEmpty(wifiEntity.getCapabilities())
                || !WifiUtil.hasPassWord(wifiEntity.getCapabilities())) {
            return false;
        }
        return true;
    }

}
