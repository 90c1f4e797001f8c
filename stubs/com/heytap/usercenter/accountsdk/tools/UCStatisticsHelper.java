// Stand-in for the HeyTap account SDK's UCStatisticsHelper: the SDK's statistics events; no statistics service
// here, an event is only logged.
package com.heytap.usercenter.accountsdk.tools;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.Map;

public class UCStatisticsHelper {
    public static class StatBuilder {
        private final Map<String, String> mInfo = new HashMap<>();
        private String mLogTag;
        private String mEventId;

        public StatBuilder logTag(String logTag) {
            mLogTag = logTag;
            return this;
        }

        public StatBuilder eventId(String eventId) {
            mEventId = eventId;
            return this;
        }

        public StatBuilder putInfo(String key, String value) {
            mInfo.put(key, value);
            return this;
        }

        public void statistics() {
            UCLogUtil.i("UCStatistics", mLogTag + "/" + mEventId + " " + mInfo);
        }
    }
}
