package com.heytap.store.db.entity.bean;

/**
 * The status part of a store server answer (code and error).
 */
public class MetaBean implements java.io.Serializable {

    /**
     * Integer, not int, so a missing code reads back as null. Unbox it only after a null check.
     */
    private Integer code;
    private String errorType;
    private String errorMessage;

    public MetaBean() {
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
