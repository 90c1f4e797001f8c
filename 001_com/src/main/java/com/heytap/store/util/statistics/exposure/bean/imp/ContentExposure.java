/*
 * Leaf exposure record for one content item: it stores a content type, a string content ID and a
 * position, and always reports itself as having exposure. getData() renders it as
 * "contentId-position". The fluent setters return the same instance, so values can be chained
 * after construction.
 */
package com.heytap.store.util.statistics.exposure.bean.imp;

import com.heytap.store.util.statistics.exposure.bean.IExposure;

public class ContentExposure implements IExposure {
    private int contentType = -1;

    private String contentId = "-1";

    private int position = -1;

    /**
     * Converts the numeric ID with String.valueOf, so 42 is stored as "42".
     */
    public ContentExposure(int contentType, int contentId, int position) {
        this.contentType = contentType;
        this.contentId = String.valueOf(contentId);
        this.position = position;
    }

    public ContentExposure setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public ContentExposure setPosition(int position) {
        this.position = position;
        return this;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean hasExposure() {
        return true;
    }

    /**
     * Nothing is held beyond the three fields, and clear() leaves them unchanged.
     */
    @Override
    public void clear() {

    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when type, position and content ID string all match; the type counts for
        // equality but is not part of getData().
        return obj instanceof ContentExposure && ((ContentExposure) obj).getPosition() == getPosition()
                && ((ContentExposure) obj).getContentId().equals(getContentId())
                && ((ContentExposure) obj).getContentType() == getContentType();
    }

    public ContentExposure setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    @Override
    public String getData() {
        // ID "42" at position 3 gives "42-3"; the type is not included.
        return contentId + "-" + position;
    }

    public ContentExposure(int contentType, String contentId, int position) {
        this.contentType = contentType;
        this.contentId = contentId;
        this.position = position;
    }
}
