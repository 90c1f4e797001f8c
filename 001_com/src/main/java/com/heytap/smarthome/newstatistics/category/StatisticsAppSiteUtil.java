/*
 * Reports download details and exception sites as statistics events under page id "20_0011". Each
 * method copies its arguments into a string map keyed by the Attribute constants. It then hands
 * that map, with one Event id, to the three-argument StatisticsCommonUtil.commonSwitchPageReport,
 * and no state is kept between calls.
 */
package com.heytap.smarthome.newstatistics.category;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;

import java.util.HashMap;
import java.util.Map;

public class StatisticsAppSiteUtil {

    public static void recordDownloadSite(String pkgName,String version,String url,String fileLength){
        Map<String, String> map = new HashMap<>();
        map.put(Attribute.DOWNLOAD_PKG_NAME, pkgName);
        map.put(Attribute.DOWNLOAD_VERSION, version);
        map.put(Attribute.DOWNLOAD_URL, url);
        map.put(Attribute.DOWNLOAD_FILE_LENGTH, fileLength);
        // Also records the name of the process that made the report, looked up from the
        // application context at call time.
        map.put(Attribute.DOWNLOAD_PROCESS_NAME, AppUtil.myProcessName(AppUtil.getAppContext()));
        StatisticsCommonUtil.commonSwitchPageReport("20_0011", Event.DOWNLOAD_INFO, map);
    }

    public static void recordNullPointerExceptionSite(String pageId,
                                                      String functionName, String objectName,
                                                      String otherInfo) {
        Map<String, String> map = new HashMap<>();
        // The page where the exception happened travels inside the map under a literal "pageId"
        // key, because the report's own page id is fixed to "20_0011".
        map.put("pageId", pageId);
        map.put(Attribute.FUNCTION_NAME, functionName);
        map.put(Attribute.OBJECT_NAME, objectName);
        map.put(Attribute.OTHER_INFORMATION, otherInfo);
        StatisticsCommonUtil.commonSwitchPageReport("20_0011",
                Event.EXCEPTION_NULL_POINTER, map);
    }

    public static void recordSecurityExceptionSite(String pageId, String security,
                                                   String otherInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("pageId", pageId);
        map.put(Attribute.SECURITY, security);
        map.put(Attribute.OTHER_INFORMATION, otherInfo);
        StatisticsCommonUtil.commonSwitchPageReport("20_0011",
                Event.EXCEPTION_SECURITY, map);
    }

    /**
     * indexOf and listSize are passed as strings so the failing index can be read against the list
     * size, e.g. "5" with "5" for an access one past the end.
     */
    public static void recordIndexOutOfExceptionSite(String pageId, String functionName,
                                                     String objectName,
                                                     String indexOf,
                                                     String listSize,
                                                     String otherInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("pageId", pageId);
        map.put(Attribute.FUNCTION_NAME, functionName);
        map.put(Attribute.OBJECT_NAME, objectName);
        map.put(Attribute.LIST_INDEX_OF, indexOf);
        map.put(Attribute.LIST_SZIE, listSize);
        map.put(Attribute.OTHER_INFORMATION, otherInfo);
        StatisticsCommonUtil.commonSwitchPageReport("20_0011",
                Event.EXCEPTION_INDEX_OUT_OF_BOUNDS, map);
    }

    /**
     * Event ids that tell the four record kinds apart under the shared page id.
     */
    public static class Event {
        public static final String EXCEPTION_NULL_POINTER = "001";
        public static final String EXCEPTION_SECURITY = "002";
        public static final String EXCEPTION_INDEX_OUT_OF_BOUNDS = "003";
        public static final String DOWNLOAD_INFO = "004";
    }

    /**
     * Keys written into the report map; the first group serves the exception records and the
     * second serves recordDownloadSite.
     */
    public static class Attribute {
        public static final String FUNCTION_NAME = "funcName";
        public static final String OBJECT_NAME = "objectName";
        public static final String SECURITY = "security";
        public static final String LIST_INDEX_OF = "indexof";
        public static final String LIST_SZIE = "size";
        public static final String OTHER_INFORMATION = "otherInfo";

        public static final String DOWNLOAD_PKG_NAME = "pkgName";
        public static final String DOWNLOAD_VERSION = "version";
        public static final String DOWNLOAD_URL = "url";
        public static final String DOWNLOAD_FILE_LENGTH = "fileLength";
        public static final String DOWNLOAD_PROCESS_NAME = "processName";
    }

}
