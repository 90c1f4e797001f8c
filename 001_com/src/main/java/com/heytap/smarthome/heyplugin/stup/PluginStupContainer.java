/*
 * Maps each launch of a plugin Activity onto a host stub Activity, and keeps host-side records of
 * plugin Services. markIntentIfNeeded tags an explicit Intent for a loaded plugin with extras
 * naming the real target and its odex, so and apk paths. dispatchStubActivity then reads the
 * target's launch mode and orientation, takes a slot from allocContainer, and rewrites the Intent
 * to that slot's stub class in the host. isIntentFromPlugin and getComponent read the tags back to
 * recover the real target. Slot lists persist across calls on one instance, and writes to the
 * Service maps lock mServices or mBoundServices.
 */
package com.heytap.smarthome.heyplugin.stup;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.entity.PluginInfo;
import com.heytap.smarthome.heyplugin.util.AppUtil;
import com.heytap.smarthome.heyplugin.util.ListUtils;
import com.heytap.smarthome.heyplugin.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds twelve slot lists, one for each pair of four launch modes and three orientations. The
 * lists for a launch mode are filled only when allocContainer first sees that mode.
 */
public class PluginStupContainer {
    private static String TAG = PluginStupContainer.class.getSimpleName();

    //三个方向的 standard stub
    public static final String STUB_ACTIVITY_STANDARD_P = "com.heytap.smarthome.heyplugin.AP$%d";
    /**
     * allocContainer uses the P, L and H patterns for portrait, landscape and
     * SCREEN_ORIENTATION_BEHIND. String.format replaces %d with the slot's list index, so index 3
     * gives the pattern ending in 3.
     */
    public static final String STUB_ACTIVITY_STANDARD_L = "com.heytap.smarthome.heyplugin.AL$%d";
    public static final String STUB_ACTIVITY_STANDARD_H = "com.heytap.smarthome.heyplugin.AH$%d";

    //三个方向的 singleTop stub
    public static final String STUB_ACTIVITY_SINGLETOP_P = "com.heytap.smarthome.heyplugin.BP$%d";
    public static final String STUB_ACTIVITY_SINGLETOP_L = "com.heytap.smarthome.heyplugin.BL$%d";
    public static final String STUB_ACTIVITY_SINGLETOP_H = "com.heytap.smarthome.heyplugin.BH$%d";

    //三个方向的 singleTask stub
    public static final String STUB_ACTIVITY_SINGLETASK_P = "com.heytap.smarthome.heyplugin.CP$%d";
    public static final String STUB_ACTIVITY_SINGLETASK_L = "com.heytap.smarthome.heyplugin.CL$%d";
    public static final String STUB_ACTIVITY_SINGLETASK_H = "com.heytap.smarthome.heyplugin.CH$%d";

    //三个方向的 singleInstance stub
    public static final String STUB_ACTIVITY_SINGLEINSTANCE_P = "com.heytap.smarthome.heyplugin.DP$%d";
    public static final String STUB_ACTIVITY_SINGLEINSTANCE_L = "com.heytap.smarthome.heyplugin.DL$%d";
    public static final String STUB_ACTIVITY_SINGLEINSTANCE_H = "com.heytap.smarthome.heyplugin.DH$%d";

    //每种启动模式、每个方向的坑位数量
    public static final int MAX_COUNT_STANDARD = 10;
    /**
     * These counts size each list when it is filled. With 10 slots, the plugin process uses
     * indexes 2 to 9, and any other process uses only indexes 0 and 1.
     */
    public static final int MAX_COUNT_SINGLETOP = 10;
    public static final int MAX_COUNT_SINGLETASK = 10;
    public static final int MAX_COUNT_SINGLEINSTANCE = 10;

    /**
     * A list stays empty until its launch mode is first allocated, then holds MAX_COUNT_* StupInfo
     * entries. Each entry's list index is the number formatted into its stub path.
     */
    private List<StupInfo> mStupListStandard_P = new ArrayList<>();
    private List<StupInfo> mStupListStandard_L = new ArrayList<>();
    private List<StupInfo> mStupListStandard_H = new ArrayList<>();

    private List<StupInfo> mStupListSingleTop_P = new ArrayList<>();
    private List<StupInfo> mStupListSingleTop_L = new ArrayList<>();
    private List<StupInfo> mStupListSingleTop_H = new ArrayList<>();

    private List<StupInfo> mStupListSingleTask_P = new ArrayList<>();
    private List<StupInfo> mStupListSingleTask_L = new ArrayList<>();
    private List<StupInfo> mStupListSingleTask_H = new ArrayList<>();

