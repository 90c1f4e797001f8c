/*
 * Process-wide holder for an optional ICountry implementation, set through setInstall and used for
 * pinyin first letters.
 */
package com.platform.usercenter.support.country;

public class CountryManager implements ICountry {

    private ICountry install;

    private CountryManager() {
    }

    public static CountryManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true when no implementation is set.
     */
    public boolean existInstall() {
        return install == null;
    }

    /**
     * 获取汉语拼音的首字母
     */
    @Override
    public String getHanyuPinyinFirstLetter(String chinese) {
        if (existInstall()) {
            // With no implementation installed, an empty string is returned and the loader skips
            // the country.
            return "";
        }
        return install.getHanyuPinyinFirstLetter(chinese);
    }

    private static class SingletonHolder {
        private static CountryManager INSTANCE = new CountryManager();
    }

    public void setInstall(ICountry install) {
        this.install = install;
    }
}
