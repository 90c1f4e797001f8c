/*
 * Checked exception for SDK failures. BusinessHttpRequest throws it for I/O errors and non-200
 * replies, with the request text in the message.
 */
package com.heytap.weather.exception;

/**
 * 自定义异常类
 */
public class CustomWeatherSdkException extends Exception {


    public CustomWeatherSdkException() {
    }

    public CustomWeatherSdkException(String message) {
        super(message);
    }

    public CustomWeatherSdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public CustomWeatherSdkException(Throwable cause) {
        super(cause);
    }



}
