/*
 * Holds data for one Wi-Fi network: identifiers, capabilities, a password, two level values, two
 * type values, and a frequency plus a flag for each of the 2G and 5G bands. setFrequency is the
 * only member that fills a band and its flag from one value. The other setters store their fields
 * independently, so flags and frequencies match only when they are set together.
 */
package com.heytap.smarthome.jsbridge.bean;

import com.heytap.smarthome.jsbridge.wifi.WifiPluginUtil;

public class WifiEntity {

    private String bssid;
    private String capabilities;

    private int frequencyFor2G;

    private int frequencyFor5G;

    private boolean is2G;

    private boolean is5G;


    private String ssid;
    private String pwd;

    private int level;
    private int calculatelevel;
    private int pwdType;

    private int type;

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }


    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getCapabilities() {
        return capabilities;
    }

    /**
     * Routes the value by WifiPluginUtil.is5GHz: a 5 GHz value goes to frequencyFor5G and sets
     * is5G, and any other value goes to frequencyFor2G and sets is2G. Flags are only ever set to
     * true here, so two calls with one value from each band leave both flags true and both
     * frequencies filled.
     */
    public void setFrequency(int frequency){
        if (WifiPluginUtil.is5GHz(frequency)){
            this.frequencyFor5G = frequency;
            is5G = true;
        }else{
            this.frequencyFor2G = frequency;
            is2G = true;
        }
    }

    /**
     * Does not touch is2G; setIs2G must be called separately.
     */
    public void setFrequencyFor2G(int frequencyFor2G) {
        this.frequencyFor2G = frequencyFor2G;
    }

    public int getFrequencyFor2G() {
        return frequencyFor2G;
    }

    public void setFrequencyFor5G(int frequencyFor5G) {
        this.frequencyFor5G = frequencyFor5G;
    }

    public int getFrequencyFor5G() {
        return frequencyFor5G;
    }

    public boolean isIs2G() {
        return is2G;
    }

    public boolean isIs5G() {
        return is5G;
    }

    public void setIs2G(boolean is2G) {
        this.is2G = is2G;
    }

    public void setIs5G(boolean is5G) {
        this.is5G = is5G;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCalculatelevel() {
        return calculatelevel;
    }

    public void setCalculatelevel(int calculatelevel) {
        this.calculatelevel = calculatelevel;
    }

    public int getPwdType() {
        return pwdType;
    }

    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
