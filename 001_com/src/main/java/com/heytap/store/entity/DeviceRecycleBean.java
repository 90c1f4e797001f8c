package com.heytap.store.entity;

/** The trade-in (device recycling) offer of the user's phone, shown in the store's recycling card. */
public class DeviceRecycleBean {
    /**
     * data is null when the response has none. Check it before reading title or showName.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String title;
        /**
         * showName is boxed and stays null when absent.
         */
        private Integer showName;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getShowName() {
            return showName;
        }

        public void setShowName(Integer showName) {
            this.showName = showName;
        }
    }
}
