/*
 * Callback with one method that receives an integer code for an upload's result.
 */
package com.nearme.finshellstatistic.policy;

public interface UploadCallback {
    void uploadResult(int code);
}
