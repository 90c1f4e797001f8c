/*
 * Decides whether a Wi-Fi SSID, a Bluetooth name or a scanned code fits a server-supplied matching
 * rule. Rules combine required substrings with a regular expression: matchRegular checks an
 * ordered list of substrings and falls back to the expression, while matchSsid uses only the first
 * non-empty field among startWith, contains and the expression. isValidSsid applies matchSsid to
 * every rule key in a map.
 */
package com.heytap.smarthome.api.autoscan.util;

import android.text.TextUtils;

import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class QrCodeParseUtil {
    private static final String TAG = "QrCodeParseUtil";

    /**
     * True as soon as any rule key matches; the map's values are never read, and an empty map
     * gives false.
     */
    public static boolean isValidSsid(String ssid, Map<NetworkConfigurationResponse.NetworkRule, NetworkConfigurationResponse.QuickAppInfo> apRuleMap) {
        if (TextUtils.isEmpty(ssid)) {
            LogUtil.i(TAG, "isValidSsid-ssid null");
            return false;
        } else if (apRuleMap == null) {
            LogUtil.i(TAG, "isValidSsid-apRuleMap null");
            return false;
        } else {
            for (NetworkConfigurationResponse.NetworkRule networkRule : apRuleMap.keySet()) {
                if (matchSsid(ssid, networkRule)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Passes the Bluetooth rule's contains list and expression to matchRegular.
     */
    public static boolean matchBlue(String blueName, NetworkConfigurationResponse.BlueToothRule blueToothRule) {
        if (TextUtils.isEmpty(blueName)) {
            LogUtil.i(TAG, "matchBlue-blueName null");
            return false;
        } else if (blueToothRule == null) {
            LogUtil.i(TAG, "matchBlue-blueRule null");
            return false;
        } else {
            return matchRegular(blueName, blueToothRule.getContains(), blueToothRule.getRegularExpression());
        }
    }

    /** A scanned code matches a QR rule: it holds the rule's text, or else the rule's expression finds in it. */
    public static boolean matches(String key, String contains, String regularExpression) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // An empty contains value becomes null, so only the expression is tried.
        return matchRegular(key, TextUtils.isEmpty(contains) ? null : java.util.Collections.singletonList(contains), regularExpression);
    }

    /**
     * Each non-empty part must be found in the text left after the previous part's last
     * occurrence. With key "AB-CD-EF" and parts "AB", "EF": remaining becomes "-CD-EF", then "EF"
     * ends the text, so remaining is "" and the check passes. An empty list leaves containsMatched
     * false, so only the expression decides.
     */
    public static boolean matchRegular(String key, List<String> containsList, String regularExpression) {
        boolean matched = false;
        if (containsList != null) {
            String remaining = key;
            boolean containsMatched = false;
            for (int i = 0; i < containsList.size(); i++) {
                String part = containsList.get(i);
                if (!TextUtils.isEmpty(part)) {
                    if (!TextUtils.isEmpty(remaining)) {
                        if (remaining.contains(part)) {
                            // Cutting after the last occurrence matters: key "ABxAB" with parts
                            // "AB", "x" leaves "" after "AB", so "x" then fails.
                            int partIndex = remaining.lastIndexOf(part);
                            if (part.length() + partIndex < remaining.length()) {
                                remaining = remaining.substring(part.length() + partIndex);
                            } else {
                                remaining = "";
                            }
                        } else {
                            containsMatched = false;
                            break;
                        }
                    } else {
                        // nothing left to match against: the contains check fails
                        containsMatched = false;
                        break;
                    }
                }
                // Reached also for empty parts, so a list holding only empty strings counts as
                // matched.
                containsMatched = true;
            }
            matched = containsMatched;
        }
        if (!matched) {
            if (!TextUtils.isEmpty(regularExpression)) {
                // find() accepts a match anywhere in the key; Pattern.compile throws
                // PatternSyntaxException for an invalid expression, which is not caught here.
                if (Pattern.compile(regularExpression).matcher(key).find()) {
                    LogUtil.d(TAG, "matchRegular regular find key=" + StringUtil.getMinifyString(key));
                    return true;
                }
                return false;
            }
            return false;
        }
        LogUtil.d(TAG, "matchRegular contains key=" + StringUtil.getMinifyString(key));
        return true;
    }

    /**
     * Only the first non-empty field among startWith, contains and the expression is used; once a
     * field is set, the later ones are ignored even when it fails.
     */
    public static boolean matchSsid(String ssid, NetworkConfigurationResponse.NetworkRule networkRule) {
        if (TextUtils.isEmpty(ssid)) {
            LogUtil.i(TAG, "matchSsid-ssid null");
            return false;
        } else if (networkRule == null) {
            LogUtil.i(TAG, "matchSsid-apRule null");
            return false;
        } else {
            String startWith = networkRule.getStartWith();
            String contains = networkRule.getContains();
            String regularExpression = networkRule.getRegularExpression();
            if (!TextUtils.isEmpty(startWith)) {
                // startWith is tested with contains, so it may appear anywhere in the SSID, not
                // only at its start.
                if (ssid.contains(startWith)) {
                    if (TextUtils.isEmpty(contains)) {
                        LogUtil.i(TAG, "startWith-match-contains null");
                        return true;
                    }
                    // Takes the text after the last occurrence of startWith, which must be
                    // non-empty. SSID "dev_ABC_x12" with startWith "ABC" and contains "x1" gives
                    // index 4, suffix "_x12", and so a match; an SSID ending in startWith returns
                    // false.
                    int startIndex = ssid.lastIndexOf(startWith);
                    if (startIndex < 0 || startWith.length() + startIndex >= ssid.length()) {
                        LogUtil.i(TAG, "matchSsid-startWith index error not match");
                        return false;
                    }
                    String suffix = ssid.substring(startIndex + startWith.length());
                    if (suffix != null && suffix.contains(contains)) {
                        LogUtil.i(TAG, "matchSsid-match");
                        return true;
                    }
                    LogUtil.i(TAG, "matchSsid-contains not match");
                    return false;
                }
                LogUtil.i(TAG, "matchSsid-startWith not match");
                return false;
            } else if (!TextUtils.isEmpty(contains)) {
                if (ssid == null || !ssid.contains(contains)) {
                    LogUtil.i(TAG, "matchSsid-startWith empty,remain not match contains");
                    return false;
                }
                LogUtil.i(TAG, "matchSsid-match:startWith empty,remain match contains");
                return true;
            } else if (!TextUtils.isEmpty(regularExpression)) {
                // Unlike matchRegular's find(), matches() requires the whole SSID to fit the
                // expression.
                if (Pattern.compile(regularExpression).matcher(ssid).matches()) {
                    LogUtil.d(TAG, "matchRegular regular match regularExpression=" + regularExpression);
                    return true;
                }
                LogUtil.d(TAG, "matchRegular regular not match regularExpression=" + regularExpression);
                return false;
            } else {
                LogUtil.i(TAG, "matchSsid-all empty not match");
                return false;
            }
        }
    }
}
