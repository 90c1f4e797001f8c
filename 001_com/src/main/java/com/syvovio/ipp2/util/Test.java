/*
 * Measures elapsed time between matching begin and end calls identified by a label, logging each
 * mark through MyLog.e. end keeps per-label run counts and min/max in one map using suffixed keys.
 * init hands a context to MyLog and logs a banner line.
 */
package com.syvovio.ipp2.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Test {
    private static long startTime, endTime;
    private static boolean isInit;
    /**
     * Start time in nanoseconds for each label; a repeated begin overwrites the earlier start.
     */
    private static Map<String, Long> startTimes = new HashMap<String, Long>();
    /**
     * Statistics keyed by label plus suffix; the entry under the bare label marks the label as
     * already seen.
     */
    private static Map<String, Long> useTime = new HashMap<String, Long>();

    public static void init(Context context) {
        if (!isInit) {
            MyLog.setContext(context);
            MyLog.v("TEST", "\n*************************************************************************\n" +
                    "*************************************************************************\n" +
                    "***********************   Start log out to File   ***********************\n" +
                    "*************************************************************************\n" +
                    "*************************************************************************\n");
        }
    }

    public static void begin(String tag, String str) {
        long nanoTime = System.nanoTime();
        // The latest begin of any label is also kept as the fallback start for labels that end
        // without a begin.
        startTime = nanoTime;
        startTimes.put(str, nanoTime);
        MyLog.e(tag, str + " 【BEGIN】 " + startTime);
    }

    public static void end(String tag, String str) {
        long nanoTime = System.nanoTime();
        endTime = nanoTime;
        // Elapsed nanoseconds: the stored start for this label, otherwise the last start recorded
        // by any begin.
        long useTime = endTime - (startTimes.containsKey(str) ? startTimes.get(str) : startTime);
        MyLog.e(tag, str + " 【END】 " + endTime + ", 【use time】 " + useTime + "ns");
        long times = 1;
        // The first end for a label seeds the count at 1 and sets min and max to this run's time.
        if (!Test.useTime.containsKey(str)) {
            Test.useTime.put(str, useTime);
            Test.useTime.put(str + "_times", times);
            Test.useTime.put(str + "_min", useTime);
            Test.useTime.put(str + "_max", useTime);
            Test.useTime.put(str + "_average", useTime);
        } else {
            // Example: on the third end for a label the stored count 2 becomes 3.
            times += Test.useTime.get(str + "_times");
            Test.useTime.put(str + "_times", times);
            if (useTime < Test.useTime.get(str + "_min")) {
                Test.useTime.put(str + "_min", useTime);
            }

            if (useTime > Test.useTime.get(str + "_max")) {
                Test.useTime.put(str + "_max", useTime);
            }
        }
        // Logs the updated run count with the min and max after this run.
        MyLog.e(tag, str + " run_times: " + times +
                ", min_time: " + Test.useTime.get(str + "_min") +
                "ns, max_time: " + Test.useTime.get(str + "_max") + "ns");
    }
}
