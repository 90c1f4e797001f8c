/*
 * Holds no constants; it declares only a public no-argument constructor.
 */
package com.heytap.smarthome.jump;

public final class JumpConstants {

    public JumpConstants() {
    }
}
