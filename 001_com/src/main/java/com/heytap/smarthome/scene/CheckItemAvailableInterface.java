package com.heytap.smarthome.scene;

public interface CheckItemAvailableInterface {
    void hideItemLoading(String str);

    void showItemLoading(String str);
}
