/*
 * Mutable bean holding the attributes of one card: identifiers, a control property and its value,
 * display text and icon, state flags, a subject type, a format and an ordered option map. Each
 * field is read and written through plain accessors with no validation and no links between
 * fields, so consistency depends entirely on whoever fills it. The one naming quirk is that the
 * online accessors map to the UI flag, while the act flag has its own pair.
 */
package com.heytap.smarthome.card;

import com.heytap.smarthome.network.application.bo.entity.device.CardComponent;

import java.util.LinkedHashMap;

public class CardDesc {

    private int siid;
    private int iid;
    private String controlProperty;
    private String name;
    private String icon;
    /**
     * Typed as Object, so readers must know or check the runtime type that the caller stored.
     */
    private Object controlValue;
    private String did;
    private String content;
    /**
     * Every flag defaults to false except isOnlineUI, so a new card reads as online until
     * setOnline(false) is called.
     */
    private boolean hasProperty = false;
    private boolean hasEvent = false;
    /**
     * Exposed as isOnline and setOnline; it is separate from isOnlineAct, and changing one never
     * changes the other.
     */
    private boolean isOnlineUI = true;
    private boolean isOnlineAct = false;
    private boolean hasControl = false;
    private int subjectType;
    private int format;
    /**
     * A LinkedHashMap keeps options in insertion order; it stays null until setOptions is called.
     */
    private LinkedHashMap<Integer, CardComponent.Options> options;

    public String getContent() {
        return content;
    }

    public String getControlProperty() {
        return controlProperty;
    }

    public Object getControlValue() {
        return controlValue;
    }

    public String getDid() {
        return did;
    }

    public int getFormat() {
        return format;
    }

    public String getIcon() {
        return icon;
    }

    public int getIid() {
        return iid;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored map itself, so changes made through the result also change this card.
     */
    public LinkedHashMap<Integer, CardComponent.Options> getOptions() {
        return options;
    }

    public int getSiid() {
        return siid;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public boolean isHasControl() {
        return hasControl;
    }

    public boolean isHasEvent() {
        return hasEvent;
    }

    public boolean isHasProperty() {
        return hasProperty;
    }

    /**
     * Reads the UI online flag, not isOnlineAct.
     */
    public boolean isOnline() {
        return isOnlineUI;
    }

    public boolean isOnlineAct() {
        return isOnlineAct;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setControlProperty(String controlProperty) {
        this.controlProperty = controlProperty;
    }

    public void setControlValue(Object controlValue) {
        this.controlValue = controlValue;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setHasControl(boolean hasControl) {
        this.hasControl = hasControl;
    }

    public void setHasEvent(boolean hasEvent) {
        this.hasEvent = hasEvent;
    }

    public void setHasProperty(boolean hasProperty) {
        this.hasProperty = hasProperty;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes only isOnlineUI.
     */
    public void setOnline(boolean online) {
        isOnlineUI = online;
    }

    public void setOnlineAct(boolean onlineAct) {
        isOnlineAct = onlineAct;
    }

    public void setOptions(LinkedHashMap<Integer, CardComponent.Options> options) {
        this.options = options;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }
}
