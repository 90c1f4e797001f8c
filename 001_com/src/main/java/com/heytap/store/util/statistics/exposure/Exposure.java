/*
 * Pairs an exposure event name with its JSON properties. Two instances count as equal when their
 * event strings and the text of their properties match.
 */
package com.heytap.store.util.statistics.exposure;

import com.heytap.store.util.NullObjectUtil;

import org.json.JSONObject;

public class Exposure {
    private String exposureEvent;
    private JSONObject exposureProperties;

    public Exposure(String exposureEvent, JSONObject exposureProperties) {
        this.exposureEvent = exposureEvent;
        this.exposureProperties = exposureProperties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof com.heytap.store.util.statistics.exposure.Exposure)) {
            return false;
        } else {
            com.heytap.store.util.statistics.exposure.Exposure other = (com.heytap.store.util.statistics.exposure.Exposure) o;
            // If either side's event is null, this check is skipped, so a null event alone never
            // makes two objects unequal.
            if (NullObjectUtil.notNull(this.getExposureEvent()) && NullObjectUtil.notNull(other.getExposureEvent())) {
                if (!this.getExposureEvent().equals(other.getExposureEvent())) {
                    return false;
                }
            }

            // Properties are compared by their serialized toString text, not key by key. As with
            // the event, a null on either side skips this check.
            if (NullObjectUtil.notNull(this.getExposureProperties()) && NullObjectUtil.notNull(other.getExposureProperties())) {
                if (!this.getExposureProperties().toString().equals(other.getExposureProperties().toString())) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the event's hash with the hash of the properties' text using the usual 17/31
        // scheme. The text form is used because equals also compares by text.
        int result = 17;
        result = 31 * result + this.getExposureEvent().hashCode();
        result = 31 * result + this.getExposureProperties().toString().hashCode();
        return result;
    }

    public String getExposureEvent() {
        return this.exposureEvent;
    }

    public JSONObject getExposureProperties() {
        return this.exposureProperties;
    }
}
