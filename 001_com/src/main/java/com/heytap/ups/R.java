package com.heytap.ups;

public final class R {
  private R() {
    
  }

}
