package com.heytap.store.db.entity.bean;

/** What the store server gives for a session with the online customer service: its page and the user's token. */
public class ZhichiUserToken implements java.io.Serializable {
    /**
     * There is no explicit constructor. The implicit no-argument one leaves all four fields null
     * until set, and both Java serialization and Gson write them as plain strings.
     */
    private String token;
    private String userIdStr;
    private String zhiChiUrl;
    private String groupId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserIdStr() {
        return userIdStr;
    }

    public void setUserIdStr(String userIdStr) {
        this.userIdStr = userIdStr;
    }

    public String getZhiChiUrl() {
        return zhiChiUrl;
    }

    public void setZhiChiUrl(String zhiChiUrl) {
        this.zhiChiUrl = zhiChiUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
