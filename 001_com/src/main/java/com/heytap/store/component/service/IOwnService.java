/*
 * Declares remind loading, a settings jump, the own-fragment Class and a nested fragment callback.
 */
package com.heytap.store.component.service;

public interface IOwnService {

    /**
     * 主动获取所有红点数据
     */
    void loadRemind();

    public interface IOwnFragment {
        void getRemindData();
    }

    Class getOwnFragmentClass();

    void jumpToSetting();
}
