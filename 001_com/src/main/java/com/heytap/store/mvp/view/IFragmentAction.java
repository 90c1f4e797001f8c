/*
 * Actions a host can ask of a page fragment: load its data, scroll to the top, or pull down and
 * reload.
 */
package com.heytap.store.mvp.view;

public interface IFragmentAction {

    void loadPageData();

    void scrollToTop();

    void pullDownAndLoadPageData();
}
