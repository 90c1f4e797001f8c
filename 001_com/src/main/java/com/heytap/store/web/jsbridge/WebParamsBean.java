/*
 * Carries a fixed set of string values as a plain IBean with one getter and one setter per field.
 * Every field starts as an empty string, so a getter returns null only after its setter was given
 * null.
 */
package com.heytap.store.web.jsbridge;

import com.heytap.store.entity.IBean;

public class WebParamsBean implements IBean {

    /**
     * The field is spelled modal, and its accessors getModal and setModal keep that spelling.
     */
    private String modal = "";
    private String imei = "";
    /**
     * Accessor names keep the underscore, as getS_version and getOppo_version. Anything that finds
     * properties by accessor name sees these exact forms.
     */
    private String s_version = "";
    private String oppo_version = "";
    private String otaVersion = "";
    private String romVersion = "";
    private String colorOSVersion = "";
    /**
     * Accessors here are getuRegion, getuLang, setuRegion and setuLang, with a lowercase u after
     * get or set.
     */
    private String uRegion = "";
    private String uLang = "";
    private String guid = "";
    private String ouid = "";
    private String duid = "";
    private String auid = "";
    private String apid = "";


    public String getApid() {
        return apid;
    }

    public String getAuid() {
        return auid;
    }

    public String getColorOSVersion() {
        return colorOSVersion;
    }

    public String getDuid() {
        return duid;
    }

    public String getGuid() {
        return guid;
    }

    public String getImei() {
        return imei;
    }

    public String getModal() {
        return modal;
    }

    public String getOppo_version() {
        return oppo_version;
    }

    public String getOtaVersion() {
        return otaVersion;
    }

    public String getOuid() {
        return ouid;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public String getS_version() {
        return s_version;
    }

    public String getuLang() {
        return uLang;
    }

    public String getuRegion() {
        return uRegion;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setColorOSVersion(String colorOSVersion) {
        this.colorOSVersion = colorOSVersion;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModal(String modal) {
        this.modal = modal;
    }

    public void setOppo_version(String oppo_version) {
        this.oppo_version = oppo_version;
    }

    public void setOtaVersion(String otaVersion) {
        this.otaVersion = otaVersion;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setS_version(String s_version) {
        this.s_version = s_version;
    }

    public void setuLang(String uLang) {
        this.uLang = uLang;
    }

    public void setuRegion(String uRegion) {
        this.uRegion = uRegion;
    }
}
