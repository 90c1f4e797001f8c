package com.oplus.physicsengine.dynamics;

import com.oplus.physicsengine.collision.shapes.Shape;

/**
 * Template read once by Fixture.create. Later edits do not affect fixtures already made.
 */
public class FixtureDef {
    // / The shape, this must be set. The fixture keeps a copy of it.
    public Shape shape = null;
    // / The friction coefficient.
    public float friction;
    // / The restitution (elasticity).
    public float restitution;
    // / The density.
    public float density;
    // / A sensor shape collects contact information but never generates a
    // collision response.
    public boolean sensor;


    /**
     * Defaults are friction 0.2, no restitution, zero density and not a sensor. shape stays null
     * and must be set before use.
     */
    public FixtureDef() {
        this.shape = null;
        this.friction = 0.2f;
        this.restitution = 0.0f;
        this.density = 0.0f;
        this.sensor = false;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public float getFriction() {
        return friction;
    }

    public float getRestitution() {
        return restitution;
    }

    public Shape getShape() {
        return shape;
    }

    public boolean isSensor() {
        return sensor;
    }

    public float getDensity() {
        return density;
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

    public void setSensor(boolean sensor) {
        this.sensor = sensor;
    }
}
