/*
 * Gives the pinyin first letter used to group Chinese country names.
 */
package com.platform.usercenter.support.country;

public interface ICountry {
    String getHanyuPinyinFirstLetter(String chinese);
}
