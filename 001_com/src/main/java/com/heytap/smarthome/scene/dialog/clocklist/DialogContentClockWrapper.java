package com.heytap.smarthome.scene.dialog.clocklist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The alarm clocks of the phone's clock app (as SystemClockAppManager reads them) that an alarm-clock
 * scene condition can be bound to.
 */
public class DialogContentClockWrapper implements Serializable {

    private List<DialogContentClockData> clockDataList = new ArrayList<>();

    public List<DialogContentClockData> getClockDataList() {
        return clockDataList;
    }

    public void setClockDataList(List<DialogContentClockData> clockDataList) {
        this.clockDataList = clockDataList;
    }

    /** One alarm of the clock app. */
    public static class DialogContentClockData implements Serializable {
        private int hour;
        private int minute;
        private long clockId;
        private String name;
        private String repeat;
        private int repeatSet;
        private boolean open;
        private boolean workday;
        private boolean skipHoliday;
        private long alarmTime;
        private boolean enableAssociate;
        private int snoozeTimes;
        private String uuid;
        private int updateType;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public long getClockId() {
            return clockId;
        }

        public void setClockId(long clockId) {
            this.clockId = clockId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public int getRepeatSet() {
            return repeatSet;
        }

        public void setRepeatSet(int repeatSet) {
            this.repeatSet = repeatSet;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isWorkday() {
            return workday;
        }

        public void setWorkday(boolean workday) {
            this.workday = workday;
        }

        public boolean isSkipHoliday() {
            return skipHoliday;
        }

        public void setSkipHoliday(boolean skipHoliday) {
            this.skipHoliday = skipHoliday;
        }

        public long getAlarmTime() {
            return alarmTime;
        }

        public void setAlarmTime(long alarmTime) {
            this.alarmTime = alarmTime;
        }

        public boolean isEnableAssociate() {
            return enableAssociate;
        }

        public void setEnableAssociate(boolean enableAssociate) {
            this.enableAssociate = enableAssociate;
        }

        public int getSnoozeTimes() {
            return snoozeTimes;
        }

        public void setSnoozeTimes(int snoozeTimes) {
            this.snoozeTimes = snoozeTimes;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getUpdateType() {
            return updateType;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        @Override
        public String toString() {
            return "DialogContentClockData{clockId=" + clockId + ", uuid='" + uuid + "', " + hour + ":" + minute
                    + ", name='" + name + "', repeat='" + repeat + "', open=" + open + "}";
        }
    }
}
