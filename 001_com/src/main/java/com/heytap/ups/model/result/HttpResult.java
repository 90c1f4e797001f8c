package com.heytap.ups.model.result;

/**
 * @description 返回结果
 */
public interface HttpResult {

}
