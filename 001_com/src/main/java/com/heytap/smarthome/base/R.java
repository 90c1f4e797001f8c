package com.heytap.smarthome.base;

public final class R {

    private R() {
    }
}
