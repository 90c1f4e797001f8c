package com.heytap.ups.model.params;

/** What a register tells the UPS server: the app, the platform and its register id, the region. */
public class HeyTapUPSRegisterParam {
    public String appPackage;
    public String platform;
    public String brandRegisterId;
    public String region;
    public boolean supportOpush;
    public long timestamp;

    @Override
    public String toString() {
        // Leaves out brandRegisterId, so logging the param doesn't print the id.
        return "HeyTapUPSRegisterParam{appPackage=" + appPackage + ", platform=" + platform + ", region=" + region
                + ", supportOpush=" + supportOpush + ", timestamp=" + timestamp + "}";
    }
}
