/*
 * Holds one piece of text content for a request, read and written through its accessor pair.
 */
package com.heytap.smarthome.network.application.bo.request.sensitive;

public class SensitiveRequest {
    // 文本内容
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
