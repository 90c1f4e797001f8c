/*
 * Declares a public class with no fields or methods, so it supplies no values.
 */
package com.smarthome.player.constant;

public class Constants {
}