    private List<StupInfo> mStupListSingleInstance_P = new ArrayList<>();
    private List<StupInfo> mStupListSingleInstance_L = new ArrayList<>();
    private List<StupInfo> mStupListSingleInstance_H = new ArrayList<>();

    //用来保存服务一一对应关系的
    private LinkedHashMap<ComponentName, Service> mServices = new LinkedHashMap<ComponentName, Service>();

    //用来保存绑定服务一一对应关系的
    private LinkedHashMap<IBinder, Intent> mBoundServices = new LinkedHashMap<IBinder, Intent>();

    /**
     * Holds one counter per remembered Service. rememberService creates it at 0 and forgetService
     * drops it, both under the mServices lock.
     */
    private LinkedHashMap<Service, AtomicInteger> mServiceCounters = new LinkedHashMap<Service, AtomicInteger>();

    /**
     * True only for an Intent that markIntentIfNeeded tagged; an untagged Intent reads the default
     * false.
     */
    public static boolean isIntentFromPlugin(Intent intent) {
        return intent.getBooleanExtra("isPlugin", false);
    }

    /**
     * Rebuilds the plugin's real target from the extras markIntentIfNeeded stored, because the
     * Intent's own component now names a host stub.
     */
    public static ComponentName getComponent(Intent intent) {
        return new ComponentName(intent.getStringExtra("target.package"), intent.getStringExtra("target.activity"));
    }


    /**
     * Returns the Intent recorded for this binder and removes it, or returns null if none was
     * recorded.
     */
    public Intent forgetIServiceConnection(IBinder conn) {
        synchronized (mBoundServices) {
            return mBoundServices.remove(conn);
        }
    }

    /**
     * The Service and its counter are dropped together. For an unknown component s is null, and
     * removing the absent null key from mServiceCounters changes nothing.
     */
    public Service forgetService(ComponentName component) {
        synchronized (mServices) {
            Service s = mServices.remove(component);
            mServiceCounters.remove(s);
            return s;
        }
    }

    /**
     * Returns null for a component that was never remembered or has already been forgotten.
     */
    public Service getService(ComponentName component) {
        return mServices.get(component);
    }

    /**
     * Returns null for a Service that has no counter, for example one already passed to
     * forgetService.
     */
    public AtomicInteger getServiceCounter(Service s) {
        return mServiceCounters.get(s);
    }

    public boolean isServiceAvailable(ComponentName component) {
        return mServices.containsKey(component);
    }

    /**
     * Registering the same binder a second time replaces the earlier Intent.
     */
    public void remberIServiceConnection(IBinder conn, Intent service) {
        synchronized (mBoundServices) {
            mBoundServices.put(conn, service);
        }
    }

    /**
     * Remembering a component again replaces its Service and gives the new Service a fresh counter
     * at 0.
     */
    public void rememberService(ComponentName component, Service s) {
        synchronized (mServices) {
            mServices.put(component, s);
            mServiceCounters.put(s, new AtomicInteger(0));
        }
    }

    /**
     * 处理 StartActivity 逻辑， 遵循四种等级的 LaunchMode
     * @param intent
     */
    public void markIntentIfNeeded(Intent intent) {

        // An implicit Intent is returned untouched here, so it must first pass through
        // transformIntentToExplicitAsNeeded to reach a stub.
        if (intent.getComponent() == null) { // 传入的意图处理
            return;
        }

        // These are read before dispatchStubActivity replaces the component, because afterwards
        // the component names the host.
        String targetPackageName = intent.getComponent().getPackageName();
        String targetClassName = intent.getComponent().getClassName();

        // search map and return specific launchmode stub activity
        if (!targetPackageName.equals(PluginManager.getInstance().getHostContext().getPackageName())) {
            // Only targets outside the host package are looked up. A package that is not a loaded
            // plugin leaves the Intent unchanged.
            PluginInfo info = PluginManager.getInstance().getLoadedPlugin(targetPackageName);

            if (info != null) { //插件标记
                // isIntentFromPlugin and getComponent read these extras back once the component
                // has been swapped. The odex, so and apk paths travel in the same Intent.
                intent.putExtra("isPlugin", true);
                intent.putExtra("target.package", targetPackageName);
                intent.putExtra("target.activity", targetClassName);
                intent.putExtra("target.odex",info.getOdexPath());
                intent.putExtra("target.sopath",info.getSoPath());
                intent.putExtra("target.apkpath",info.getLocation());
                LogUtil.d(TAG,"markIntentIfNeeded-targetPackageName="+targetPackageName + ",targetClassName="+targetClassName+",odexPath="+info.getOdexPath()
                        +",soPath="+info.getSoPath()+",apk="+info.getLocation());
                //关键点，把 Intent 的 setComponent 替换调
                //替换后才能保证 startActivity 里面调用 newActivity 是返回宿主的
                dispatchStubActivity(intent);
            }
        }
    }

