package com.heytap.smarthome.quickconfig;

public final class R {

  private R() {}
}
