/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.heytap.smarthome.heyplugin.entity;

public final class EntityAlpha {
}
