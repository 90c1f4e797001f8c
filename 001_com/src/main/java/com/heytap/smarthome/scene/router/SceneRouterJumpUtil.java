/*
 * Empty class in the scene router package with no members.
 */
package com.heytap.smarthome.scene.router;

public class SceneRouterJumpUtil {
}
