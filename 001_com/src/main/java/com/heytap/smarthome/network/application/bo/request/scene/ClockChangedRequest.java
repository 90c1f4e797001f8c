/*
 * Reports one clock event type together with a list of clocks, each identified by a clock id and a
 * cron string. Both the request and each ClockBaseData define value equality with matching hash
 * codes over their fields, so instances can be compared or kept in hash-based collections. The
 * request compares its clock lists element by element through ClockBaseData.equals.
 */
package com.heytap.smarthome.network.application.bo.request.scene;

import java.util.List;
import java.util.Objects;

public class ClockChangedRequest {
    /**
     * Event type codes run from 1 to 6 and are plain ints; setEventType accepts any int without
     * checking it against them.
     */
    public static final int CLOCK_EVENT_TYPE_CLOSE = 4;
    public static final int CLOCK_EVENT_TYPE_CLOSE_CURRENT_CLOCKING = 6;
    public static final int CLOCK_EVENT_TYPE_DELETE = 1;
    public static final int CLOCK_EVENT_TYPE_START = 3;
    public static final int CLOCK_EVENT_TYPE_SYNCHRONIZED = 5;
    public static final int CLOCK_EVENT_TYPE_UPDATE = 2;
    private List<ClockBaseData> clocks;
    private int eventType;

    public static class ClockBaseData {
        private String clockCron;
        private String clockId;

        /**
         * Compares clockCron first and only then clockId; both are read from this instance, so a
         * null field on the receiver throws instead of returning false.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ClockBaseData)) {
                return false;
            }
            ClockBaseData clockBaseData = (ClockBaseData) obj;
            if (this.clockCron.equals(clockBaseData.clockCron)) {
                return this.clockId.equals(clockBaseData.clockId);
            }
            return false;
        }

        public String getClockCron() {
            return this.clockCron;
        }

        public String getClockId() {
            return this.clockId;
        }

        /**
         * Uses the same two fields as equals, so equal clocks always hash alike.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{this.clockCron, this.clockId});
        }

        public void setClockCron(String clockCron) {
            this.clockCron = clockCron;
        }

        public void setClockId(String clockId) {
            this.clockId = clockId;
        }

        public String toString() {
            return "ClockBaseData{clockCron='" + this.clockCron + '\'' + ", clockId='" + this.clockId + '\'' + '}';
        }
    }

    /**
     * Equal only when eventType matches and the clock lists are equal in order; for example, two
     * type 3 requests holding the same clocks in a different order are not equal. A null clocks
     * field on the receiver throws here.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClockChangedRequest)) {
            return false;
        }
        ClockChangedRequest clockChangedRequest = (ClockChangedRequest) obj;
        if (this.eventType == clockChangedRequest.eventType) {
            return this.clocks.equals(clockChangedRequest.clocks);
        }
        return false;
    }

    public List<ClockBaseData> getClocks() {
        return this.clocks;
    }

    public int getEventType() {
        return this.eventType;
    }

    public int hashCode() {
        // Boxes eventType so it can join clocks in Objects.hash, keeping the hash consistent with
        // equals.
        return Objects.hash(new Object[]{Integer.valueOf(this.eventType), this.clocks});
    }

    public void setClocks(List<ClockBaseData> clocks) {
        this.clocks = clocks;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String toString() {
        return "ClockChangedRequest{eventType=" + this.eventType + ", clocks=" + this.clocks + '}';
    }
}
