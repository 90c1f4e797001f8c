/*
 * Stores up to six favorite country strings, most recent first, and is read from JSON with Gson in
 * the same way as AccountList. add2First moves an existing entry to the front instead of
 * duplicating it, then trims the list to six. The getters return the list, its size, or one entry
 * by index.
 */
package com.platform.usercenter.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.utils.Lists;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;

import java.util.List;

@Keep
public class FavoriteCountryList {
    private List<String> mFavorites = Lists.newArrayList();
    private final int MAX_COUNT = 6;

    public static FavoriteCountryList fromJson(String json) {
        FavoriteCountryList accountList = new FavoriteCountryList();
        try {
            Gson gson = new Gson();
            accountList = gson.fromJson(json, FavoriteCountryList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return accountList;
    }

    /**
     * For example, [a,b,c] with b gives [b,a,c]; with six entries and a new country, the seventh
     * entry, the last one, is cut.
     */
    public void add2First(String country) {
        if (mFavorites.isEmpty()) {
            mFavorites.add(country);
        } else {
            mFavorites.remove(country);
            mFavorites.add(0, country);
        }

        if (mFavorites.size() >= MAX_COUNT) {
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
    }

    public List<String> getFavoriteList() {
        // Trimming here also covers a list loaded from JSON with more than six entries.
        if (mFavorites.size() >= MAX_COUNT) {
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
        return mFavorites;
    }

    public int size() {
        if (Utilities.isNullOrEmpty(mFavorites)) {
            return 0;
        }
        return mFavorites.size();
    }

    public boolean isNullOrEmpty() {
        return Utilities.isNullOrEmpty(mFavorites);
    }

    public String get(int index) {
        // A negative or out-of-range index, or a null or empty list, yields null.
        if (!Utilities.isNullOrEmpty(mFavorites) && index >= 0 && index < mFavorites.size()) {
            return mFavorites.get(index);
        }

        return null;
    }

    public FavoriteCountryList() {

    }

}
