/*
 * Resolves a host to one address through the HTTP DNS service, using each host's AddressInfo as a
 * cache. lookup first checks that the host is in DnList, is not forced to local DNS and has a DN
 * unit set. It then tries the most recent IpInfo for the port, then a weighted pick from the
 * cached list, and returns early only on an unexpired match. Otherwise it calls updateDnsList,
 * which marks the AddressInfo as looking under ADDRESS_INFO_LOCK. updateDnsListInnerSync then
 * fetches and saves a new list and clears the flag when done, so each host has at most one refresh
 * in progress.
 */
package okhttp3.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.DnsType;
import okhttp3.httpdns.server.ServerHostManager;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.MathUtils;
import okhttp3.httpdns.utils.NetHelper;
import okhttp3.httpdns.utils.StringUtils;
import okhttp3.httpdns.utils.ThreadPoolUtil;
import okhttp3.internal.NamedRunnable;

class HttpDns extends DnsImp {
    /**
     * Unit set value stored on every IpInfo when unit sets are turned off, so lookup and select
     * still match on a fixed value.
     */
    static final String EMPTY_DNUNITSET = "-";
    /**
     * One lock shared by all HttpDns instances, guarding each AddressInfo's looking flag and the
     * cache reads in lookup.
     */
    final static Object ADDRESS_INFO_LOCK = new Object();
    /**
     * Once closeDnUnitSet sets this to false, nothing shown sets it back to true.
     */
    private boolean enableDnUnitSet = true;

    HttpDns(Context applicationContext) {
        super(applicationContext, "HttpDns");
        this.load();
    }

    /**
     * Keeps the entries that match the port, unit set and carrier, and prefers the unexpired ones.
     * It returns a weighted random pick as a one-element list, with expired set to true when only
     * expired entries matched. For example, one fresh entry and two stale ones give the fresh
     * address with expired false; no matches, or an address that cannot be built, give null.
     */
    private ListResult<InetAddress> select(List<IpInfo> ipInfoList, int port, String dnUnitSet, String carrier) {
        List<IpInfo> ipHasList = new ArrayList<>();
        List<IpInfo> ipNullList = new ArrayList<>();

        for (IpInfo ipInfo : ipInfoList) {
            if (ipInfo == null) {
                continue;
            }
            if (ipInfo.matched(port, dnUnitSet, carrier)) {
                boolean isExpired = ipInfo.isExpired();
                LogUtil.d(TAG, "select w:%d, expired:%b, ipInfo:%s", ipInfo.getWeight(), ipInfo.isExpired(), ipInfo.toString());
                ipHasList.add(ipInfo);

                if (!isExpired) {
                    ipNullList.add(ipInfo);
                }
            }
        }

        List<IpInfo> finalDnsList = ipHasList;
        ListResult<InetAddress> listResult = new ListResult<>(); // 最后的结果
        // 如果未过期列表为空，则说明所有的IP都过期了
        if (!ipNullList.isEmpty()) {
            finalDnsList = ipNullList;
            listResult.expired = false;
        } else if (finalDnsList.isEmpty()) {
            return null;
        } else {
            listResult.expired = true;
        }
        LogUtil.d(TAG, "select. finalDnsList size:%d", finalDnsList.size());
        if (finalDnsList.size() == 0) {
            LogUtil.d(TAG, "select finalDnsList is empty");
            return null;
        }
        // 过滤后的IP列表根据权重随机取出一个可用IP
        IpInfo ipInfo = finalDnsList.size() > 1 ? (IpInfo) MathUtils.randomByWeight(finalDnsList)
                : finalDnsList.get(0);
        InetAddress address = ipInfo.createSocketAddress();
        if (address != null) {
            listResult.list = new ArrayList<>();
            listResult.list.add(address);
            return listResult;
        }
        return null;
    }

    private void updateDnsListInnerSync(final AddressInfo mAddressInfo, final String host,
                                        final String carrier, boolean delayRequest) {
        try {
            // The one-second wait applies only when the caller asks for a delayed request, as
            // lookup does.
            if (delayRequest) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            final List<IpInfo> ipInfoList = HttpDnsRequest.requestHttpDns(mAppContext, host, carrier, enableDnUnitSet);
            // Without unit sets, the fetched entries get the fixed placeholder so they match the
            // dnUnitSet that lookup uses.
            if (!enableDnUnitSet && ipInfoList != null) {
                for (IpInfo ipInfo : ipInfoList) {
                    ipInfo.setDnUnitSet(EMPTY_DNUNITSET);
                }
            }
            // A null list from a failed request is passed on as well; what saveAddressInfo does
            // with it is decided there.
            saveAddressInfo(host, ipInfoList, getDnsType(), carrier);
        } finally {
            // Runs in finally so the looking flag is cleared even if the request or the save
            // throws; otherwise no later refresh for this host would start.
            synchronized (ADDRESS_INFO_LOCK) {
                mAddressInfo.setLooking(false);
            }
        }
    }

    public void closeDnUnitSet() {
        enableDnUnitSet = false;
    }

