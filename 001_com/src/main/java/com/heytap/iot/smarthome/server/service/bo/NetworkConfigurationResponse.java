/*
 * Carries a network-configuration reply: a data string plus four rule strings, each set and read
 * through plain accessors, with toString adding the base response's own text at the end. The
 * nested classes are separate holders for rule details and app info. Nothing here converts the
 * outer rule strings into those types, so any parsing is up to the caller. Every type here is
 * Serializable without a declared serialVersionUID, so the JVM derives one from each class's
 * shape, and adding or changing fields changes that value.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;
import java.util.List;

public class NetworkConfigurationResponse extends AbstractResponse implements Serializable {
   /**
    * Free-form payload string; like every field in this class, it stays null until its setter is
    * called.
    */
   private String data;
   private String networkRule;
   private String qrCodeRule;
   private String bluetoothRule;
   private String localAreaNetworkRule;

   public String getBluetoothRule() {
      return bluetoothRule;
   }

   public String getData() {
      return data;
   }

   public String getLocalAreaNetworkRule() {
      return localAreaNetworkRule;
   }

   public String getNetworkRule() {
      return networkRule;
   }

   public String getQrCodeRule() {
      return qrCodeRule;
   }

   public void setBluetoothRule(String bluetoothRule) {
      this.bluetoothRule = bluetoothRule;
   }

   public void setData(String data) {
      this.data = data;
   }

   public void setLocalAreaNetworkRule(String localAreaNetworkRule) {
      this.localAreaNetworkRule = localAreaNetworkRule;
   }

   public void setNetworkRule(String networkRule) {
      this.networkRule = networkRule;
   }

   public void setQrCodeRule(String qrCodeRule) {
      this.qrCodeRule = qrCodeRule;
   }

   @Override
   public String toString() {
      // Output ends with a space and then super.toString(), e.g.
      // NetworkConfigurationResponse{data='x', networkRule='null', qrCodeRule='null',
      // bluetoothRule='null'} followed by the base text; a null field prints as the word null
      // inside quotes.
      return "NetworkConfigurationResponse{" +
          "data='" + data + '\'' +
          ", networkRule='" + networkRule + '\'' +
          ", qrCodeRule='" + qrCodeRule + '\'' +
          ", bluetoothRule='" + bluetoothRule + '\'' +
          "} " + super.toString();
   }

   /**
    * Bluetooth matching rule made of a list of substrings, a regular expression and a jump flag;
    * contains is a List here, unlike the single String in NetworkRule.
    */
   public static class BlueToothRule implements Serializable {
      private List<String> contains;
      private String regularExpression;
      /**
       * Starts true for every new instance, so the flag turns off only when setJumpWifiPage(false)
       * is called.
       */
      private boolean jumpWifiPage = true;

      public List<String> getContains() {
         return contains;
      }

      public String getRegularExpression() {
         return regularExpression;
      }

      public boolean isJumpWifiPage() {
         return jumpWifiPage;
      }

      public void setContains(List<String> contains) {
         this.contains = contains;
      }

      public void setJumpWifiPage(boolean jumpWifiPage) {
         this.jumpWifiPage = jumpWifiPage;
      }

      public void setRegularExpression(String regularExpression) {
         this.regularExpression = regularExpression;
      }

      @Override
      public String toString() {
         // The flag prints inside quotes, e.g. jumpWifiPage='true', and the list prints through
         // its own toString, e.g. contains=[a, b], or contains=null when unset.
         return "BlueToothRule{" +
             "contains=" + contains +
             ", regularExpression='" + regularExpression + '\'' +
             ", jumpWifiPage='" + jumpWifiPage + '\'' +
             '}';
      }
   }

   /**
    * Holds one custom manufacture code string, which is null until set.
    */
   public static class LocalAreaNetworkRule implements Serializable {
      private String customManufactureCode;

      public String getCustomManufactureCode() {
         return customManufactureCode;
      }

      public void setCustomManufactureCode(String customManufactureCode) {
         this.customManufactureCode = customManufactureCode;
      }

      @Override
      public String toString() {
         return "LocalAreaNetworkRule{" +
             "customManufactureCode='" + customManufactureCode + '\'' +
             '}';
      }
   }

   /**
    * Network rule with three String criteria (startWith, contains and regularExpression) plus a
    * jump flag; each criterion is null until set.
    */
   public static class NetworkRule implements Serializable {
      private String startWith;
      private String contains;
      private String regularExpression;
      /**
       * Defaults to true, as in the other two rule classes.
       */
      private boolean jumpWifiPage = true;

      public String getContains() {
         return contains;
      }

      public String getRegularExpression() {
         return regularExpression;
      }

      public String getStartWith() {
         return startWith;
      }

      public boolean isJumpWifiPage() {
         return jumpWifiPage;
      }

      public void setContains(String contains) {
         this.contains = contains;
      }

      public void setJumpWifiPage(boolean jumpWifiPage) {
         this.jumpWifiPage = jumpWifiPage;
      }

      public void setRegularExpression(String regularExpression) {
         this.regularExpression = regularExpression;
      }

      public void setStartWith(String startWith) {
         this.startWith = startWith;
      }

      @Override
      public String toString() {
         return "NetworkRule{" +
             "startWith='" + startWith + '\'' +
             ", contains='" + contains + '\'' +
             ", regularExpression='" + regularExpression + '\'' +
             ", jumpWifiPage='" + jumpWifiPage + '\'' +
             '}';
      }
   }

   /**
    * Same shape as BlueToothRule: a list of substrings, an expression string and a jump flag that
    * defaults to true.
    */
   public static class QRCodeRule implements Serializable {
      private List<String> contains;
      private String regularExpression;
      private boolean jumpWifiPage = true;

      public List<String> getContains() {
         return contains;
      }

      public String getRegularExpression() {
         return regularExpression;
      }

      public boolean isJumpWifiPage() {
         return jumpWifiPage;
      }

      public void setContains(List<String> contains) {
         this.contains = contains;
      }

      public void setJumpWifiPage(boolean jumpWifiPage) {
         this.jumpWifiPage = jumpWifiPage;
      }

      public void setRegularExpression(String regularExpression) {
         this.regularExpression = regularExpression;
      }

      @Override
      public String toString() {
         return "QRCodeRule{" +
             "contains=" + contains +
             ", regularExpression='" + regularExpression + '\'' +
             ", jumpWifiPage='" + jumpWifiPage + '\'' +
             '}';
      }
   }

   /**
    * Groups a manufacture code, an app package name and a configuration URL; none of the rule
    * classes above refer to it.
    */
   public static class QuickAppInfo implements Serializable {
      private String manufactureCode;
      private String quickAppPackageName;
      private String configNetworkUrl;

      public String getConfigNetworkUrl() {
         return configNetworkUrl;
      }

      public String getManufactureCode() {
         return manufactureCode;
      }

      public String getQuickAppPackageName() {
         return quickAppPackageName;
      }

      public void setConfigNetworkUrl(String configNetworkUrl) {
         this.configNetworkUrl = configNetworkUrl;
      }

      public void setManufactureCode(String manufactureCode) {
         this.manufactureCode = manufactureCode;
      }

      public void setQuickAppPackageName(String quickAppPackageName) {
         this.quickAppPackageName = quickAppPackageName;
      }

      @Override
      public String toString() {
         // All three values print quoted, so a missing URL shows as configNetworkUrl='null'.
         return "QuickAppInfo{" +
             "manufactureCode='" + manufactureCode + '\'' +
             ", quickAppPackageName='" + quickAppPackageName + '\'' +
             ", configNetworkUrl='" + configNetworkUrl + '\'' +
             '}';
      }
   }
}
