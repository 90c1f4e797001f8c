/*
 * Unsubscribe request that reuses every SubscribeRequest field unchanged; toString only adds a
 * prefix.
 */
package com.heytap.iot.smarthome.server.service.bo;

/**
 * 取消订阅请求实体
 */
public class UnSubscribeRequest extends SubscribeRequest {

   @Override
   public String toString() {
      return "UnSubscribeRequest{} " + super.toString();
   }
}
