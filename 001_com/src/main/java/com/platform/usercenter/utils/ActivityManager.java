/*
 * Keeps a process-wide registry of live activities grouped by task id, and finishes them in bulk.
 * addActivity appends each activity to its task's list and creates that list on first use. The
 * clear and remove methods read the same static map. They finish the activities of one task, of
 * every task, or of every task but one, then drop the finished entries or keys. Only addActivity
 * takes the map's lock.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.util.SparseArray;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityManager {
    /**
     * Key is Activity.getTaskId(); value is the activities registered for that task, in the order
     * they were added. The field is public and mutable, so callers can change it directly.
     */
    public static SparseArray<List<Activity>> mActivityMap = new SparseArray<>();

    public static void addActivity(Activity activity) {
        synchronized (mActivityMap) {
            int taskId = activity.getTaskId();
            UCLogUtil.d("===> add " + activity.getClass().getSimpleName() + ". Task id is " + activity.getTaskId());
            // The first activity of a task creates a LinkedList for it and later ones are
            // appended. The same activity added twice appears twice.
            if (mActivityMap.get(taskId) == null) {
                List<Activity> list = new LinkedList<>();
                list.add(activity);
                mActivityMap.put(taskId, list);
            } else {
                List<Activity> list = mActivityMap.get(taskId);
                list.add(activity);
            }
        }
    }

    /**
     * Finishes each non-null activity of the task and removes it through the iterator, which
     * avoids ConcurrentModificationException. The emptied list stays in the map under taskId, and
     * an unknown taskId does nothing.
     */
    public static void clearTask(int taskId) {
        List<Activity> activities = mActivityMap.get(taskId);
        if (activities != null) {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity != null) {
                    // When Version.hasL() holds, finishAndRemoveTask also removes the task from
                    // the recent-tasks list; otherwise only finish is called.
                    if (Version.hasL()) {
                        activity.finishAndRemoveTask();
                    } else {
                        activity.finish();
                    }
                    it.remove();
                }
            }
        }
    }

    /**
     * Same walk as clearTask, but the given activity is skipped by reference and kept in its list,
     * and the others get plain finish, so the task itself survives.
     */
    public static void clearTaskExclude(int taskId, Activity activity) {
        List<Activity> activities = mActivityMap.get(taskId);
        if (activities != null) {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                Activity tempActivity = it.next();
                if (tempActivity != null && tempActivity != activity) {
                    tempActivity.finish();
                    it.remove();
                }
            }
        }
    }

    public static void exit() {
        removeAllActivitys();
    }

    /**
     * A forward index loop is enough here because clearTask only empties lists and never removes
     * keys, so size() stays fixed during the loop; clear() then drops every key.
     */
    public static void removeAllActivitys() {
        for (int i = 0; i < mActivityMap.size(); i++) {
            clearTask(mActivityMap.keyAt(i));
        }
        mActivityMap.clear();
    }

    public static void removeOtherAllActivities(Activity activity) {
        // iterate backwards so removing an entry does not skip the next one
        for (int i = mActivityMap.size() - 1; i >= 0; i--) {
            int key = mActivityMap.keyAt(i);
            // Every task other than the caller's is emptied by clearTask and its key removed; the
            // caller's task and its list are left untouched.
            if (activity.getTaskId() != key) {
                clearTask(key);
                mActivityMap.remove(key);
            }
        }
    }

    public static void removeOtherTask(int taskId) {
        // Keys are collected first and removed after the loop, because removing inside a forward
        // index loop would shift later entries down and skip one. Activities here get finish only
        // and stay in their lists; each list goes away with its key.
        ArrayList<Integer> stack = new ArrayList<>();
        for (int i = 0; i < mActivityMap.size(); i++) {
            int key = mActivityMap.keyAt(i);
            if (key != taskId) {
                List<Activity> activities = mActivityMap.valueAt(i);
                if (activities != null) {
                    for (Activity activity : activities) {
                        activity.finish();
                    }
                }
                stack.add(key);
            }
        }
        for (int key : stack) {
            mActivityMap.remove(key);
        }
        stack.clear();
    }

}
