/*
 * Holds the starting settings for a body as public fields with matching getters and setters, and
 * no checks or conversions on any of them. The setters for position and linear velocity store the
 * caller's Vector2D reference rather than a copy. A later change to that vector, made before the
 * body is built from this object, will therefore show through.
 */
package com.oplus.physicsengine.dynamics;

import com.oplus.physicsengine.common.Vector2D;

public class BodyDef {
    public Vector2D position = new Vector2D();
    public float angle = 0;
    public Vector2D linearVelocity = new Vector2D();
    public float angularVelocity = 0;
    public float linearDamping = 0;
    public float angularDamping = 0;
    public boolean allowSleep = true;
    public boolean awake = true;
    public boolean fixedRotation = false;
    public boolean bullet = false;
    /**
     * Left at 0 by default. ContactManager.collide treats a body whose type is 0 as unable to keep
     * a contact active by itself, even while it is awake.
     */
    public int type = 0;
    public boolean active = true;
    /**
     * A multiplier stored as given; this class does not check for negative or zero values.
     */
    public float gravityScale = 1;

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(Vector2D position) {
        this.position = position;
    }

    public float getAngularVelocity() {
        return angularVelocity;
    }

    public void setBullet(boolean bullet) {
        this.bullet = bullet;
    }

    public float getLinearDamping() {
        return linearDamping;
    }

    public Vector2D getLinearVelocity() {
        return linearVelocity;
    }

    public Vector2D getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAllowSleep() {
        return allowSleep;
    }

    public boolean isAwake() {
        return awake;
    }

    public boolean isBullet() {
        return bullet;
    }

    public boolean isFixedRotation() {
        return fixedRotation;
    }

    public float getAngle() {
        return angle;
    }

    public float getAngularDamping() {
        return angularDamping;
    }

    public void setAngularVelocity(float angularVelocity) {
        this.angularVelocity = angularVelocity;
    }

    public float getGravityScale() {
        return gravityScale;
    }

    public void setLinearDamping(float linearDamping) {
        this.linearDamping = linearDamping;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setAngularDamping(float angularDamping) {
        this.angularDamping = angularDamping;
    }

    public void setAwake(boolean awake) {
        this.awake = awake;
    }

    public void setGravityScale(float gravityScale) {
        this.gravityScale = gravityScale;
    }

    public void setFixedRotation(boolean fixedRotation) {
        this.fixedRotation = fixedRotation;
    }

    public void setLinearVelocity(Vector2D linearVelocity) {
        this.linearVelocity = linearVelocity;
    }

    public void setAllowSleep(boolean allowSleep) {
        this.allowSleep = allowSleep;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
