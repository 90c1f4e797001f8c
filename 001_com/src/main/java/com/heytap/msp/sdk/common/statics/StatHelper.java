/*
 * Collects SDK statistics on a background executor and passes them to StatisticsUtil.onTrack,
 * either at once or after batching them in the "sp_common_file" preferences. Key path and network
 * costs share one compressed PerformanceBean stored under the performance keys, account failures
 * build a separate AccountFailBean, and start-up stores the current SDK version JSON. Each batched
 * path reads the stored bean, updates counters nested by channel, interface and result, then calls
 * updateByFrequency, which either sends the compressed JSON and clears the store or writes it
 * back. Download and payment events skip storage and are tracked immediately.
 */
package com.heytap.msp.sdk.common.statics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.heytap.msp.bean.GlobalConfig;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.common.util.SharedPreferencesHelper;
import com.heytap.msp.sdk.bean.CostConfig;
import com.heytap.msp.sdk.common.utils.SdkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatHelper {
    public static final String TAG = "StatHelper";

    public static final String SP_NAME_PERFORMANCE_REPORT_CONTENT = "sp_name_performance_report_content";

    public static final String SP_NAME_PERFORMANCE_LAST_REPORT_TIME = "sp_name_performance_last_report_time";

    public static final String SP_NAME_ACCOUNT_REPORT_CONTENT = "sp_name_account_report_content";

    public static final String SP_NAME_ACCOUNT_LAST_REPORT_TIME = "sp_name_account_last_report_time";

    public static final String SP_NAME_ONSTARTBIZ_REPORT_CONTENT = "sp_name_onstartbiz_report_content";

    public static final String SP_NAME_ONSTARTBIZ_LAST_REPORT_TIME = "sp_name_onstartbiz_last_report_time";

    /**
     * 86,400,000 ms; it is multiplied by a long day count in updateByFrequency, so the product is
     * computed as a long.
     */
    public static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Top-level channel keys of the stored maps, picked from the useMsp flag.
     */
    public static final String MSP = "msp";

    public static final String LOCAL = "local";

    /**
     * Default upper bounds in ms of the cost histogram buckets, used when the CostConfig has no
     * list; four bounds give five buckets.
     */
    public static final Long[] COST_DEFAULT = new Long[]{50L, 100L, 150L, 200L};

    /**
     * Collects the SDK versions declared as "SDK_VERSION_*" meta-data of the application.
     *
     * @param context context
     * @return JSON map of SDK name to version
     */
    private static String getSdkVersion(Context context) {

        // Stays null if the package lookup fails.
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            MspLog.e(TAG, e);
        }
        Map<String, String> map = new HashMap<>(16);
        if (info.metaData != null) {
            for (String key : info.metaData.keySet()) {
                if (TextUtils.isEmpty(key))
                    continue;
                // substring(12) drops the 12-character prefix, so meta-data key SDK_VERSION_ABC
                // with value 1.0 becomes the entry ABC -> 1.0.
                if (key.startsWith("SDK_VERSION_")) {
                    map.put(key.substring(12), info.metaData.get(key).toString());
                }
            }
        }
        MspLog.d(TAG, "sdk version ==" + JsonUtil.mapToJson(map));

        return JsonUtil.mapToJson(map);
    }

    /**
     * Reports the SDK versions, at most once per configured number of days.
     *
     * @param context context
     */
    public static void onStartBiz(Context context) {
        // Runs on the shared ThreadExecutor, so the caller returns at once; any exception is
        // logged and swallowed.
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Defaults to one day when no global config is loaded, while the other batched
                    // paths default to zero.
                    long frequency = 1;
                    GlobalConfig globalConfig = BaseSdkAgent.getInstance().getGlobalConfig();
                    if (globalConfig != null) {
                        frequency = globalConfig.getStartBizFrequency();
                    }

                    SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context, "sp_common_file", Context.MODE_PRIVATE);

                    // The version JSON replaces any stored content instead of adding to it, so
                    // only the latest versions are sent.
                    updateByFrequency(context, spHelper, StatHelper.getSdkVersion(context), SP_NAME_ONSTARTBIZ_LAST_REPORT_TIME, frequency, SP_NAME_ONSTARTBIZ_REPORT_CONTENT, "MSPSDK_101", "101001");
                } catch (Exception e) {
                    MspLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Records the cost and result of a key path call.
     *
     * @param context   context
     * @param useMsp    whether the call went through msp
     * @param interName interface name
     * @param resultId  method name
     * @param costTime  cost (ms)
     * @param succ      true if the call succeeded
     */
    public static void onKeyPath(final Context context, final boolean useMsp, final String interName, final String resultId, final long costTime, final boolean succ) {
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context, "sp_common_file", Context.MODE_PRIVATE);
                    // Loads the stored performance bean, or a new empty one, so this event adds to
                    // earlier unsent counts.
                    PerformanceBean bean = getPerformanceBean(spHelper);

                    String channel = useMsp ? MSP : LOCAL;
                    // Builds the channel -> interface -> result id path on demand, creating each
                    // missing level so the counters always have a target.
                    HashMap<String, HashMap<String, MethodPerformanceBean>> channelMap = bean.bizMap.get(channel);
                    if (channelMap == null) {
                        channelMap = new HashMap<>();
                        bean.bizMap.put(channel, channelMap);
                    }
                    HashMap<String, MethodPerformanceBean> interNameMap = channelMap.get(interName);
                    if (interNameMap == null) {
                        interNameMap = new HashMap<>();
                        channelMap.put(interName, interNameMap);
                    }
                    MethodPerformanceBean methodMap = interNameMap.get(resultId);
                    if (methodMap == null) {
                        methodMap = new MethodPerformanceBean();
                        interNameMap.put(resultId, methodMap);
                    }

                    GlobalConfig globalConfig = BaseSdkAgent.getInstance().getGlobalConfig();
                    // Stays zero when there is no config, which in updateByFrequency means the
                    // data is only stored, never sent.
                    long frequency = 0;
                    if (globalConfig != null) {
                        frequency = globalConfig.getPerformanceFrequency();
                    }

                    CostConfig costConfig;

                    // A missing key path cost config, or one that parses to null, falls back to a
                    // new CostConfig; updateCostInfo swaps in COST_DEFAULT if its bucket list is
                    // null.
                    if (globalConfig != null && !TextUtils.isEmpty(globalConfig.getKeyPathCost())) {
                        costConfig = JsonUtil.jsonToBean(globalConfig.getKeyPathCost(), CostConfig.class);
                    } else {
                        costConfig = null;
                    }
                    if (costConfig == null) {
                        costConfig = new CostConfig();
                    }
                    updateCostInfo(costConfig, costTime, succ, methodMap);
                    if (useMsp) {
                        // Records the msp app version only for msp calls, overwriting the previous
                        // value for this entry.
                        methodMap.ver = AppUtils.getMspAppVersionName(context);
                    }

                    // Serializes the whole bean, not just this entry, so the stored snapshot also
                    // keeps the network counts written by onNet.
                    updateByFrequency(context, spHelper, JsonUtil.beanToJson(bean), SP_NAME_PERFORMANCE_LAST_REPORT_TIME, frequency, SP_NAME_PERFORMANCE_REPORT_CONTENT, "MSPSDK_102", "key_path");

                } catch (Exception e) {
                    MspLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Updates success/failure counters and the cost histogram.
     *
     * @param costBean cost bucket configuration
     * @param costTime cost (ms)
     * @param succ     true if the call succeeded
     * @param costMap  statistics to update
     */
    private static void updateCostInfo(CostConfig costBean, long costTime, boolean succ, CostBean costMap) {

        // Increments exactly one of the two counters on every call.
        if (succ) {
            costMap.sucCnt++;
        } else {
            costMap.failCnt++;
        }

        if (costBean == null) {
            costBean = new CostConfig();
        }
        // fall back to the default bucket bounds
        if (costBean.getCost() == null) {
            List<Long> costTmp = new ArrayList<>();

            for (Long ct : COST_DEFAULT) {
                costTmp.add(ct);
            }
            costBean.setCost(costTmp);
        }

        // The histogram holds one more bucket than there are bounds. If the stored length differs,
        // for example after the bounds config changes, the counts are reset to zeros so the
        // indices line up.
        if ((costMap.cost.size() - 1) != costBean.getCost().size()) {
            costMap.cost.clear();
            for (int i = 0; i < costBean.getCost().size() + 1; i++) {
                costMap.cost.add(0L);
            }
        }
        // Counts costTime in the first bucket whose bound is not below it, and costs above every
        // bound go to the extra last bucket. With bounds 50,100,150,200: 120 ms passes 50 and 100,
        // fits 150 and increments bucket 2; 250 ms passes all of them and increments bucket 4;
        // exactly 50 ms goes to bucket 0.
        for (int i = 0; i < costBean.getCost().size(); i++) {
            if (costTime > costBean.getCost().get(i)) {
                if (i == costBean.getCost().size() - 1) {
                    costMap.cost.set(i + 1, costMap.cost.get(i + 1) + 1);
                }
            } else {
                if (i < costMap.cost.size()) {
                    costMap.cost.set(i, costMap.cost.get(i) + 1);
                }
                break;
            }
        }

        // Records which bounds version produced these counts.
        costMap.costVer = costBean.getVersion();
    }

    /**
     * Records the cost and result code of a network request.
     *
     * @param context   context
     * @param serverUrl request url
     * @param code      result code
     * @param costTime  cost (ms)
     * @param succ      true if the request succeeded
     */
    public static void onNet(final Context context, final String serverUrl, final String code, final long costTime, final boolean succ) {
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = serverUrl;
                    // Drops the query string so that requests to one endpoint share a counter:
                    // a?x=1 and a?x=2 both map to a. A '?' at index 0 is left in place.
                    int lastIndex = serverUrl.indexOf("?");
                    if (lastIndex > 0) {
                        url = serverUrl.substring(0, lastIndex);
                    }
                    MspLog.d(TAG, "onNet url = " + url + " code = " + code + " cost = " + costTime);
                    // Uses the same preferences file and performance bean as onKeyPath.
                    SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context, "sp_common_file", Context.MODE_PRIVATE);

                    PerformanceBean beans = getPerformanceBean(spHelper);

                    NetstatBean netstatBean = beans.netMap.get(url);
                    if (netstatBean == null) {

                        netstatBean = new NetstatBean();
                        beans.netMap.put(url, netstatBean);
                    }

                    GlobalConfig globalConfig = BaseSdkAgent.getInstance().getGlobalConfig();
                    long frequency = 0;
                    if (globalConfig != null) {
                        frequency = globalConfig.getPerformanceFrequency();
                    }

                    CostConfig costConfig;

                    // Network costs use their own bucket config, with the same null fallback as
                    // key paths.
                    if (globalConfig != null && !TextUtils.isEmpty(globalConfig.getNetCost())) {
                        costConfig = JsonUtil.jsonToBean(globalConfig.getNetCost(), CostConfig.class);
                    } else {
                        costConfig = null;
                    }
                    if (costConfig == null) {
                        costConfig = new CostConfig();

                    }
                    updateCostInfo(costConfig, costTime, succ, netstatBean);

                    // Counts result codes per URL, starting at 1 the first time a code is seen.
                    Long codeCnt = netstatBean.code.get(code);
                    if (codeCnt == null) {
                        codeCnt = 0L;
                    }
                    netstatBean.code.put(code, ++codeCnt);

                    // Writes under the same performance keys and event as onKeyPath, so network
                    // and key path statistics are sent together.
                    updateByFrequency(context, spHelper, JsonUtil.beanToJson(beans), SP_NAME_PERFORMANCE_LAST_REPORT_TIME, frequency, SP_NAME_PERFORMANCE_REPORT_CONTENT, "MSPSDK_102", "key_path");
                } catch (Exception e) {
                    MspLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Reports a download guide event.
     *
     * @param context context
     * @param bean    download information
     */
    public static void onDownload(final Context context, final DownloadBean bean) {
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sent on each call; nothing is stored or batched.
                    StatisticsUtil.onTrack(context, "MSPSDK_101", "down_guide", JsonUtil.beanToJson(bean));
                } catch (Exception e) {
                    MspLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Reports a failed payment.
     *
     * @param context context
     * @param useMsp  whether the call went through msp
     * @param code    error code
     * @param meth    method name
     * @param param   parameters
     */
    public static void onPay(final Context context, final boolean useMsp, final String code, final String meth, final String param) {
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each payment failure is sent at once as its own event, with the msp version
                    // only when msp was used.
                    PayFailBean bean = new PayFailBean();
                    bean.useMsp = useMsp;
                    bean.code = code;
                    bean.parm = param;
                    bean.meth = meth;
                    if (useMsp) {
                        bean.ver = AppUtils.getMspAppVersionName(context);
                    }
                    StatisticsUtil.onTrack(context, "MSPSDK_103", "pay_fail", JsonUtil.beanToJson(bean));
                } catch (Exception e) {
                    MspLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Counts a failed account call.
     *
     * @param context   context
     * @param useMsp    whether the call went through msp
     * @param interName interface name
     * @param errorCode error code
     */
    public static void onAccount(final Context context, final boolean useMsp, final String interName, final String errorCode) {
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context, "sp_common_file", Context.MODE_PRIVATE);
                    // Account failures use their own content and report time keys, so they are
                    // batched and timed apart from the performance data.
                    AccountFailBean bean = JsonUtil.jsonToBean(GzipUtil.uncompress(spHelper.getValue(SP_NAME_ACCOUNT_REPORT_CONTENT, "")), AccountFailBean.class);
                    if (bean == null) {
                        bean = new AccountFailBean();
                    }

                    String channel = useMsp ? MSP : LOCAL;
                    HashMap<String, HashMap<String, AccountMethodFailBean>> channelMap = bean.acctMap.get(channel);
                    if (channelMap == null) {
                        channelMap = new HashMap<>();
                        bean.acctMap.put(channel, channelMap);
                    }
                    HashMap<String, AccountMethodFailBean> interNameMap = channelMap.get(interName);
                    if (interNameMap == null) {
                        interNameMap = new HashMap<>();
                        channelMap.put(interName, interNameMap);
                    }
                    AccountMethodFailBean methodMap = interNameMap.get(errorCode);
                    if (methodMap == null) {
                        methodMap = new AccountMethodFailBean();
                        interNameMap.put(errorCode, methodMap);
                    }
                    // Counts failures per channel, interface and error code.
                    methodMap.cnt++;
                    if (useMsp) {
                        methodMap.ver = AppUtils.getMspAppVersionName(context);
                    }

                    GlobalConfig globalConfig = BaseSdkAgent.getInstance().getGlobalConfig();
                    long frequency = 0;
                    if (globalConfig != null) {
                        // Stays zero without config, so account failures are then only
                        // accumulated.
                        frequency = globalConfig.getAccountFrequency();
                    }

                    updateByFrequency(context, spHelper, JsonUtil.beanToJson(bean), SP_NAME_ACCOUNT_LAST_REPORT_TIME, frequency, SP_NAME_ACCOUNT_REPORT_CONTENT, "MSPSDK_103", "acct_fail");
                } catch (Exception e) {
                    MspLog.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Reports the content once the configured number of days has passed since the last report,
     * otherwise keeps it stored for later.
     */
    private static void updateByFrequency(Context context, SharedPreferencesHelper spHelper, String commCont, String spNameReportTime, long frequency, String spNameReportContent, String logtag, String eventId) {
        // Reads 0 when there has never been a report, so the first call with a positive frequency
        // sends at once because the gap to the current time is large.
        long reportTime = spHelper.getValue(spNameReportTime, 0L);
        long days = frequency;
        // A negative frequency is treated as zero, which turns off sending and only stores the
        // content.
        if (days < 0) {
            days = 0;
        }
        // Content is stored and sent compressed; readers restore it with GzipUtil.uncompress
        // before parsing.
        commCont = GzipUtil.compress(commCont);
        // abs() also triggers a send when the stored time lies in the future. Example: a frequency
        // of 2 sends once more than 172,800,000 ms lie between the last report and now.
        if (days > 0 && Math.abs(reportTime - System.currentTimeMillis()) > days * ONE_DAY_MILLIS) {
            MspLog.d(TAG, eventId + " report");
            StatisticsUtil.onTrack(context, logtag, eventId, commCont);
            // Saves the new report time and clears the batch, so counting restarts from zero after
            // a send.
            spHelper.putValue(spNameReportTime, System.currentTimeMillis()).apply();
            spHelper.putValue(spNameReportContent, "").apply();
        } else {
            // Otherwise the compressed snapshot replaces the stored content until the interval has
            // passed.
            spHelper.putValue(spNameReportContent, commCont).apply();
        }
    }

    @NonNull
    private static PerformanceBean getPerformanceBean(SharedPreferencesHelper spHelper) {
        // Returns a non-null bean: an empty store, or content that parses to null, gives a new
        // PerformanceBean.
        PerformanceBean bean = JsonUtil.jsonToBean(GzipUtil.uncompress(spHelper.getValue(SP_NAME_PERFORMANCE_REPORT_CONTENT, "")), PerformanceBean.class);
        if (bean == null) {

            bean = new PerformanceBean();
        }
        return bean;
    }

    /**
     * Creates the download statistics bean.
     *
     * @param context     context, may be null
     * @param packageName package name
     * @param brandId     brand
     * @return {@link DownloadBean}
     */
    public static DownloadBean createDownloadBean(Context context, String packageName, String brandId) {
        // A null context gives empty date and id strings instead of failing.
        String dateString = context == null ? "" : DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
        String guid = context == null ? "" : SdkUtil.getOuid(context);
        return new DownloadBean(brandId, guid, packageName, dateString);
    }

}
