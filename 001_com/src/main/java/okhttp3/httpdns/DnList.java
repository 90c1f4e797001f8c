/*
 * Keeps the host names of the gray-release list in a static in-memory list, backed by the database
 * and refreshed from the HTTP DNS servers. init loads the saved list on a pool thread and pulls a
 * fresh one only when the database has none. requestDnList decides from two config entries whether
 * a pull is due, then queries the servers through HttpDnsMultiHostReq, where only a true result
 * counts as success. A successful pull replaces the memory list, rewrites the database and records
 * the pulled flag and the pull time. inDnList reads the result.
 */
package okhttp3.httpdns;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.httpdns.db.DBUtil;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.NetHelper;
import okhttp3.httpdns.utils.ThreadPoolUtil;
import okhttp3.internal.NamedRunnable;

/**
 * 查询经过灰度配置的域名列表
 */
class DnList extends BaseRequest {

    private static final String TAG = "DnList";
    /**
     * Seven days in milliseconds: 7*24*60*60 = 604,800, times 1000L gives 604,800,000 as a long.
     */
    private static final long DN_LIST_EXPIRED_TIME_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Keeps pulls from overlapping; it is set before a request starts and cleared after the
     * request returns, on the caller's thread for sync and on the pool thread otherwise.
     */
    private static boolean sUpdating = false;

    /**
     * Copy-on-write, so inDnList can read while pool threads clear and refill the list.
     */
    private static CopyOnWriteArrayList<String> sDnList =
            new CopyOnWriteArrayList<>();

    static void addDnList(final Context context, final List<String> newDnList) {
        if (context == null || newDnList == null || newDnList.isEmpty()) {
            return;
        }
        // Memory is updated at once and the database merge runs later on a pool thread; addAll
        // does not filter duplicates, so a host can appear twice in memory.
        sDnList.addAll(newDnList);
        ThreadPoolUtil.execute(new NamedRunnable("addDnList") {
            @Override
            protected void execute() {
                List<String> savedDnList = DBUtil.getDnList(context);
                boolean needSave = true;
                if (savedDnList != null) {
                    for (String dn : savedDnList) {
                        // Saved hosts missing from the new list are appended to newDnList itself,
                        // so the caller's list grows.
                        if (!newDnList.contains(dn)) {
                            newDnList.add(dn);
                        }
                    }
                    // After the merge newDnList holds every saved host, so equal sizes mean
                    // nothing new was added and the write is skipped; e.g. saved [a,b] with new
                    // [b] becomes [b,a], size 2 against 2, no save.
                    needSave = savedDnList.size() != newDnList.size();
                }
                if (needSave) {
                    DBUtil.updateDnList(context, newDnList.toArray(new String[newDnList.size()]));
                }
            }
        });
    }

    public static void dispose() {
        sDnList.clear();
    }

    static boolean inDnList(String host) {
        return sDnList.contains(host);
    }


    static void init(final Context ctx) {
        ThreadPoolUtil.execute(new NamedRunnable("initDnList") {
            @Override
            protected void execute() {
                List<String> dnlist = DBUtil.getDnList(ctx);
                if (dnlist == null) {
                    dnlist = new ArrayList<>();
                }
                sDnList.clear();
                sDnList.addAll(dnlist);
                // Only an empty saved list triggers a pull here, run sync because this is already
                // a pool thread; a non-empty list waits for a later requestDnList call.
                if (dnlist.isEmpty()) {
                    requestDnList(ctx, false, true);
                }
            }
        });
    }

    /**
     * 请求 灰度列表
     * @param context Context
     */
    static void requestDnList(final Context context, boolean force, boolean sync) {
        IConfig config = DnsManager.getInstance().config();
        // When a pull is due, the cached list is first marked as not pulled, so if this attempt is
        // skipped or fails the next call still treats it as due.
        if (force || shouldUpdateDnList(config)) {
            // invalid cache
            config.edit().putBoolean(Constants.KEY_DN_LIST_PULLED, false)
                    .apply();
        } else {
            LogUtil.v(TAG, "requestDnList return by already pulled.");
            return;
        }

        // This return and the one after it come after the flag was cleared, so the pull stays due.
        if (!NetHelper.isConnectNet(context)) {
            LogUtil.d(TAG, "requestDnList return by net disconnect");
            return;
        }
        if (sUpdating) {
            LogUtil.v(TAG, "requestDnList return by updating.");
            return;
        }
        sUpdating = true;
        // sync runs the server requests on the caller's thread; otherwise the same request goes to
        // the thread pool and the caller returns at once.
        if (sync) {
            new HttpDnsMultiHostReq<Boolean>() {

                @Override
                public boolean isSuccess(Boolean result) {
                    return result != null && result;
                }

                @Override
                public Boolean onHostRequest(Context context, String reqHost, String reqExtra) {
                    return requestDnListThread(context, reqHost, reqExtra);
                }
            }.request(context);
            sUpdating = false;
        } else {
            ThreadPoolUtil.execute(new NamedRunnable("requestDnList") {
                @Override
                protected void execute() {
                    new HttpDnsMultiHostReq<Boolean>() {

                        @Override
                        public boolean isSuccess(Boolean result) {
                            return result != null && result;
                        }

                        @Override
                        public Boolean onHostRequest(Context context, String reqHost, String reqExtra) {
                            return requestDnListThread(context, reqHost, reqExtra);
                        }
                    }.request(context);
                    sUpdating = false;
                }
            });
        }

    }

    private static boolean requestDnListThread(Context context, String reqHost, String reqExtra) {
        LogUtil.i(TAG, "requestDnListThread. reqHost:%s", reqHost);
        Result result = get(context, TAG, reqHost + "/getDNList", reqExtra);
        if (result.success) {
            LogUtil.i(TAG, "requestDnListThread success.");
            // The body is a comma-separated host list, e.g. "a.com,b.com" gives two entries; an
            // empty body splits into one empty string.
            String[] dnList = result.bodyText.split(",");

            // The pulled list replaces the memory and database contents instead of merging with
            // them as addDnList does.
            sDnList.clear();
            sDnList.addAll(Arrays.asList(dnList));

            DBUtil.updateDnList(context, dnList);
            // The stored time is what shouldUpdateDnList measures the seven-day expiry from.
            DnsManager.getInstance().config().edit()
                    .putBoolean(Constants.KEY_DN_LIST_PULLED, true)
                    .putLong(Constants.KEY_DN_LIST_PULL_TIME, System.currentTimeMillis())
                    .apply();
        } else {
            LogUtil.w(TAG, "requestDnListThread failed. msg:%s", result.msg);
        }
        return result.success;
    }

    /**
     * Due when the list was never pulled or when at least seven days have passed; an absent pull
     * time reads as 0, so any current clock counts as expired.
     */
    private static boolean shouldUpdateDnList(IConfig config) {
        if (!config.getBoolean(Constants.KEY_DN_LIST_PULLED, false)) {
            return true;
        }
        long lastPullTime = config.getLong(Constants.KEY_DN_LIST_PULL_TIME, 0L);
        return System.currentTimeMillis() - lastPullTime
                >= DN_LIST_EXPIRED_TIME_MILLIS;
    }
}
