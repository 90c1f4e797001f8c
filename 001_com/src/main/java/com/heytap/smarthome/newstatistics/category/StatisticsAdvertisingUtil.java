/*
 * Builds and sends banner advertising statistics: exposures, clicks, closes and dialog dismissals,
 * plus plain click and login-state records. Each public record method picks an event id, a module
 * type and a strategy string. It then either delegates to the private bannerViewDisplay or
 * clickBannerView helpers or fills its own map, and every path ends in a StatisticsCommonUtil
 * report call with page id "20_0009". Ads are turned into StatisticsAdvertising objects by
 * getAdvertising and serialized to JSON under the Attribute keys. Their positions come from list
 * indices or from the caller.
 */
package com.heytap.smarthome.newstatistics.category;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.network.application.bo.entity.advertision.AdvertisingBo;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;
import com.heytap.smarthome.newstatistics.common.StatisticsAdvertising;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginStatusListener;
import com.heytap.smarthome.opensdk.schedule.TransactionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsAdvertisingUtil {


    /**
     * Values sent under the moduleType key; most record methods hard-code one of these, while
     * recordDisplayBannerContent and onAdvertisingClick take it from the caller.
     */
    public static final String BANNER_DIALOG_GET_FROM_MAIN = "1"; //主页
    public static final String BANNER_DIALOG_GET_FROM_SCENE = "2"; //场景
    public static final String BANNER_DIALOG_GET_FROM_ME = "3"; //我的

    /**
     * Reports the exposure of a whole list of ads, serialized as JSON with 0-based positions from
     * getAdvertisingList. The duration goes out under expoTime as given, and unlike
     * clickBannerView no clickTime is added.
     */
    private static void bannerViewDisplay(String pageId, String sceneId,
                                          List<AdvertisingBo> payload, String subpage, String biz,
                                          String duration, String strategy) {

        Map<String, String> map = new HashMap<>();
        map.put(Attribute.ADVERTISING_LIST_DATA,
                StatisticsCommonUtil.toJson(getAdvertisingList(payload)));
        map.put(Attribute.MODULE_ID, subpage);
        map.put(Attribute.MODULE_TYPE, biz);
        map.put("expoTime", duration);
        StatisticsCommonUtil.commonSwitchPageReport(pageId, sceneId, strategy, map);
    }

    /**
     * Reports a click on one ad, serialized as a single object under adverBo rather than a list.
     * clickTime is stamped with the current wall-clock millis when the report is built, not
     * supplied by the caller.
     */
    private static void clickBannerView(String pageId, String sceneId, String subpage,
                                        String biz, String advId, String actionUrl,
                                        String position, String expire, String duration,
                                        String strategy) {
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.ADVERTISING_CONTENT_DATA,
                StatisticsCommonUtil.toJson(getAdvertising(advId, actionUrl, position, expire)));
        map.put(Attribute.MODULE_ID, subpage);
        map.put(Attribute.MODULE_TYPE, biz);
        map.put("expoTime", duration);
        map.put("clickTime", "" + System.currentTimeMillis());
        StatisticsCommonUtil.commonSwitchPageReport(pageId, sceneId, strategy, map);
    }

    /**
     * Maps the four arguments onto the builder; expire becomes the online time, which is why
     * callers pass getOnlineTime() here.
     */
    public static StatisticsAdvertising getAdvertising(String advId, String actionUrl,
                                                       String position, String expire) {
        return new StatisticsAdvertising.Builder()
                .advertisingId(advId)
                .link(actionUrl)
                .onlineTime(expire)
                .position(position)
                .build();
    }

    /**
     * Each entry's position is its index in the input as a string, e.g. the third ad gets "2". The
     * list must not be null because size() is called on it; an empty list gives an empty result.
     */
    public static ArrayList<StatisticsAdvertising> getAdvertisingList(List<AdvertisingBo> list) {
        ArrayList<StatisticsAdvertising> advertisingList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdvertisingBo advertising = list.get(i);
            advertisingList.add(getAdvertising(advertising.getAdvertisingId(),
                    advertising.getClickUrl(),
                    i + "",
                    advertising.getOnlineTime()));
        }
        return advertisingList;
    }

    public static void recordClick(String sceneId) {
        StatisticsCommonUtil.commonReport("20_0009", sceneId, null);
    }

    /**
     * A dialog shows a single ad, so the position is fixed at "0" and the module type is
     * BANNER_DIALOG_GET_FROM_ME.
     */
    public static void recordClickBannerDialogContent(AdvertisingBo advertisingBo, String subpage,
                                                      String duration) {
        clickBannerView("20_0009",
                Event.CLICK_BANNER_VIEW_CONTENT,
                subpage,
                BANNER_DIALOG_GET_FROM_ME,
                advertisingBo.getAdvertisingId(),
                advertisingBo.getClickUrl(),
                "0",
                advertisingBo.getOnlineTime(),
                duration,
                "v1.1");
    }

    /**
     * The position comes from the caller, and the module type is BANNER_DIALOG_GET_FROM_MAIN.
     */
    public static void recordClickBannerMultiViewContent(AdvertisingBo advertisingBo,
                                                         String subpage,
                                                         String position, String duration) {
        clickBannerView("20_0009",
                Event.CLICK_BANNER_VIEW_CONTENT,
                subpage,
                BANNER_DIALOG_GET_FROM_MAIN,
                advertisingBo.getAdvertisingId(),
                advertisingBo.getClickUrl(),
                position,
                advertisingBo.getOnlineTime(),
                duration,
                "v1.1");
    }

    /**
     * Builds exactly the same report as recordClickBannerMultiViewContent, including the MAIN
     * module type.
     */
    public static void recordClickBannerSingleViewContent(AdvertisingBo advertisingBo,
                                                          String subpage,
                                                          String position, String duration) {
        clickBannerView("20_0009",
                Event.CLICK_BANNER_VIEW_CONTENT,
                subpage,
                BANNER_DIALOG_GET_FROM_MAIN,
                advertisingBo.getAdvertisingId(),
                advertisingBo.getClickUrl(),
                position,
                advertisingBo.getOnlineTime(),
                duration,
                "v1.1");
    }

    /**
     * Built inline rather than through bannerViewDisplay because a close also needs clickTime. The
     * ad is sent as a one-element list under adverBoList, so its position is "0", whereas the
     * click methods use adverBo for a single ad.
     */
    public static void recordClickBannerViewClose(AdvertisingBo advertisingBo,
                                                  String subpage, String duration) {
        List<AdvertisingBo> advertisingBoList = new ArrayList<>();
        advertisingBoList.add(advertisingBo);
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.ADVERTISING_LIST_DATA,
                StatisticsCommonUtil.toJson(getAdvertisingList(advertisingBoList)));
        map.put(Attribute.MODULE_ID, subpage);
        map.put(Attribute.MODULE_TYPE, BANNER_DIALOG_GET_FROM_ME);
        map.put("expoTime", duration);
        map.put("clickTime", "" + System.currentTimeMillis());
        StatisticsCommonUtil.commonSwitchPageReport("20_0009",
                Event.CLICK_BANNER_VIEW_CLOSE, "v1.1", map);
    }

    /**
     * 记录点击及登录状态
     */
    public static void recordClickState(String sceneId) {
        // The login status is read inside an IO transaction, and the report is sent from the
        // listener callback, so it goes out after this method has returned. isLogin is encoded as
        // "1" or "0"; onTask returns null because no result is used.
        TransactionHelper.getInstance().startIOTransaction(new BaseTransaction() {
            @Override
            protected Object onTask() {
                AccountManager.getInstance()
                        .getLoginStatus(new IAccountLoginStatusListener() {
                            @Override
                            public void onLoginStatus(boolean isLogin) {
                                Map<String, String> map = new HashMap<>();
                                map.put("clickTime", "" + System.currentTimeMillis());
                                map.put("isLogin", isLogin ? "1" : "0");
                                StatisticsCommonUtil.commonReport("20_0009",
                                        sceneId, "v1.1", map);
                            }
                        });
                return null;
            }
        });
    }

    /**
     * 点击 - 切换页面
     */
    public static void recordClickSwitchPage(String sceneId) {
        StatisticsCommonUtil.commonSwitchPageReport("20_0009", sceneId, null);
    }

    /**
     * 条幅内容呈现
     */
    public static void recordDisplayBannerContent(String biz,
                                                  AdvertisingBo advertisingBo,
                                                  String subpage, String position, String duration) {

        // Same fields as a click report but without clickTime: one ad under adverBo, with the
        // caller's biz as module type and the caller's position.
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.ADVERTISING_CONTENT_DATA,
                StatisticsCommonUtil.toJson(getAdvertising(advertisingBo.getAdvertisingId(),
                        advertisingBo.getClickUrl(),
                        position,
                        advertisingBo.getOnlineTime())));
        map.put(Attribute.MODULE_ID, subpage);
        map.put(Attribute.MODULE_TYPE, biz);
        map.put("expoTime", duration);
        StatisticsCommonUtil.commonSwitchPageReport("20_0009",
                Event.DISPLAY_BANNER_VIEW_CONTENT,
                "v1.1", map);
    }

    /**
     * 条幅呈现 - 单路滚轮
     */
    public static void recordDisplayBannerSingleView(BannerModuleBo banner) {
        // The duration argument here is the current timestamp in millis, so expoTime carries the
        // moment of exposure rather than a length of time.
        bannerViewDisplay("20_0009",
                Event.DISPLAY_BANNER_VIEW,
                banner.getAdvertisingBoList(),
                banner.getModuleId(),
                BANNER_DIALOG_GET_FROM_MAIN,
                System.currentTimeMillis() + "",
                "v1.1");
    }

    /**
     * 条幅呈现 - 多路滚轮
     */
    public static void recordDisplayBannerMultiView(BannerModuleBo banner) {
        // Identical to the single-row report except that the module type is
        // BANNER_DIALOG_GET_FROM_SCENE.
        bannerViewDisplay("20_0009",
                Event.DISPLAY_BANNER_VIEW,
                banner.getAdvertisingBoList(),
                banner.getModuleId(),
                BANNER_DIALOG_GET_FROM_SCENE,
                System.currentTimeMillis() + "",
                "v1.1");
    }
    /**
     * 条幅弹窗 - 呈现
     */
    public static void recordDisplayBannerDialog(AdvertisingBo advertisingBo, String subpage) {
        // Wraps the one dialog ad in a list so that bannerViewDisplay can report it; its position
        // becomes "0".
        List<AdvertisingBo> advertisingBoList = new ArrayList<>();
        advertisingBoList.add(advertisingBo);
        bannerViewDisplay("20_0009",
                Event.DISPLAY_BANNER_VIEW,
                advertisingBoList,
                subpage,
                BANNER_DIALOG_GET_FROM_ME,
                System.currentTimeMillis() + "",
                "v1.1");
    }

    /**
     * 条幅弹窗 - 消失
     */
    public static void recordKillBannerDialog(AdvertisingBo advertisingBo,
                                              String subpage, String duration) {
        // Same payload as recordClickBannerViewClose but without clickTime, sent under the
        // dismissal event; the duration is whatever the caller measured.
        List<AdvertisingBo> advertisingBoList = new ArrayList<>();
        advertisingBoList.add(advertisingBo);
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.ADVERTISING_LIST_DATA,
                StatisticsCommonUtil.toJson(getAdvertisingList(advertisingBoList)));
        map.put(Attribute.MODULE_ID, subpage);
        map.put(Attribute.MODULE_TYPE, BANNER_DIALOG_GET_FROM_ME);
        map.put("expoTime", duration);
        StatisticsCommonUtil.commonSwitchPageReport("20_0009",
                Event.KILL_BANNER_DIALOG_ON_DESTROY, "v1.1", map);
    }


    /**
     * Keys of the report map: adverBo holds one serialized ad, adverBoList a serialized list.
     */
    public static class Attribute {
        public static final String ADVERTISING_CONTENT_DATA = "adverBo";
        public static final String ADVERTISING_LIST_DATA = "adverBoList";
        public static final String MODULE_ID = "moduleId";
        public static final String MODULE_TYPE = "moduleType";
    }

    /**
     * Event ids passed as the scene argument of the report calls.
     */
    public static class Event {
        public static final String DISPLAY_BANNER_VIEW = "001";
        public static final String CLICK_BANNER_VIEW_CONTENT = "002";
        public static final String CLICK_BANNER_VIEW_CLOSE = "003";
        public static final String CLICK_ME_INTEGRAL_EVERY_DAY = "004";
        public static final String DISPLAY_BANNER_VIEW_CONTENT = "015";
        public static final String KILL_BANNER_DIALOG_ON_DESTROY = "016";
        public static final String CLICK_ME_INTEGRAL_AS_MONEY = "009";
    }

    /** 多路滚轮条幅点击（旧版本的运营位类型） */
    public static void onAdvertisingClick(com.heytap.iot.smarthome.server.service.bo.operations.AdvertisingBo ad,
                                          String moduleId, String position, String source) {
        // Same click report as the methods above, but for the server-side AdvertisingBo type. The
        // module type is the caller's source, and expoTime is set to the current timestamp.
        clickBannerView("20_0009", Event.CLICK_BANNER_VIEW_CONTENT, moduleId, source,
                ad.getAdvertisingId(), ad.getClickUrl(), position, ad.getOnlineTime(),
                System.currentTimeMillis() + "", "v1.1");
    }

    /** 多路滚轮条幅呈现（旧版本的运营位类型） */
    public static void onModuleExposure(com.heytap.iot.smarthome.server.service.bo.operations.BannerModuleBo module,
                                        String source) {
        // Unlike getAdvertisingList, this accepts a null ad list and then reports an empty JSON
        // list. Positions count up from 0 in iteration order, so the first ad gets "0".
        List<StatisticsAdvertising> list = new ArrayList<>();
        if (module.getAdvertisingBoList() != null) {
            int i = 0;
            for (com.heytap.iot.smarthome.server.service.bo.operations.AdvertisingBo bo : module.getAdvertisingBoList()) {
                list.add(getAdvertising(bo.getAdvertisingId(), bo.getClickUrl(), String.valueOf(i++), bo.getOnlineTime()));
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.ADVERTISING_LIST_DATA, StatisticsCommonUtil.toJson(list));
        map.put(Attribute.MODULE_ID, module.getModuleId());
        map.put(Attribute.MODULE_TYPE, source);
        map.put("expoTime", System.currentTimeMillis() + "");
        StatisticsCommonUtil.commonSwitchPageReport("20_0009", Event.DISPLAY_BANNER_VIEW, "v1.1", map);
    }
}
