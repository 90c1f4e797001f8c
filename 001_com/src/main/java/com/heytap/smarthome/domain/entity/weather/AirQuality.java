/*
 * Data holder for one air-quality reading, with a getter and setter for each field and no logic or
 * checks. The names mix underscores and capitals; if the object is filled by name-based mapping,
 * the keys must match these names as written.
 */
package com.heytap.smarthome.domain.entity.weather;

public class AirQuality {

    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    int PM_25;
    int PM10;
    int SO;
    int NO;
    /**
     * NO2 and expire_time are long, while epoch_time and the other fields are int.
     */
    long NO2;
    int CO;
    int O3;
    int index;
    long expire_time;
    int epoch_time;

    public int getCO() {
        return CO;
    }

    public int getEpoch_time() {
        return epoch_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getIndex() {
        return index;
    }

    public int getNO() {
        return NO;
    }

    public long getNO2() {
        return NO2;
    }

    public int getO3() {
        return O3;
    }

    public int getPM10() {
        return PM10;
    }

    public int getPM_25() {
        return PM_25;
    }

    public int getSO() {
        return SO;
    }

    public void setCO(int CO) {
        this.CO = CO;
    }

    public void setEpoch_time(int epoch_time) {
        this.epoch_time = epoch_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNO(int NO) {
        this.NO = NO;
    }

    public void setNO2(long NO2) {
        this.NO2 = NO2;
    }

    public void setO3(int O3) {
        this.O3 = O3;
    }

    public void setPM10(int PM10) {
        this.PM10 = PM10;
    }

    public void setPM_25(int PM_25) {
        this.PM_25 = PM_25;
    }

    public void setSO(int SO) {
        this.SO = SO;
    }
}
