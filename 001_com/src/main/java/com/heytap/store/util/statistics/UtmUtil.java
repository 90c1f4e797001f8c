/*
 * Reads campaign parameters from an incoming link and hands them to statistics code. The standard
 * utm_* set is saved as JSON in preferences under statistics_utm and sent to StatisticsUtil. The
 * short us/um/uc/ut set is sent separately. Each set is forwarded only when at least one of its
 * values is non-empty.
 */
package com.heytap.store.util.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.heytap.store.platform.tools.GsonUtils;
import com.heytap.store.util.SpUtil;
import com.heytap.store.util.statistics.bean.UtmBean;

public class UtmUtil {

    public static void saveUtm(Uri uri,String ut) {
        if (uri == null) {
            return;
        }
        String utmSource = uri.getQueryParameter("utm_source");
        String utmMedium = uri.getQueryParameter("utm_medium");
        String utmCampaign = uri.getQueryParameter("utm_campaign");
        String utmTerm = uri.getQueryParameter("utm_term");

        // One non-empty value is enough. The other fields keep whatever getQueryParameter
        // returned, which may be null.
        if (!TextUtils.isEmpty(utmSource) || !TextUtils.isEmpty(utmMedium)
                || !TextUtils.isEmpty(utmCampaign) || !TextUtils.isEmpty(utmTerm)) {
            UtmBean utmBean = new UtmBean();
            utmBean.setLatest_utm_source(utmSource);
            utmBean.setLatest_utm_medium(utmMedium);
            utmBean.setLatest_utm_campaign(utmCampaign);
            utmBean.setLatest_utm_term(utmTerm);
            utmBean.updateTime();
            SpUtil.putStringOnBackground("statistics_utm", GsonUtils.toJsonString(utmBean));

            StatisticsUtil.updateUtmParam(utmSource,utmMedium,utmCampaign,utmTerm);
        }
        String us = uri.getQueryParameter("us");
        String um = uri.getQueryParameter("um");
        String uc = uri.getQueryParameter("uc");
        // A non-empty ut argument takes priority over the link, and us, um and uc then come from
        // StatisticsUtil's current fields instead of the query.
        if (TextUtils.isEmpty(ut)){//无ut，从链接参数获取ut
             ut = uri.getQueryParameter("ut");
        }else {//有ut，us um uc 使用StatisticsUtil中的值
             us = StatisticsUtil.US;
             um = StatisticsUtil.UM;
             uc = StatisticsUtil.UC;
        }
        // When there is no ut argument and the link has none of these four parameters, no update
        // call is made.
        if (!TextUtils.isEmpty(us) || !TextUtils.isEmpty(um)
                || !TextUtils.isEmpty(uc) || !TextUtils.isEmpty(ut)) {
            StatisticsUtil.updateInternalUtmParam(us,um,uc,ut);
        }
    }
}
