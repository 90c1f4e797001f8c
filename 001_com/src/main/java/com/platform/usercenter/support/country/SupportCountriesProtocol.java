/*
 * Fetches the list of supported country ISO codes through the signed secure protocol and caches a
 * successful, non-empty list in shared preferences. It also defines Country, a parcelable record
 * of a name, a language and a dialing prefix. sendRequestByJson builds a fresh signed parameter
 * object and passes callbacks that do nothing, so the reply is handled in parseData. parseData
 * stores the decoded response in mResult and passes successful data to saveResults, and
 * getParserResult returns whatever parseData last stored.
 */
package com.platform.usercenter.support.country;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.JsonUtils;

import java.util.List;
import java.util.regex.Pattern;

public class SupportCountriesProtocol extends SecurityProtocol<CommonResponse<SupportCountriesProtocol.SupportCountriesResult>> {

    /**
     * Latest decoded response, shared by parseData, saveResults and getParserResult; it stays null
     * until a non-empty payload has been parsed.
     */
    private CommonResponse<SupportCountriesResult> mResult;

    public SupportCountriesProtocol() {
    }

    public void sendRequestByJson(int requestType) {
        // Both callbacks are empty, so callers learn nothing from this method directly; caching
        // happens in parseData, and the decoded value is read back through getParserResult.
        super.sendRequestByJson(requestType, new SupportCountriesParam(), new INetResult<CommonResponse<SupportCountriesResult>>() {
            @Override
            public void onSuccess(CommonResponse<SupportCountriesResult> response) {
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
    }

    /**
     * Request body: a creation timestamp plus an MD5 sign computed over this object's fields.
     */
    private static class SupportCountriesParam extends INetParam {

        private long timestamp = System.currentTimeMillis();
        private String sign;

        public SupportCountriesParam() {
            // Field initializers run before the constructor body, so timestamp is already set and
            // sign is still null when the sign string is built; the MD5 hex digest of that string
            // then becomes sign.
            String signStr = UCSignHelper.signStrOrderByString(this, sign);
            sign = MD5Util.md5Hex(signStr);
        }

        @Override
        protected int getOpID() {
            return 3000022;
        }

        @Override
        public String getUrl() {
            // The endpoint is derived from the operation id above, so changing getOpID also
            // changes the URL.
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }
    }

    @Override
    protected void parseData(String resultDataStr) {
        // An empty payload leaves mResult as it was from any earlier call.
        if (!TextUtils.isEmpty(resultDataStr)) {
            mResult = CommonResponse.fromJson(resultDataStr, new TypeToken<CommonResponse<SupportCountriesResult>>() {
            }.getType());
            // Only a response reporting success is cached; a failed one is still kept in mResult
            // for getParserResult.
            if (mResult != null && mResult.isSuccess()) {
                saveResults(mResult.data);
            }
        }
    }

    @Keep
    public static class SupportCountriesResult {
        public List<String> isoCodes;

        /**
         * 如果为null，或gson解析异常，则返回null
         */
        public static SupportCountriesResult fromGson(String strJson) {
            if (TextUtils.isEmpty(strJson)) {
                return null;
            }
            try {
                Gson gson = new Gson();
                return gson.fromJson(strJson, SupportCountriesResult.class);
            } catch (JsonSyntaxException e) {
                // Only JsonSyntaxException is caught and logged; any other runtime exception from
                // Gson propagates to the caller.
                UCLogUtil.e("fromJson catch exception = " + e.getMessage());
            }
            return null;
        }
    }

    private void saveResults(SupportCountriesResult results) {
        // A null result or an empty isoCodes list returns early, so an empty reply never
        // overwrites a previously cached list; the value written is mResult.data, which is the
        // same object as results when called from parseData.
        if (results == null || Utilities.isNullOrEmpty(results.isoCodes)) {
            return;
        }
        //缓存结果
        UCSPHelper.putSupportCountries(BaseApp.mContext, JsonUtils.toJson(mResult.data));
    }

    @Override
    protected CommonResponse<SupportCountriesResult> getParserResult() {
        return mResult;
    }

    /**
     * Country entry with a display name, a language and a mobilePrefix that includes the leading
     * plus sign; it is parcelable so it can be passed through a Parcel.
     */
    public static class Country implements Parcelable {

        public String name;
        public String language;
        public String mobilePrefix;
        public static final String PULS_SIGN = "+";

        public Country(String name, String language, String mobilePrefix) {
            // Non-empty values are trimmed; null or empty strings are stored unchanged.
            this.name = !TextUtils.isEmpty(name) ? name.trim() : name;
            this.language = !TextUtils.isEmpty(language) ? language.trim() : language;
            this.mobilePrefix = !TextUtils.isEmpty(mobilePrefix) ? mobilePrefix.trim() : mobilePrefix;
        }

        public Country(Country country) {
            // A null source leaves all three fields null instead of throwing.
            if (country == null) {
                return;
            }
            this.name = country.name;
            this.language = country.language;
            this.mobilePrefix = country.mobilePrefix;
        }

        public static Country format(String s) {
            if (TextUtils.isEmpty(s)) {
                return null;
            }

            // PULS_SIGN is quoted because '+' is a regex quantifier; for example "Kenya+254+en"
            // splits into ["Kenya", "254", "en"].
            String[] split = s.split(Pattern.quote(PULS_SIGN));
            // Any other piece count yields null: "A+1+" gives only two pieces because split drops
            // trailing empty strings, and "+1+A+en" gives four.
            if (split.length != 3) {
                return null;
            }

            // The middle piece is the number, so the plus sign is put back for mobilePrefix, while
            // the last piece becomes the language; the example above gives name Kenya, language en
            // and prefix "+254".
            return new Country(split[0], split[2], PULS_SIGN + split[1]);
        }

        @Override
        public String toString() {
            return "Country{" + "name='" + name + '\'' + ", language='" + language + '\'' + ", mobilePrefix='" + mobilePrefix + '\'' + '}';
        }

        /*Parcelable start*/

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.language);
            dest.writeString(this.mobilePrefix);
        }

        /**
         * Reads the fields in the same order writeToParcel writes them (name, language,
         * mobilePrefix); changing one order without the other scrambles the fields.
         */
        protected Country(Parcel in) {
            this.name = in.readString();
            this.language = in.readString();
            this.mobilePrefix = in.readString();
        }

        /**
         * Required by the Parcelable contract for unmarshalling; createFromParcel delegates to the
         * Parcel constructor above.
         */
        public static final Creator<Country> CREATOR = new Creator<Country>() {
            @Override
            public Country createFromParcel(Parcel source) {
                return new Country(source);
            }

            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
        /*Parcelable end*/
    }

}
