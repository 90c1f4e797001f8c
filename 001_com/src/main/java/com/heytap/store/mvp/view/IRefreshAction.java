/*
 * Single-method contract for a component that can be told to refresh itself.
 */
package com.heytap.store.mvp.view;

public interface IRefreshAction {

    void refresh();
}
