/*
 * Builds the text of an SSDP M-SEARCH request from a wait time (MX) and a search target line.
 */
package com.heytap.smarthome.api.autoscan.ssdp;

public class SSDPSearchMsg {
    private int mMX = 1;
    private String mST;

    public SSDPSearchMsg() {
        this.mST = SSDPConstants.ST_IOT;
    }

    public SSDPSearchMsg(String st) {
        // The string is written verbatim as a whole header line, so it must carry its own "ST:"
        // prefix.
        this.mST = st;
    }

    public int getMX() {
        return mMX;
    }

    public String getST() {
        return mST;
    }

    public void setMX(int mx) {
        this.mMX = mx;
    }

    public void setST(String st) {
        this.mST = st;
    }

    /**
     * With the defaults this yields the request line, Host, Man, MX:1 and ST: iot:rootdevice, each
     * ending in CRLF. The extra CRLF after them marks the end of the headers.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append
                (SSDPConstants.SL_M_SEARCH)
                .append(SSDPConstants.NEWLINE)
                .append(SSDPConstants.HOST)
                .append(SSDPConstants.NEWLINE)
                .append(SSDPConstants.MAN)
                .append(SSDPConstants.NEWLINE)
                .append("MX:" + this.mMX)
                .append(SSDPConstants.NEWLINE)
                .append(mST)
                .append(SSDPConstants.NEWLINE);
        builder.append(SSDPConstants.NEWLINE);
        return builder.toString();
    }

}
