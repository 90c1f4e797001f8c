/*
 * Loads the supported country codes in the background and builds a grouped, sorted list for a
 * country picker. Codes come from saved preferences, or from a bundled asset if none are saved.
 * Each entry in the country resource array is parsed and kept only if its code is supported, and
 * saved favourites are collected too. Countries are then grouped under letter headers, or under
 * one "#" group for other languages. The headers are collator-sorted, with favourites put first,
 * and flattened into one list of header rows and countries plus each header's position.
 */
package com.platform.usercenter.support.country;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.loader.content.AsyncTaskLoader;

import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.utils.Lists;
import com.platform.usercenter.common.lib.utils.Maps;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.sp.UCSPHelper;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CountriesLoadAndSortLoader extends AsyncTaskLoader<CountryGroup> {

    public CountriesLoadAndSortLoader(Context context) {
        super(context);
        // Marking the content as changed makes the first onStartLoading run a load. Later starts
        // with no new change reuse the result.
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
    public CountryGroup loadInBackground() {

        return loadAndSortList(getContext());
    }

    /**
     * 加载并分组国家
     */
    private CountryGroup loadAndSortList(Context context) {
        String json = UCSPHelper.getLastSupportCountries(context);
        if (TextUtils.isEmpty(json)) {
            json = loadAssetsDefaultData(context);
        }

        SupportCountriesProtocol.SupportCountriesResult result = SupportCountriesProtocol.SupportCountriesResult.fromGson(json);
        // Returns null when nothing can be parsed or no codes are listed.
        if (null == result || Utilities.isNullOrEmpty(result.isoCodes)) {
            return null;
        }
        return filterAndGroup(context, result.isoCodes);
    }

    /**
     * 过滤后和分组
     *
     * @param isoCodes 国家代码元素
     */
    private CountryGroup filterAndGroup(Context context, List<String> isoCodes) {
        List<String> favors = UCSPHelper.getFavorCountries(context);
        ArrayList<CountryHeader> cache = Lists.newArrayList();
        ArrayList<CountryHeader> favorList = Lists.newArrayList();
        String[] sourceCountry = context.getResources().getStringArray(UCRuntimeEnvironment.sIsExp ? R.array.countries_exp : R.array.countries);
        for (String country : sourceCountry) {
            // Entries that cannot be parsed are skipped.
            SupportCountriesProtocol.Country navCountry = SupportCountriesProtocol.Country.format(country);

            if (null == navCountry) {
                continue;
            }
            String exception = navCountry.language;

            if (!TextUtils.isEmpty(exception)) {
                int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());

                boolean isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL;
                // In right-to-left locales, invisible control characters are stripped from the
                // code before it is matched.
                if (isRTL) {
                    //RTL下去除不可见的控制字符
                    exception = exception.replaceAll("\\p{C}", "");
                }
                if (isoCodes.contains(exception)) {
                    CountryHeader countryHeader = new CountryHeader(null, false, navCountry);
                    cache.add(countryHeader);
                    // Favourites are matched against the code as parsed, and the same object goes
                    // into both lists.
                    if (!Utilities.isNullOrEmpty(favors) && favors.contains(navCountry.language)) {
                        favorList.add(countryHeader);
                    }
                }
            }
        }

        return groupAndSort(cache, favorList);
    }

    /**
     * 分组和排序
     */
    private CountryGroup groupAndSort(ArrayList<CountryHeader> source, ArrayList<CountryHeader> favors) {
        LinkedHashMap<String, ArrayList<CountryHeader>> cache = Maps.newLinkedHashMap();
        ArrayList<String> headers = Lists.newArrayList();

        final String language = UCDeviceInfoUtil.getLanguageTag();
        ArrayList<String> list = new ArrayList<>();
        list.add("en-US");
        list.add("en-AU");
        list.add("en-GB");
        list.add("en-IN");
        list.add("en-NZ");

        // Letter grouping is used only for zh-TW, zh-CN and the five English tags; any other
        // language puts every country under "#".
        if ("zh-TW".equalsIgnoreCase(language) || "zh-CN".equalsIgnoreCase(language) || list.contains(language)) {
            for (CountryHeader country : source) {
                String header;
                if(list.contains(language)){
                  header = country.name.substring(0,1);
                } else {
                    // The pinyin lookup returns an empty string when no implementation is
                    // installed, and the country is then left out.
                    header = CountryManager.getInstance().getHanyuPinyinFirstLetter(country.name);
                }
                if (TextUtils.isEmpty(header)) {
                    continue;
                }

                // One header is added per country, so duplicates occur. For example, names Aa, Ab
                // and Ba give [A, A, B], and rebuilding the map below keeps only A and B.
                headers.add(header);
                country.header = header;

                ArrayList<CountryHeader> datas = cache.get(header);

                if (Utilities.isNullOrEmpty(datas)) {
                    datas = Lists.newArrayList();
                }
                datas.add(country);
                cache.put(header, datas);
            }
        } else {
            headers.add("#");
            cache.put("#", source);
        }

        //对header进行排序
        if (!Utilities.isNullOrEmpty(headers)) {
            final Collator collator = Collator.getInstance(Locale.getDefault());
            Collections.sort(headers, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return null == lhs || null == rhs ? 0 : collator.compare(lhs, rhs);
                }
            });
        }


        if (!Utilities.isNullOrEmpty(favors)) {
            String header = getContext().getString(R.string.select_country_code_group_favor);
            // The favourites header is inserted after sorting so it always stays first.
            headers.add(0, header);
            cache.put(header, favors);
        }

        //重新保持顺序一致
        LinkedHashMap<String, ArrayList<CountryHeader>> sorted = Maps.newLinkedHashMap();
        if (cache.size() > 0) {
            for (String header : headers) {
                sorted.put(header, cache.get(header));
            }
        }

        CountryGroup result = new CountryGroup();
        ArrayList<CountryHeader> ourCountries = Lists.newArrayList();
        if (sorted.size() > 0) {
            // Each header's index is the current length of the flattened list. For example, two
            // favourites give favourites→0 and the next group→3, which is one header row plus two
            // countries.
            for (String header : sorted.keySet()) {
                ArrayList<CountryHeader> ars = sorted.get(header);
                sort(ars);
                result.indexMap.put(header, ourCountries.size());
                ars.add(0, new CountryHeader(header, true, null));
                ourCountries.addAll(ars);
            }
            result.countries = ourCountries;
        } else {
            // This is reached only when no group was built, so the countries are returned sorted
            // with no header rows.
            result.countries = source;
            sort(source);
        }

        return result;
    }

    private String loadAssetsDefaultData(Context context) {
        try {
            return FileUtils.readStringFromAssert(context, "default_countries.json");
        } catch (IOException e) {
            // On failure null is returned after printing the stack trace.
            e.printStackTrace();
        }

        return null;
    }

    private void sort(ArrayList<CountryHeader> countryList) {
        if (!Utilities.isNullOrEmpty(countryList)) {
            final Collator collator = Collator.getInstance(Locale.getDefault());
            Collections.sort(countryList, new Comparator<SupportCountriesProtocol.Country>() {
                @Override
                public int compare(SupportCountriesProtocol.Country lhs, SupportCountriesProtocol.Country rhs) {
                    // Names are compared with the default-locale collator, and null entries count
                    // as equal.
                    return null == lhs || null == rhs ? 0 : collator.compare(lhs.name, rhs.name);
                }
            });
        }
    }
}
