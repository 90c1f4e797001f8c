/*
 * Carries a list of SceneCheckResult entries. Each entry pairs type and subType codes with a
 * subscribe flag, a silent interval and a set of clock ids. All members are plain stores. The
 * class adds no logic beyond a log string that nests each result and then the BaseResponse text.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.util.List;
import java.util.Set;

public class SceneCheckResponse extends BaseResponse {

    private List<SceneCheckResult> data;

    public List<SceneCheckResult> getData() {
        return data;
    }

    public void setData(List<SceneCheckResult> data) {
        this.data = data;
    }

    /**
     * One checked item; type and subType are kept as raw ints and are not mapped to named
     * constants here.
     */
    public static class SceneCheckResult {
        private int type;
        private int subType;
        private boolean hasSubscribe;
        private int silentInterval;
        /**
         * Held as a Set, so repeated ids collapse into one entry; the set passed to setClockIds is
         * kept by reference.
         */
        private Set<String> clockIds;

        public Set<String> getClockIds() {
            return clockIds;
        }

        public int getSilentInterval() {
            return silentInterval;
        }

        public int getSubType() {
            return subType;
        }

        public int getType() {
            return type;
        }

        public boolean isHasSubscribe() {
            return hasSubscribe;
        }

        public void setClockIds(Set<String> clockIds) {
            this.clockIds = clockIds;
        }

        public void setHasSubscribe(boolean hasSubscribe) {
            this.hasSubscribe = hasSubscribe;
        }

        public void setSilentInterval(int silentInterval) {
            this.silentInterval = silentInterval;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "SceneCheckResult{" +
                    "type=" + type +
                    ", subType=" + subType +
                    ", hasSubscribe=" + hasSubscribe +
                    ", silentInterval=" + silentInterval +
                    ", clockIds=" + clockIds +
                    '}';
        }
    }

    /**
     * Appends BaseResponse's toString after the list, which prints each result through
     * SceneCheckResult.toString.
     */
    @Override
    public String toString() {
        return "SceneCheckResponse{" +
                "data=" + data +
                '}' + super.toString();
    }
}
