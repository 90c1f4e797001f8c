/*
 * Lets a caller show or hide a loading indicator for one item, picked out by its code.
 */
package com.heytap.smarthome.scene;

public interface CheckItemAvailableInterface {
    void hideItemLoading(String code);

    void showItemLoading(String code);
}
