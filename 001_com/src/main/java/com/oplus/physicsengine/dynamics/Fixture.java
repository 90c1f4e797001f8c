/*
 * Binds a copied shape to a body and manages one broad-phase proxy per shape child. create copies
 * the settings and shape from a FixtureDef and prepares the proxies array without registering
 * anything. createProxies then adds each child's AABB to the broad phase, and destroyProxies
 * removes them. synchronize replaces each proxy's box with one covering the shape at two
 * transforms and moves the proxy by the displacement between them. proxyCount is zero until
 * createProxies runs and again after destroyProxies, and synchronize does nothing while it is
 * zero.
 */
package com.oplus.physicsengine.dynamics;

import com.oplus.physicsengine.collision.AABB;
import com.oplus.physicsengine.collision.broadphase.BroadPhase;
import com.oplus.physicsengine.collision.shapes.MassData;
import com.oplus.physicsengine.collision.shapes.Shape;
import com.oplus.physicsengine.common.MathUtils;
import com.oplus.physicsengine.common.Transform;
import com.oplus.physicsengine.common.Vector2D;

public class Fixture {
    // / The friction coefficient.
    public float friction;

    // / The restitution (elasticity).
    public float restitution;
    // / The density, used when computing mass.
    public float density;

    public Shape shape = null;

    // / Is this fixture a sensor (non-solid)?
    public boolean sensor;


    /**
     * Scratch boxes and vector reused by each synchronize call to avoid allocating per step.
     * Overlapping calls on the same fixture would overwrite them.
     */
    private final AABB aabb1 = new AABB();
    private final AABB aabb2 = new AABB();
    private final Vector2D displacement = new Vector2D();
    public Body body = null;
    public Fixture next = null;
    public FixtureProxy[] proxies = null;
    public int proxyCount = 0;

    /**
     * Wakes the owning body only when the flag actually changes, and requires body to be set.
     */
    public void setSensor(boolean sensor) {
        if (sensor != this.sensor) {
            this.body.setAwake(true);
            this.sensor = sensor;
        }
    }

    public Body getBody() {
        return this.body;
    }

    public float getDensity() {
        return density;
    }

    public float getFriction() {
        return friction;
    }

    public Fixture getNext() {
        return next;
    }

    public float getRestitution() {
        return restitution;
    }

    public Shape getShape() {
        return shape;
    }

    public int getType() {
        return this.shape.getType();
    }

    public boolean isSensor() {
        return sensor;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public void setRestitution(float restitution) {
        this.restitution = restitution;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void computeMass(MassData massData) {
        this.shape.computeMass(massData, this.density);
    }

    /**
     * Returns the proxy's own box, not a copy, for a childIndex below proxies.length.
     */
    public AABB getAABB(int childIndex) {
        return this.proxies[childIndex].aabb;
    }

    public float raycast(Vector2D begin, int childIndex, Vector2D end) {
        return this.shape.raycast(this.body.getTransform(), begin, childIndex, end);
    }


    public void create(Body body, FixtureDef def) {
        this.friction = def.friction;
        this.restitution = def.restitution;

        this.body = body;
        this.next = null;

        this.sensor = def.sensor;

        // The fixture keeps its own copy of the shape, so later edits to def.shape do not reach
        // it.
        this.shape = def.shape.copy();
        // Reserve proxy space
        int childCount = this.shape.getChildCount();
        // The first time through, exactly childCount proxies are made, each marked unregistered
        // with id -1.
        if (this.proxies == null) {
            this.proxies = new FixtureProxy[childCount];

            for (int i = 0; i < childCount; ++i) {
                this.proxies[i] = new FixtureProxy();
                this.proxies[i].fixture = null;
                // -1 marks a proxy that is not in the broad-phase
                this.proxies[i].proxyId = -1;
            }
        }
        if (this.proxies.length < childCount) {
            FixtureProxy[] old = this.proxies;
            // The array grows to twice its old length or to childCount, whichever is larger. For
            // example, old length 2 and childCount 3 gives max(4, 3) = 4. Every entry, old or new,
            // is then reset.
            int size = MathUtils.max(2 * old.length, childCount);
            this.proxies = new FixtureProxy[size];
            System.arraycopy(old, 0, this.proxies, 0, old.length);

            for (int i = 0; i < size; ++i) {
                if (i >= old.length) {
                    this.proxies[i] = new FixtureProxy();
                }

                this.proxies[i].fixture = null;
                this.proxies[i].proxyId = -1;
            }
        }

        // No proxy is registered yet; createProxies must be called before the broad phase knows
        // this fixture.
        this.proxyCount = 0;
        this.density = def.density;
    }


    /**
     * Clearing proxies makes the next create allocate a fresh array sized to the new shape.
     */
    public void reset() {
        this.shape = null;
        this.proxies = null;
        this.next = null;
    }

    public void createProxies(BroadPhase broadPhase, final Transform xf) {
        // Create proxies in the broad-phase.
        this.proxyCount = this.shape.getChildCount();

        for (int i = 0; i < this.proxyCount; ++i) {
            FixtureProxy proxy = this.proxies[i];
            this.shape.computeAABB(proxy.aabb, xf, i);
            // The proxy object itself is passed as user data, which is what ContactManager.addPair
            // casts back to FixtureProxy.
            proxy.proxyId = broadPhase.createProxy(proxy.aabb, proxy);
            proxy.fixture = this;
            proxy.childIndex = i;
        }
    }

    public void destroyProxies(BroadPhase broadPhase) {
        // Destroy proxies in the broad-phase.
        for (int i = 0; i < this.proxyCount; ++i) {
            FixtureProxy proxy = this.proxies[i];
            broadPhase.destroyProxy(proxy.proxyId);
            // -1 marks the slot as no longer in the broad phase.
            proxy.proxyId = -1;
        }

        this.proxyCount = 0;
    }

    protected void synchronize(BroadPhase broadPhase, final Transform transform1, final Transform transform2) {
        if (this.proxyCount == 0) {
            return;
        }

        for (int i = 0; i < this.proxyCount; ++i) {
            FixtureProxy proxy = this.proxies[i];

            // Compute an AABB that covers the swept shape.
            AABB aabb1 = this.aabb1;
            AABB aabb2 = this.aabb2;
            this.shape.computeAABB(aabb1, transform1, proxy.childIndex);
            this.shape.computeAABB(aabb2, transform2, proxy.childIndex);

            // The proxy box becomes the union of the two boxes, taking the smaller lower bound and
            // the larger upper bound per axis. For example, lower x values of 0 and 2 give 0, and
            // upper x values of 1 and 3 give 3.
            proxy.aabb.lowerBound.x = aabb1.lowerBound.x < aabb2.lowerBound.x ? aabb1.lowerBound.x : aabb2.lowerBound.x;
            proxy.aabb.lowerBound.y = aabb1.lowerBound.y < aabb2.lowerBound.y ? aabb1.lowerBound.y : aabb2.lowerBound.y;

            proxy.aabb.upperBound.x = aabb1.upperBound.x > aabb2.upperBound.x ? aabb1.upperBound.x : aabb2.upperBound.x;
            proxy.aabb.upperBound.y = aabb1.upperBound.y > aabb2.upperBound.y ? aabb1.upperBound.y : aabb2.upperBound.y;

            Vector2D displacement = this.displacement;

            // The move between the two transform positions is passed to the broad phase along with
            // the swept box.
            displacement.x = transform2.position.x - transform1.position.x;
            displacement.y = transform2.position.y - transform1.position.y;

            broadPhase.moveProxy(proxy.proxyId, proxy.aabb, displacement);
        }
    }
}
