/*
 * Converts strings to and from a doubled Base64 form. encrypt Base64-encodes the bytes and then
 * encodes that text again, and decrypt undoes both layers in reverse order; every byte conversion
 * uses the platform default charset.
 */
package com.heytap.weather.utils;

import java.io.IOException;

import org.apache.commons.codec.binary.Base64;

public class CryptUtil {
   

    /**
     * 解密（两次Base64解码）
     * @param dataStr 数据
     * @return 解密后的字符串
     * @throws IOException
     */
    public static String decrypt(String dataStr) throws IOException {
        // The first decode gives back the single-encoded text, and the second decode restores the
        // original string.
        String decrptStr = new String(Base64.decodeBase64( dataStr.getBytes()));
        decrptStr = new String(Base64.decodeBase64( decrptStr.getBytes()));
        return decrptStr;
    }

    /*
     * 加密（两次Base64编码）
     */
    public static String encrypt(String dataStr) throws IOException {
    	String result = new String(Base64.encodeBase64(dataStr.getBytes()));
    	result=new String(Base64.encodeBase64(result.getBytes()));
		return result;
    }

    
    
    public static void main(String[] args) throws Exception{
    	String imei="123456789012345";
    	String t1 = encrypt(imei);
    	System.out.println("t1:" + t1);
    	String dt=decrypt(imei);
    	System.out.println("t2:" + dt);
	}
}
