/*
 * Declares an empty final class with no members, fields or behavior.
 */
package com.heytap.smarthome;

public final class PlaceholderClassA {}
