/*
 * Plain holder for one stored account row with uid, ukey, sid and ssoid, all nullable; AccountDao
 * reads and writes it.
 */
package com.heytap.store.db.entity;

public class Account {
    private String sid;
    private Long ssoid;
    private Long uid;
    private String ukey;

    public Account() {
    }

    /**
     * Takes arguments in column order (uid, ukey, sid, ssoid), which is the order
     * AccountDao.readEntity passes them, not the field declaration order.
     */
    public Account(Long uid2, String ukey2, String sid2, Long ssoid2) {
        this.uid = uid2;
        this.ukey = ukey2;
        this.sid = sid2;
        this.ssoid = ssoid2;
    }

    public String getSid() {
        return this.sid;
    }

    public Long getSsoid() {
        return this.ssoid;
    }

    public Long getUid() {
        return this.uid;
    }

    public String getUkey() {
        return this.ukey;
    }

    public void setSid(String sid2) {
        this.sid = sid2;
    }

    public void setSsoid(Long ssoid2) {
        this.ssoid = ssoid2;
    }

    public void setUid(Long uid2) {
        this.uid = uid2;
    }

    public void setUkey(String ukey2) {
        this.ukey = ukey2;
    }
}
