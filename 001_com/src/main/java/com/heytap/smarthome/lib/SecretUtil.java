/*
 * Loads the native library when the class is first initialised, and turns the hex string that
 * library returns into UTF-8 text.
 */
package com.heytap.smarthome.lib;

import java.nio.charset.Charset;

public class SecretUtil {

   public static native String getSecret();

   public static String getSecretString() {
      return new String(hexToBytes(getSecret()), Charset.forName("UTF-8"));
   }

   public static byte[] hexToBytes(String str) {
      if (str == null || str.trim().equals("")) {
         return new byte[0];
      }

      byte[] bytes = new byte[str.length() / 2];
      // Reads two characters per byte. An odd-length input drops its last character, so "abc"
      // gives the single byte 0xab; a non-hex pair throws NumberFormatException.
      for (int i = 0; i < str.length() / 2; i++) {
         String subStr = str.substring(i * 2, i * 2 + 2);
         bytes[i] = (byte) Integer.parseInt(subStr, 16);
      }
      return bytes;
   }

   static {
      System.loadLibrary("smarthome");
   }

}
