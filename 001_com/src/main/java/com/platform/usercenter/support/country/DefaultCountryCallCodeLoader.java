/*
 * Background loader that finds the country entry for the device region in the resource country
 * list. When the region is empty or has no match, it falls back to a shared default that starts as
 * China +86.
 */
package com.platform.usercenter.support.country;

import android.content.Context;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;

/**
 * @Description :地区查找国家
 */

public class DefaultCountryCallCodeLoader extends AsyncTaskLoader<SupportCountriesProtocol.Country> {

    /**
     * The default is static and mutable; lookups can replace it for every later caller.
     */
    public static SupportCountriesProtocol.Country DEFAULT_COUNTRY = new SupportCountriesProtocol.Country("China", "CN", "+86");

    public DefaultCountryCallCodeLoader(Context context) {
        super(context);
        onContentChanged();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    public SupportCountriesProtocol.Country loadInBackground() {
        return getCountryByArea(UCDeviceInfoUtil.getCurRegion());
    }

    public SupportCountriesProtocol.Country getCountryByArea(String area) {
        // An empty area returns the current default unchanged.
        if (TextUtils.isEmpty(area) == true) {
            return DEFAULT_COUNTRY;
        }
        String[] countries = BaseApp.mContext.getResources().getStringArray(UCRuntimeEnvironment.sIsExp ? R.array.countries_exp : R.array.countries);
        for (String c :
                countries) {
            SupportCountriesProtocol.Country country = SupportCountriesProtocol.Country.format(c);
            if (country == null || TextUtils.isEmpty(country.language)) {
                continue;
            }

            String area_down = UCDeviceInfoUtil.getCurRegion();
            // An entry matching the device region replaces the shared default. This happens only
            // if that entry is reached before the loop returns.
            if (country.language.equalsIgnoreCase(area_down)) {
                DEFAULT_COUNTRY = country;
            }

            // The first entry whose code matches the area, ignoring case, is returned.
            if (country.language.equalsIgnoreCase(area)) {
                return country;
            }
        }

        return DEFAULT_COUNTRY;
    }
}
