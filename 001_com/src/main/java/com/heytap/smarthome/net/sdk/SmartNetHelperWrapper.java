/*
 * Extends the helper with the current request's NetBean and cache flag, which the interceptor
 * reads.
 */
package com.heytap.smarthome.net.sdk;

import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.abstraction.SmartNetHelper;

public interface SmartNetHelperWrapper extends SmartNetHelper {
    NetBean getNetBean();

    boolean isUseCache();
}