    /**
     * 隐式意图指向宿主或未指定组件时，解析出目标Activity并设置为显式组件
     * @param intent
     * @return
     */
    public Intent transformIntentToExplicitAsNeeded(Intent intent) {
        // Only an Intent with no component, or with one naming the host package, is resolved. An
        // Intent that already names another package is returned as it is.
        ComponentName component = intent.getComponent();
        if (component == null || component.getPackageName().equals(PluginManager.getInstance().getHostContext().getPackageName())) {
            // If resolution finds no activity, the Intent keeps its original component or stays
            // implicit.
            ResolveInfo info = PluginManager.getInstance().resolveActivity(intent);
            if(info != null && info.activityInfo != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                LogUtil.d(TAG,"transformIntentToExplicitAsNeeded-info.activityInfo.name="+info.activityInfo.name);
                intent.setComponent(component);
            }
        }
        // Returns the same Intent object, changed in place only when resolution succeeded.
        return intent;
    }

    /**
     * 设置被代理的Activity
     * @param intent
     */
    public void dispatchStubActivity(Intent intent) {

        //插件中的目标组件
        ComponentName component = intent.getComponent();

        //目标Activity完整名称
        String targetClassName = intent.getComponent().getClassName();
        // Callers are expected to pass an Intent whose component lies in a loaded plugin, as
        // markIntentIfNeeded does before calling this.
        PluginInfo pluginInfo = PluginManager.getInstance().getLoadedPlugin(intent);
        ActivityInfo info = pluginInfo.getActivityInfo(component); //获取目标Activitiy的 ActivityInfo信息
        // An Activity missing from the plugin's records fails the launch with a RuntimeException
        // instead of taking a slot.
        if (info == null) {
            throw new RuntimeException("can not find " + component);
        }
        // launchMode picks which family of lists to use, and screenOrientation picks the P, L or H
        // list within that family.
        int launchMode = info.launchMode;
        int orientation = info.screenOrientation;
        //根据 LaunchMode 和屏幕方向分配坑位
        StupInfo localStubInfo = allocContainer(component.getPackageName(),targetClassName,launchMode,orientation,false);
        // After this the component names the host package and the slot's stub class, and the
        // plugin target survives only in the extras.
        intent.setClassName(PluginManager.getInstance().getHostContext(), localStubInfo.getDetailStupPath());
    }

