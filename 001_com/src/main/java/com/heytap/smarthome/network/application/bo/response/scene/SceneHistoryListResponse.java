package com.heytap.smarthome.network.application.bo.response.scene;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the home's scene run history: the runs (scene name, time, result) and the page count.
 */
public class SceneHistoryListResponse extends BaseResponse {

    /**
     * Null when never set; callers must check it before reading pages or list.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "SceneHistoryListResponse{body=" + body + "}" + super.toString();
    }

    public static class BodyBean implements Serializable {
        /**
         * pages is the page count, while list holds only the runs of this page.
         */
        private int pages;
        private int total;
        /**
         * Null rather than empty when never set.
         */
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // Declared on the bean itself, so logging the response prints pages, total and every
            // run.
            return "BodyBean{pages=" + pages + ", total=" + total + ", list=" + list + "}";
        }

        /** One run of a scene; the list groups them under header rows (itemType, formatDate) by day or month. */
        public static class ListBean implements Serializable {
            private String id;
            private String sceneId;
            private String sceneName;
            /** JSON of a BodyResultBean: code 0 is success. */
            private String result;
            /**
             * A primitive long, so it reads 0 when not sent.
             */
            private long createTime;
            private String formatDate;
            private int itemType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSceneId() {
                return sceneId;
            }

            public void setSceneId(String sceneId) {
                this.sceneId = sceneId;
            }

            public String getSceneName() {
                return sceneName;
            }

            public void setSceneName(String sceneName) {
                this.sceneName = sceneName;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getFormatDate() {
                return formatDate;
            }

            public void setFormatDate(String formatDate) {
                this.formatDate = formatDate;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            @Override
            public String toString() {
                // Leaves out id, sceneId, formatDate and itemType, and prints result as raw JSON.
                return "ListBean{sceneName='" + sceneName + "', createTime=" + createTime + ", result='" + result + "'}";
            }
        }
    }

    /** The result of one run. */
    public static class BodyResultBean implements Serializable {
        /**
         * A primitive int, so a result JSON without code leaves it at 0, which reads as success.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
