/*
 * Declares an empty final class with no fields or methods.
 */
package com.heytap.smarthome.ipc.halfcreen;

public final class HalfScreenMarker {
}