    @Override
    public DnsType getDnsType() {
        return DnsType.TYPE_HTTP;
    }

    public boolean isEnableDnUnitSet() {
        return enableDnUnitSet;
    }

    /**
     * Returns a list with one address, or null when the host is not handled or has no usable
     * entry. An expired answer can still be returned, but only after a background refresh has been
     * started.
     */
    List<InetAddress> lookup(String address, int port) {
        if (!DnList.inDnList(address)) {
            LogUtil.d(TAG, "lookup. ignore address[%s:%d] for not in dn list", address, port);
            return null;
        }

        if (DnsManager.getInstance().forceLocalDns(address)) {
            LogUtil.d(TAG, "lookup. ignore address[%s:%d] for force local dns.", address, port);
            return null;
        }
        // 获取DnUnitSet
        String dnUnitSet;
        if (enableDnUnitSet) {
            dnUnitSet = DnUnitSet.get(mAppContext, address);
            if (StringUtils.isEmpty(dnUnitSet)) {
                LogUtil.d(TAG, "lookup. ignore address[%s:%d] for dnUnitSet is null", address, port);
                // With no unit set known yet, the lookup requests one and reads it again; if it is
                // still empty, the lookup returns null.
                DnUnitSet.request(mAppContext, address, false, true);
                dnUnitSet = DnUnitSet.get(mAppContext, address);
                if (StringUtils.isEmpty(dnUnitSet)) {
                    return null;
                }
            }
        } else {
            dnUnitSet = EMPTY_DNUNITSET;
        }

        ServerHostManager.checkUpdateServerHost(mAppContext, HttpDnsMultiHostReq.getPresetHost());
        boolean handlePromisedRes = false;
        List<InetAddress> result = null;
        List<InetAddress> currResult = null;
        // 获取运营商信息
        String carrier = NetHelper.getCarrierName(mAppContext);
        LogUtil.d(TAG, "lookup start. address[%s:%d], dnUnitSet:%s, carrier:%s", address, port, dnUnitSet, carrier);
        AddressInfo mAddressInfo = getAddressInfo(address, carrier);
        synchronized (ADDRESS_INFO_LOCK) {
            // 寻找缓存结果
            IpInfo lastIpInfo = mAddressInfo.getLatelyIpInfo(port);
            // A cached entry counts only if it still matches the current unit set and carrier, so
            // a change in either sends the lookup on to the list.
            if (lastIpInfo != null && lastIpInfo.matched(port, dnUnitSet, carrier)) {
                boolean expired = lastIpInfo.isExpired();
                LogUtil.d(TAG, "lookup from cache success. address[%s:%d], ipInfo:%s, expired:%b", address, port, lastIpInfo, expired);
                InetAddress inetAddress = lastIpInfo.createSocketAddress();
                if (inetAddress != null) {
                    currResult = new ArrayList<>();
                    currResult.add(inetAddress);
                    if (!expired) {
                        return currResult;
                    }
                }
            }

            // 寻找dnsList结果
            if (mAddressInfo.isAddressAvailable()) {
                ListResult<InetAddress> listResult = select(mAddressInfo.getIpInfoList(), port, dnUnitSet, carrier);
                if (listResult != null) {
                    LogUtil.d(TAG, "lookup from list. address[%s:%d], expired:%b", address, port, listResult.expired);
                    result = listResult.list;
                    // An unexpired list pick returns without a refresh. For an expired pick, an
                    // expired cache address found above takes its place.
                    handlePromisedRes = !listResult.expired;
                    if (handlePromisedRes) {
                        return result;
                    } else if (currResult != null && !currResult.isEmpty()) {
                        // 如果两者都为临时解析，采用cache的结果
                        result = currResult;
                    }
                }
            }
        }

        // Reached only when no unexpired answer was found. The refresh runs on the single-thread
        // executor after a one-second delay, and the possibly expired or null result is returned
        // right away.
        updateDnsList(mAddressInfo, address, carrier, true, false);

        LogUtil.d(TAG, "lookup--end--host:%s", address);
        return result;
    }

    /**
     * The looking flag is checked and set in one synchronized block, so a second call for the same
     * AddressInfo returns at once while a refresh is pending. With no network, the call returns
     * before touching the flag.
     */
    void updateDnsList(final AddressInfo mAddressInfo, final String host, final String carrier, final boolean delayRequest, boolean sync) {
        if (!NetHelper.isConnectNet(mAppContext)) {
            return;
        }
        synchronized (ADDRESS_INFO_LOCK) {
            if (mAddressInfo.isLooking()) {
                LogUtil.d(TAG, "updateDnsList return of looking.");
                return;
            } else {
                mAddressInfo.setLooking(true);
            }
        }

        if (sync) {
            updateDnsListInnerSync(mAddressInfo, host, carrier, delayRequest);
        } else {
            ThreadPoolUtil.executeSingle(new NamedRunnable("requestHttpDns-host:" + host) {
                @Override
                public void execute() {
                    updateDnsListInnerSync(mAddressInfo, host, carrier, delayRequest);
                }
            });
        }
    }
}
