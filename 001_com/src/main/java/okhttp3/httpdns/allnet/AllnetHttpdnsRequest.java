/*
 * Builds and parses one signed all-net HTTP DNS query. requestAllnetHttpdns runs the query through
 * the multi-host flow, which calls requestAllnetHttpdnsSingle per host and checks each
 * AllnetResult with success(). A single attempt strips scheme and host from the caller's URL,
 * signs the domain name with the app id, secret and a timestamp, and issues a GET. parseData then
 * turns the JSON body into DnsInfo entries tagged with the carrier.
 */
package okhttp3.httpdns.allnet;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.DnsType;
import okhttp3.HttpUrl;
import okhttp3.httpdns.BaseRequest;
import okhttp3.httpdns.DnsInfo;
import okhttp3.httpdns.UrlBuilder;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.MD5Tools;
import okhttp3.httpdns.utils.StringUtils;

import org.json.JSONObject;

class AllnetHttpdnsRequest extends BaseRequest {

    private static final String TAG = AllnetHttpdns.TAG + ".Sub";

    private static final String KEY_RET = "ret";
    private static final String KEY_ERRMSG = "errmsg";
    private static final String KEY_VERSION = "version";
    private static final String KEY_RESULT = "result";
    private static final String KEY_TTL = "ttl";
    private static final String KEY_IP = "ip";
    private static final String KEY_WHITE = "white";
    private static final String KEY_BLACK = "black";
    private static final String KEY_EC_FILTER = "ecFilter";

    /**
     * Inputs for one query. carrier is stamped onto every parsed entry, and host is both the name
     * sent as dn and the host of each entry.
     */
    static class Params {
        String carrier;
        String appId;
        String appSecret;
        String host;
        String url;
    }

    /**
     * Parsed reply. ret stays -1 unless the server sent a code, and any parse failure sets it back
     * to -1. white, black and ecFilter are read, but only list is returned to callers.
     */
    private static class AllnetResult {
        int ret = -1;
        String msg = null;
        int version = 0;
        final List<DnsInfo> list = new ArrayList<>();
        boolean white = false;
        boolean black = false;
        boolean ecFilter = false;

        boolean success() {
            return ret == 200;
        }
    }

    /**
     * Fills resp in place. ret and version are required, and result is read only when ret is 200.
     * Any exception, including a missing required key or a ttl of zero or less, marks resp failed
     * with the exception message. Entries added before the failure stay in the list.
     */
    private static void parseData(AllnetResult resp, Params params, String s) {
        try {
            JSONObject root = new JSONObject(s);
            {
                // 服务器返回数据
                resp.ret = root.getInt(KEY_RET);
                resp.version = root.getInt(KEY_VERSION);
                if (root.has(KEY_ERRMSG)) {
                    resp.msg = root.getString(KEY_ERRMSG);
                }
            }
            if (resp.success()) {
                // 服务器返回了具体内容在result字段
                JSONObject result = root.has(KEY_RESULT) ? root.getJSONObject(KEY_RESULT) : null;
                if (result != null) {
                    // ttl
                    int ttl = result.getInt(KEY_TTL);
                    if (ttl <= 0) {
                        throw new IllegalArgumentException("Error: ttl <= 0");
                    }
                    {
                        // parse ip
                        String ipStr = result.has(KEY_IP) ? result.getString(KEY_IP) : null;
                        // ip字段可以为null，此时表示没有结果
                        if (StringUtils.isNonEmpty(ipStr)) {
                            for (String ip : ipStr.split(",")) {
                                if (StringUtils.isNonEmpty(ip)) {
                                    DnsInfo.Builder builder = new DnsInfo.Builder();
                                    builder.setDnsType(DnsType.TYPE_HTTP_ALLNET)
                                            .setHost(params.host)
                                            .setCarrier(params.carrier)
                                            .setIp(ip)
                                            .setTtl(ttl);
                                    if (builder.isValid()) {
                                        // 校验合法性
                                        resp.list.add(builder.build());
                                    }
                                }
                            }
                        }
                    }
                    {
                        // parse white
                        if (result.has(KEY_WHITE)) {
                            resp.white = result.getBoolean(KEY_WHITE);
                        }
                    }
                    {
                        // parse black
                        if (result.has(KEY_BLACK)) {
                            resp.black = result.getBoolean(KEY_BLACK);
                        }
                    }
                    {
                        // parse ecFilter
                        if (result.has(KEY_EC_FILTER)) {
                            resp.ecFilter = result.getBoolean(KEY_EC_FILTER);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            resp.ret = -1;
            resp.msg = e.getMessage();
            LogUtil.w(TAG, "requestAllnetHttpdnsSingle e:%s", resp.msg);
        }
    }

    static List<DnsInfo> requestAllnetHttpdns(Context context, final Params params) {
        AllnetResult resp = new AllnetHttpDnsMultiHostReq<AllnetResult>() {
            @Override
            public boolean isSuccess(AllnetResult result) {
                return result != null && result.success();
            }

            @Override
            public AllnetResult onHostRequest(Context context, String host, String lastHost) {
                return requestAllnetHttpdnsSingle(context, host, lastHost, params);
            }
        }.request(context);
        // Only the parsed list leaves this class, so status, message and the white, black and
        // ecFilter flags stop here; a null result maps to null.
        return resp != null ? resp.list : null;
    }

    private static AllnetResult requestAllnetHttpdnsSingle(Context context, String host, String lastHost, Params params) {
        // 构造带query的url
        String url = null;
        try {
            // 只保留原始url去掉scheme和host后的部分
            HttpUrl httpUrl = HttpUrl.parse(params.url);
            if (httpUrl != null) {
                url = params.url.replace(httpUrl.getHostWithScheme(), "");
            }
        } catch (Throwable ignore) {}
        String path = "/httpdns/get";
        UrlBuilder builder = UrlBuilder.newBuilder(host + path);
        // The timestamp is both signed and sent, so the signature covers that exact value. The
        // secret is only hashed into sign and is never added as a parameter.
        final long ts = System.currentTimeMillis();
        // 签名：对appId、appSecret、dn、ts拼接的串取MD5
        String strKey = String.format(Locale.US,
                "appId=%s&appSecret=%s&dn=%s&ts=%d",
                params.appId, params.appSecret, params.host, ts);
        String sign = MD5Tools.calcMD5(strKey);
        builder.addParam("dn", params.host)
                .addParam("ts", ts)
                .addParam("appId", params.appId)
                .addParam("sign", sign)
                .addParam("uri", url)
                .addParam("f", "json");
        url = builder.build();
        final Result rsp = get(context, TAG, url, lastHost,
                false, true, false);
        AllnetResult ret = new AllnetResult();
        // Three outcomes: a successful transport is parsed; a null response yields a failed result
        // with the message "unknown error"; an unsuccessful response returns null.
        if (rsp != null) {
            if (rsp.success) {
                parseData(ret, params, rsp.bodyText);
                return ret;
            } else {
                ret.msg = rsp.msg;
            }
        } else {
            ret.msg = "unknown error";
            return ret;
        }
        return null;
    }

}
