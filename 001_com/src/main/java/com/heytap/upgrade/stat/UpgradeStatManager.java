/*
 * Records upgrade statistics through a replaceable IStat. recordUpgradeStat gathers version
 * attributes, and sendStat forwards them under the fixed module id "upgrade" with the event name
 * as the tag. The u1000x constants are the event names. Any Throwable from the statistics call is
 * logged and never reaches the caller.
 */
package com.heytap.upgrade.stat;

import android.content.Context;

import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.Util;

import java.util.HashMap;
import java.util.Map;

public class UpgradeStatManager {
    private static final String MODULE_NAME = "upgrade";
    /**
     * Starts as the no-op DefaultStat; setStatImpl may also set it to null, and sendStat then
     * skips sending.
     */
    private static IStat statImpl = new DefaultStat();

    /**
     * 主动触发更新查询
     */
    public static final String upgradeEvent1 = "u10001";

    /**
     * 自动触发更新查询
     */
    public static final String upgradeEvent2 = "u10002";

    /**
     * 指定时间/定时轮询触发更新查询
     */
    public static final String upgradeEvent3 = "u10003";

    /**
     * 开始全量下载
     */
    public static final String upgradeEvent4 = "u10004";

    /**
     * 开始增量下载
     */
    public static final String upgradeEvent5 = "u10005";


    /**
     * 记录统计信息
     *
     * @param context
     * @param updateInfo
     * @param eventName
     */
    public static void recordUpgradeStat(Context context, UpgradeInfo updateInfo, String eventName) {
        LogUtil.log("upgrade stats : " + eventName);
        Map<String, String> attr = new HashMap<>();
        attr.put("cur_ver", Util.getCurrentVersion(context));
        // new_ver is added only when upgrade info is given, so a null updateInfo sends just
        // cur_ver.
        if (updateInfo != null) {
            attr.put("new_ver", String.valueOf(updateInfo.versionCode));
        }
        sendStat(context, MODULE_NAME, eventName, 0, attr);
    }

    /**
     * @param context
     * @param eventId
     * @param eventTag
     * @param eventReturnType
     * @param attr
     */
    private static void sendStat(Context context, String eventId, String eventTag,
                                 int eventReturnType, Map<String, String> attr) {
        try {
            if (attr == null) {
                attr = new HashMap<>();
            }
            // 发送统计
            if (statImpl != null) {
                // Arguments follow the IStat order: the constant 1 fills the return-type slot, and
                // this method's eventReturnType, which is 0 from recordUpgradeStat, fills the long
                // duration slot.
                statImpl.onEvent(eventId, eventTag, 1, eventReturnType, attr);
            }
        } catch (Throwable e) {
            // Catching Throwable also covers Errors such as a class missing at runtime, so a
            // failed statistics call only produces this log line.
            LogUtil.log("error : 没有发现统计类，无法统计，是否接入了统计sdk？" + e.getMessage());
        }
    }

    public static void setStatImpl(IStat statImpl) {
        UpgradeStatManager.statImpl = statImpl;
    }
}