    /**
     * 核心分配坑的方案
     * @param pluginName
     * @param targetClass
     * @param launchMode
     * @param orientation
     * @param force
     * @return
     */
    public StupInfo allocContainer(String pluginName,String targetClass,int launchMode,int orientation,boolean force) {
        // list stays null for any launchMode outside the four handled cases, which makes the
        // method log an error and return null.
        List<StupInfo> list = null;
        // Defaults to the standard portrait pattern. The LAUNCH_MULTIPLE portrait branch and its
        // default branch rely on this because they do not set stupPath.
        String stupPath = STUB_ACTIVITY_STANDARD_P;

        //分别处理四种启动表
        switch (launchMode) {
            case ActivityInfo.LAUNCH_MULTIPLE: {
                // On first use, all three lists of the chosen launch mode are filled with
                // STATE_NONE slots that have empty names and timestamp "0". The empty names keep
                // the equals checks in the scan away from null, and the zero makes untouched slots
                // the oldest.
                if (ListUtils.isNullOrEmpty(mStupListStandard_P)) {
                    for (int i = 0; i < MAX_COUNT_STANDARD; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListStandard_P.add(info);
                    }
                }
                if (ListUtils.isNullOrEmpty(mStupListStandard_L)) {
                    for (int i = 0; i < MAX_COUNT_STANDARD; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListStandard_L.add(info);
                    }
                }

                if (ListUtils.isNullOrEmpty(mStupListStandard_H)) {
                    for (int i = 0; i < MAX_COUNT_STANDARD; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListStandard_H.add(info);
                    }
                }
                // SCREEN_ORIENTATION_BEHIND selects the H list. Every orientation other than
                // portrait, landscape and behind, such as unspecified, falls back to portrait.
                if(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation)
                {
                    list = mStupListStandard_P;
                }else if(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation)
                {
                    list = mStupListStandard_L;
                    stupPath = STUB_ACTIVITY_STANDARD_L;
                }else if(ActivityInfo.SCREEN_ORIENTATION_BEHIND == orientation)
                {
                    list = mStupListStandard_H;
                    stupPath = STUB_ACTIVITY_STANDARD_H;
                }else//默认竖屏
                {
                    list = mStupListStandard_P;
                }
            }
            break;
            // Uses the same lazy fill and orientation choice as LAUNCH_MULTIPLE, but with the
            // singleTop lists and patterns.
            case ActivityInfo.LAUNCH_SINGLE_TOP:  {
                if (ListUtils.isNullOrEmpty(mStupListSingleTop_P)) {
                    for (int i = 0; i < MAX_COUNT_SINGLETOP; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListSingleTop_P.add(info);
                    }
                }
                if (ListUtils.isNullOrEmpty(mStupListSingleTop_L)) {
                    for (int i = 0; i < MAX_COUNT_SINGLETOP; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListSingleTop_L.add(info);
                    }
                }

                if (ListUtils.isNullOrEmpty(mStupListSingleTop_H)) {
                    for (int i = 0; i < MAX_COUNT_SINGLETOP; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListSingleTop_H.add(info);
                    }
                }
                if(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation)
                {
                    list = mStupListSingleTop_P;
                    stupPath = STUB_ACTIVITY_SINGLETOP_P;
                }else if(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation)
                {
                    list = mStupListSingleTop_L;
                    stupPath = STUB_ACTIVITY_SINGLETOP_L;

                }else if(ActivityInfo.SCREEN_ORIENTATION_BEHIND == orientation)
                {
                    list = mStupListSingleTop_H;
                    stupPath = STUB_ACTIVITY_SINGLETOP_H;
                }else//默认竖屏
                {
                    list = mStupListSingleTop_P;
                    stupPath = STUB_ACTIVITY_SINGLETOP_P;
                }
            }
            break;
            // Uses the same lazy fill and orientation choice, with the singleTask lists and
            // patterns.
            case ActivityInfo.LAUNCH_SINGLE_TASK:{

                if (ListUtils.isNullOrEmpty(mStupListSingleTask_P)) {
                    for (int i = 0; i < MAX_COUNT_SINGLETASK; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListSingleTask_P.add(info);
                    }
                }
                if (ListUtils.isNullOrEmpty(mStupListSingleTask_L)) {
                    for (int i = 0; i < MAX_COUNT_SINGLETASK; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListSingleTask_L.add(info);
                    }
                }

                if (ListUtils.isNullOrEmpty(mStupListSingleTask_H)) {
                    for (int i = 0; i < MAX_COUNT_SINGLETASK; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListSingleTask_H.add(info);
                    }
                }
                if(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation)
                {
                    list = mStupListSingleTask_P;
                    stupPath = STUB_ACTIVITY_SINGLETASK_P;
                }else if(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation)
                {
                    list = mStupListSingleTask_L;
                    stupPath = STUB_ACTIVITY_SINGLETASK_L;
                }else if(ActivityInfo.SCREEN_ORIENTATION_BEHIND == orientation)
                {
                    list = mStupListSingleTask_H;
                    stupPath = STUB_ACTIVITY_SINGLETASK_H;
                }else//默认竖屏
                {
                    list = mStupListSingleTask_P;
                    stupPath = STUB_ACTIVITY_SINGLETASK_P;
                }
            }
            break;

            // Uses the same lazy fill and orientation choice, with the singleInstance lists and
            // patterns.
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
            {
                if (ListUtils.isNullOrEmpty(mStupListSingleInstance_P)) {
                    for (int i = 0; i < MAX_COUNT_SINGLEINSTANCE; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListSingleInstance_P.add(info);
                    }
                }
                if (ListUtils.isNullOrEmpty(mStupListSingleInstance_L)) {
                    for (int i = 0; i < MAX_COUNT_SINGLEINSTANCE; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListSingleInstance_L.add(info);
                    }
                }

                if (ListUtils.isNullOrEmpty(mStupListSingleInstance_H)) {
                    for (int i = 0; i < MAX_COUNT_SINGLEINSTANCE; i++) {
                        StupInfo info = new StupInfo();
                        info.setState(StupInfo.STATE_NONE);
                        info.setPlugin("");
                        info.setTargetClassName("");
                        info.setTimeStamp("0");
                        mStupListSingleInstance_H.add(info);
                    }
                }
                if(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation)
                {
                    list = mStupListSingleInstance_P;
                    stupPath = STUB_ACTIVITY_SINGLEINSTANCE_P;
                }else if(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation)
                {
                    list = mStupListSingleInstance_L;
                    stupPath = STUB_ACTIVITY_SINGLEINSTANCE_L;
                }else if(ActivityInfo.SCREEN_ORIENTATION_BEHIND == orientation)
                {
                    list = mStupListSingleInstance_H;
                    stupPath = STUB_ACTIVITY_SINGLEINSTANCE_H;
                }else//默认竖屏
                {
                    list = mStupListSingleInstance_P;
                    stupPath = STUB_ACTIVITY_SINGLEINSTANCE_P;
                }
            }
            break;
        }

        if (list == null) {
            LogUtil.e(TAG, "allocContainer launchMode not support");
            return null;
        }

        //插件进程使用下标2及以后的坑位，其他进程只使用前两个坑位
        int startIndex = 0;
        int length = 0;
        // In the plugin process the scan covers index 2 up to the list size. Any other process
        // scans only indexes 0 and 1, so a third target there takes over the older of those two
        // slots.
        if (AppUtil.isPluginProcess(PluginManager.getInstance().getHostContext())) {
            startIndex = 2;
            length = list.size();
        } else {
            startIndex = 0;
            length = 2;
        }

        // Starting at Long.MAX_VALUE makes the first scanned slot's timestamp the initial minimum,
        // so index always ends at a scanned position.
        long oldTimeStramp = Long.MAX_VALUE;
        int index = 0;
        // -1 means no free slot has been seen yet, and only the first free index found is kept.
        int none = -1;

        //找到最老的替身Activity.顺着找
        for (int i = startIndex; i < length; i++) {
            //到当前的Stup(占坑）
            StupInfo pc = list.get(i);

            //如果插件已经包含，刷新时间,吧坑赋值给它
            if (pc.getPlugin().equals(pluginName) && pc.getTargetClassName().equals(targetClass)) {
                // A slot already holding this plugin and class wins even over an earlier free
                // slot. It keeps its existing stub path and gets a refreshed timestamp, so a
                // target that still holds its slot reuses the same stub.
                pc.setTimeStamp("" + System.currentTimeMillis());
                if (pc.getState() != StupInfo.STATE_OCCPY) {
                    pc.setState(StupInfo.STATE_OCCPY);
                }

                LogUtil.d(TAG,"allocContainer has occpy i = " + i + ",plugin="+pluginName+",targetClass="+pc.getTargetClassName()+",detailPath="+pc.getDetailStupPath());
                return pc;
            }

            if (-1 == none && pc.getState() == StupInfo.STATE_NONE) {
                none = i;
            }
            // Timestamps are stored as millisecond strings, so each is parsed back to long here.
            // Because the comparison is strict, a tie keeps the lower index.
            long timeStamp = Long.parseLong(pc.getTimeStamp());
            if (timeStamp < oldTimeStramp) {
                oldTimeStramp = timeStamp;
                index = i;
            }
        }
        //有未被占用的坑，直接赋值返回占坑
        if (-1 != none) {
            // A free slot is taken in preference to evicting the oldest one.
            StupInfo pc = list.get(none);
            pc.setState(StupInfo.STATE_OCCPY);
            pc.setPlugin(pluginName);
            pc.setTargetClassName(targetClass);
            pc.setTimeStamp("" + System.currentTimeMillis());
            // Locale.ENGLISH keeps the index in ASCII digits whatever the device locale.
            pc.setDetailStupPath(String.format(Locale.ENGLISH,stupPath, none));
            LogUtil.d(TAG,"allocContainer none->occpy noneIndex = " + none + ",plugin="+pluginName+",targetClass="+pc.getTargetClassName()+",detailPath="+pc.getDetailStupPath());
            return pc;
        }

        //强制占用 index：时间戳最小的坑
        StupInfo pc = list.get(index);
        // Eviction example: in a non-plugin process, slot 0 is stamped 1000 and slot 1 is stamped
        // 900, and neither matches the target. index ends as 1, so slot 1 goes to the new target
        // with its path formatted from 1.
        pc.setState(StupInfo.STATE_OCCPY);
        pc.setPlugin(pluginName);
        pc.setTargetClassName(targetClass);
        pc.setTimeStamp("" + System.currentTimeMillis());
        pc.setDetailStupPath(String.format(Locale.ENGLISH,stupPath, index));
        LogUtil.d(TAG,"allocContainer force occupy index = " + index + ",plugin="+pluginName+",targetClass="+pc.getTargetClassName()+",detailPath="+pc.getDetailStupPath());
        // The returned object is the one stored in the list, so changes made to it later are seen
        // by the next allocation scan.
        return pc;
    }

}
