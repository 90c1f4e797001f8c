package com.nearme.finshellstatistic.bean;

/**
 * A message to the upload check task: its type (2 event added, 3 events read for upload, 4 check now),
 * the label the events belong to and, for type 3, the events.
 */
public class EventCheckMessage {
    private final int type;
    private final String label;
    /**
     * Null for messages built with the two-argument constructor. It is an Object, so a reader must
     * cast it according to type.
     */
    private final Object info;

    /**
     * For messages that carry no events.
     */
    public EventCheckMessage(int type, String label) {
        this(type, label, null);
    }

    public EventCheckMessage(int type, String label, Object info) {
        this.type = type;
        this.label = label;
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public Object getInfo() {
        return info;
    }
}
