/*
 * Generic result sent back to the H5 page for asynchronous bridge calls. It holds a status code,
 * an optional message, a completion flag and a data payload of type T. An error code and error
 * message live in an inner ErrorInfo that is created only when one of them is first set. Setting
 * an error code always changes code to -1, and reading the error fields without an ErrorInfo falls
 * back to defaults.
 */
package com.heytap.smarthome.jsbridge.bean;

public class AsynResultBean<T> {

    private int code;
    private String msg;

    private ErrorInfo errorInfo;
    /**
     * Defaults to true, so a result counts as final unless a caller sets it to false.
     */
    private boolean isComplete = true;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }


    /**
     * Returns 0 when neither an error code nor an error message was ever set, because ErrorInfo is
     * then absent.
     */
    public int getErrorCode() {
        if (errorInfo != null) {
            return errorInfo.getErrorCode();
        }
        return 0;
    }

    public String getErrorMsg() {
        if (errorInfo != null) {
            return errorInfo.getErrorMsg();
        }
        // With no ErrorInfo, this getter also sets code to -1 before returning an empty string.
        code = -1;
        return "";
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        // Any error code, even 0, marks the bean as failed by setting code to -1.
        this.code = -1;
        if (errorInfo == null) {
            errorInfo = new ErrorInfo();
        }
        errorInfo.setErrorCode(errorCode);
    }

    public void setErrorMsg(String errorMsg) {
        if (errorInfo == null) {
            errorInfo = new ErrorInfo();
        }
        errorInfo.setErrorMsg(errorMsg);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private T data;

    @Override
    public String toString() {
        String stringErrorInfo = "";
        if (errorInfo != null) {
            stringErrorInfo = errorInfo.toString();
        }
        return "AsynResultBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", errorInfo= 【" + stringErrorInfo + " 】" +
                ", isComplete=" + isComplete +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so each ErrorInfo holds a reference to the bean that encloses it.
     */
    private class ErrorInfo {
        private int errorCode;
        private String errorMsg;

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "ErrorInfo{" +
                    "errorCode=" + errorCode +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }
}
