/*
 * Links a fixture child's bounding box to its broad-phase proxy id.
 */
package com.oplus.physicsengine.dynamics;

import com.oplus.physicsengine.collision.AABB;

public class FixtureProxy {
    final AABB aabb = new AABB();
    int proxyId;
    Fixture fixture;
    int childIndex;
}
