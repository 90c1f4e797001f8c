/*
 * Request for a plugin check that holds a manufacturer code, a jump type, a protocol version and a
 * product id, on top of the fields BaseNetRequest supplies.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class PluginCheckRequest extends BaseNetRequest {
   private String manufacturerCode;
   /**
    * Primitive int, so an unset jump type reads as 0 and cannot be told apart from an explicit 0.
    */
   private int jumpType;
   private String protocolVersion;
   private String productId;

   public int getJumpType() {
      return jumpType;
   }

   public String getManufacturerCode() {
      return manufacturerCode;
   }

   public String getProductId() {
      return productId;
   }

   public String getProtocolVersion() {
      return protocolVersion;
   }

   public void setJumpType(int jumpType) {
      this.jumpType = jumpType;
   }

   public void setManufacturerCode(String manufacturerCode) {
      this.manufacturerCode = manufacturerCode;
   }

   public void setProductId(String productId) {
      this.productId = productId;
   }

   public void setProtocolVersion(String protocolVersion) {
      this.protocolVersion = protocolVersion;
   }

   @Override
   public String toString() {
      // Prints productId under the label pid and includes none of the superclass's fields.
      return "PluginCheckRequest{" +
          "manufacturerCode='" + manufacturerCode + '\'' +
          ", jumpType=" + jumpType +
          ", protocolVersion='" + protocolVersion + '\'' +
          ", pid='" + productId + '\'' +
          '}';
   }
}
