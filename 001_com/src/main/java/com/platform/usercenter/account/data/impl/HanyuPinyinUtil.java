/*
 * Returns the upper-cased first pinyin letter for the first character of a name, or null when the
 * name is null or empty.
 */
package com.platform.usercenter.account.data.impl;

import android.text.TextUtils;

import com.heytap.pinyin.WordQuery;
import com.platform.usercenter.support.country.ICountry;

public class HanyuPinyinUtil implements ICountry {

    @Override
    public String getHanyuPinyinFirstLetter(String username) {

        if (TextUtils.isEmpty(username)) {
            return null;
        }

        // Characters after the first are ignored.
        char[] array = username.toCharArray();
        //将汉字转换为拼音
        String strPinYin = Character.toString(WordQuery.getFirstPinyinLetter(array[0])).toUpperCase();

        return strPinYin;
    }
}
