/*
 * Immutable-by-convention descriptor of a target page class, its statistics code and whether login
 * is required. Set in the constructor and read through getters; package-private fields stay
 * assignable within this package.
 */
package com.heytap.smarthome.jump.infos;

public class PageJumpData {
    Class aClass;
    String statisticsCode;
    boolean isNeedLogin;

    public PageJumpData(Class aClass, String statisticsCode, boolean isNeedLogin) {
        this.aClass = aClass;
        this.statisticsCode = statisticsCode;
        this.isNeedLogin = isNeedLogin;
    }

    public String getStatisticsCode() {
        return statisticsCode;
    }

    public Class getaClass() {
        return aClass;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }
}
