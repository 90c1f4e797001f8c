/*
 * Holds one search record: a Long id and a records string, set by the constructor or through the
 * setters.
 */
package com.heytap.store.db.entity;

public class SearchRecord {
    private Long id;//唯一ID
    private String records;

    /**
     * The value argument is stored as records.
     */
    public SearchRecord(Long id, String value){
        this.id = id;
        this.records = value;
    }
    public SearchRecord() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getRecords() {
        return this.records;
    }
    public void setRecords(String records) {
        this.records = records;
    }
}
