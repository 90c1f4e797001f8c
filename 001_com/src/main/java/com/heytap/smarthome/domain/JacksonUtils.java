/*
 * An empty class; it declares no fields or methods.
 */
package com.heytap.smarthome.domain;

public class JacksonUtils {
}
