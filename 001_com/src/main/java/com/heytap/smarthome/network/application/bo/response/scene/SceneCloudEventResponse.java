/*
 * Holds a cloud event reply: an error message and a list of label events. Each label event carries
 * a key/value pair, a file reference (type, URL and image id), and strings named secretKey,
 * aesType and nonce. These strings are only stored here; nothing in these classes decrypts or
 * checks them. Data nests top-down, from the response to SceneCloudData to the SceneLabelEvent
 * list.
 */
package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SceneCloudEventResponse extends BaseResponse {

    /**
     * Null until set, in which case toString prints "data=null".
     */
    private SceneCloudData data;

    public SceneCloudData getData() {
        return data;
    }

    public void setData(SceneCloudData data) {
        this.data = data;
    }

    /**
     * Has both an error message and a label list; nothing here ties one to the absence of the
     * other, so callers must check each.
     */
    public static class SceneCloudData {
        private String errorMsg;
        private List<SceneLabelEvent> labels;

        public String getErrorMsg() {
            return errorMsg;
        }

        public List<SceneLabelEvent> getLabels() {
            return labels;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setLabels(List<SceneLabelEvent> labels) {
            this.labels = labels;
        }

        @Override
        public String toString() {
            return "SceneCloudData{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", labels=" + labels +
                    '}';
        }
    }

    /**
     * Implements Serializable, unlike SceneCloudData and the outer class, so a single label event
     * can go through Java serialization on its own. Every field is a String or an Integer, and
     * both are serializable.
     */
    public static class SceneLabelEvent implements Serializable {
        /**
         * A boxed Integer starting at -1, so an event built by the default constructor reads -1
         * until set. An explicit null from setFileType still yields null, so callers that unbox it
         * must allow for that.
         */
        private Integer fileType = -1;
        private String fileUrl;
        private String key;
        private String value;
        private String secretKey;
        private String aesType;
        private String nonce;
        private String imageId;

        public String getAesType() {
            return aesType;
        }

        public Integer getFileType() {
            return fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getImageId() {
            return imageId;
        }

        public String getKey() {
            return key;
        }

        public String getNonce() {
            return nonce;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getValue() {
            return value;
        }

        public void setAesType(String aesType) {
            this.aesType = aesType;
        }

        public void setFileType(Integer fileType) {
            this.fileType = fileType;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "SceneLabelEvent{" +
                    "fileType=" + fileType +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    ", secretKey='" + secretKey + '\'' +
                    ", aesType='" + aesType + '\'' +
                    ", nonce='" + nonce + '\'' +
                    ", imageId='" + imageId + '\'' +
                    '}';
        }
    }

    /**
     * Appends BaseResponse's toString after the nested data.
     */
    @Override
    public String toString() {
        return "SceneCloudEventResponse{" +
                "data=" + data +
                '}' + super.toString();
    }
}
