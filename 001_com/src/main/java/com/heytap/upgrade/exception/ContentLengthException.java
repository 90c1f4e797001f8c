/*
 * Upgrade exception that records a content length and reports it as "content length error : n".
 */
package com.heytap.upgrade.exception;

public class ContentLengthException extends UpgradeException {

    private int contentLength;

    public ContentLengthException(int contentLength) {
        this.contentLength = contentLength;
    }

    @Override
    public String getMessage() {
        return "content length error : " + contentLength;
    }
}
