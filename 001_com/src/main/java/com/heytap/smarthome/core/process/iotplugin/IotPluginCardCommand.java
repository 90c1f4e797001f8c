/*
 * A serializable holder for one card command: a did, siid, iid, format, subject type and an
 * untyped value, reached only through plain getters and setters. Numeric fields start at 0 and the
 * object fields start at null.
 */
package com.heytap.smarthome.core.process.iotplugin;

import java.io.Serializable;

public class IotPluginCardCommand implements Serializable {
    private String did;
    private int siid;
    private int iid;
    private int format;
    /**
     * The value is declared as Object, so Java serialization of this command succeeds only if the
     * value held at run time is itself Serializable or null.
     */
    private Object value;
    private int subjectType;
    public String getDid() {
        return did;
    }

    public int getFormat() {
        return format;
    }

    public int getIid() {
        return iid;
    }

    public int getSiid() {
        return siid;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public Object getValue() {
        return value;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
