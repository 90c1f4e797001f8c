/*
 * Keeps the world's contacts in step with the broad phase. findNewContacts has the broad phase
 * report overlapping proxy pairs back through addPair. addPair takes a contact from the world,
 * links it into the world list and into the contact lists of both bodies, and wakes those bodies
 * when neither fixture is a sensor. collide walks every contact each step and re-applies filtering
 * when flag 8 is set. It destroys contacts whose proxies no longer overlap and updates the rest.
 * destroy reports the end of touching contacts, unlinks the contact from all three lists and
 * returns it to the world.
 */
package com.oplus.physicsengine.dynamics;

import com.oplus.physicsengine.callbacks.ContactListener;
import com.oplus.physicsengine.callbacks.PairCallback;
import com.oplus.physicsengine.collision.broadphase.BroadPhase;
import com.oplus.physicsengine.dynamics.contacts.Contact;
import com.oplus.physicsengine.dynamics.contacts.ContactEdge;

public class ContactManager implements PairCallback {

    // / The world.
    private final World world;

    // / The broad phase in use.
    public BroadPhase broadPhase;

    /**
     * Head of a doubly linked list threaded through Contact.prev and Contact.next. New contacts go
     * in at the head, and contactCount tracks the list's length.
     */
    public Contact contactList = null;
    public int contactCount = 0;

    // / Passed to contacts on update and notified when a touching contact
    // / is destroyed.
    public ContactListener contactListener = null;


    public ContactManager(World world, BroadPhase broadPhase) {
        this.broadPhase = broadPhase;
        this.world = world;
    }

    // Creates a contact for a new broad-phase pair unless the two
    // fixtures already share one.
    @Override
    public void addPair(Object proxyUserDataA, Object proxyUserDataB) {
        // The broad phase's user data must be FixtureProxy objects, or these casts throw
        // ClassCastException.
        FixtureProxy proxyA = (FixtureProxy) proxyUserDataA;
        FixtureProxy proxyB = (FixtureProxy) proxyUserDataB;

        Fixture fixtureA = proxyA.fixture;
        Fixture fixtureB = proxyB.fixture;

        int indexA = proxyA.childIndex;
        int indexB = proxyB.childIndex;
        Body bodyA = fixtureA.getBody();
        Body bodyB = fixtureB.getBody();

        // Are the fixtures on the same body?
        if (bodyA == bodyB) {
            return;
        }

        // Is there a contact already?
        for (ContactEdge edge = bodyB.getContactList(); edge != null; edge = edge.next) {
            if (edge.other == bodyA) {
                Fixture fA = edge.contact.getFixtureA();
                Fixture fB = edge.contact.getFixtureB();
                int iA = edge.contact.getChildIndexA();
                int iB = edge.contact.getChildIndexB();

                if (fA == fixtureA && iA == indexA && fB == fixtureB && iB == indexB) {
                    return;
                }

                if (fA == fixtureB && iA == indexB && fB == fixtureA && iB == indexA) {
                    return;
                }
            }
        }

        if (bodyB.shouldCollide(bodyA) == false) {
            return;
        }
        // popContact may return null, in which case no contact is made. The fixtures are read back
        // from the contact so that nodeA and nodeB are linked to the bodies in the contact's own
        // A/B order.
        Contact contact = this.world.popContact(fixtureA, indexA, fixtureB, indexB);
        if (contact == null) {
            return;
        }
        fixtureA = contact.getFixtureA();

        fixtureB = contact.getFixtureB();
        bodyA = fixtureA.getBody();
        bodyB = fixtureB.getBody();
        // Insert into the world.
        contact.prev = null;
        contact.next = this.contactList;
        if (this.contactList != null) {
            this.contactList.prev = contact;
        }
        this.contactList = contact;

        // nodeA goes on bodyA's list and names bodyB as the other body, and nodeB does the
        // reverse. Both are pushed at the heads of their lists.
        contact.nodeA.contact = contact;
        contact.nodeA.other = bodyB;
        contact.nodeA.prev = null;
        contact.nodeA.next = bodyA.contactList;
        if (bodyA.contactList != null) {
            bodyA.contactList.prev = contact.nodeA;
        }
        bodyA.contactList = contact.nodeA;

        contact.nodeB.contact = contact;
        contact.nodeB.other = bodyA;
        contact.nodeB.prev = null;
        contact.nodeB.next = bodyB.contactList;
        if (bodyB.contactList != null) {
            bodyB.contactList.prev = contact.nodeB;
        }
        bodyB.contactList = contact.nodeB;

        if (!fixtureA.isSensor() && !fixtureB.isSensor()) {
            bodyA.setAwake(true);
            bodyB.setAwake(true);
        }
        this.contactCount++;
    }

    /**
     * updatePairs calls back into addPair for each pair it finds, so this is how new contacts
     * enter the list.
     */
    public void findNewContacts() {
        broadPhase.updatePairs(this);
    }

    /**
     * Unlinks the contact from the world list and both body lists before pushing it back to the
     * world. endContact fires only for a contact that is touching, so the listener sees at most
     * one end for each begin.
     */
    public void destroy(Contact c) {

        Fixture fixtureA = c.getFixtureA();
        Fixture fixtureB = c.getFixtureB();
        Body bodyA = fixtureA.getBody();
        Body bodyB = fixtureB.getBody();

        if (this.contactListener != null && c.isTouching()) {
            this.contactListener.endContact(c);
        }

        // Remove from the world.
        if (c.prev != null) {
            c.prev.next = c.next;
        }

        if (c.next != null) {
            c.next.prev = c.prev;
        }

        if (c == this.contactList) {
            this.contactList = c.next;
        }

        // Remove from body 1
        if (c.nodeA.prev != null) {
            c.nodeA.prev.next = c.nodeA.next;
        }

        if (c.nodeA.next != null) {
            c.nodeA.next.prev = c.nodeA.prev;
        }

        if (c.nodeA == bodyA.contactList) {
            bodyA.contactList = c.nodeA.next;
        }

        // Remove from body 2
        if (c.nodeB.prev != null) {
            c.nodeB.prev.next = c.nodeB.next;
        }

        if (c.nodeB.next != null) {
            c.nodeB.next.prev = c.nodeB.prev;
        }

        if (c.nodeB == bodyB.contactList) {
            bodyB.contactList = c.nodeB.next;
        }

        this.world.pushContact(c);
        --this.contactCount;

    }

    public void collide() {
        // The loop advances by hand, because the next pointer must be read before destroy unlinks
        // the contact and hands it back to the world.
        for (Contact c = this.contactList; c != null; ) {
            Fixture fixtureA = c.getFixtureA();

            Fixture fixtureB = c.getFixtureB();
            int indexA = c.getChildIndexA();
            int indexB = c.getChildIndexB();
            Body bodyA = fixtureA.getBody();
            Body bodyB = fixtureB.getBody();

            // Is this contact flagged for filtering? (flag bit 8)
            if ((c.flags & 8) == 8) {

                // A flagged pair that now fails shouldCollide is destroyed. Otherwise the flag is
                // cleared, so the check runs only once per flagging.
                if (bodyB.shouldCollide(bodyA) == false) {
                    Contact next = c.getNext();
                    destroy(c);
                    c = next;
                    continue;
                }

                c.flags &= ~8;
            }

            // A contact is skipped, though kept, when neither body is both awake and of a nonzero
            // type.
            boolean activeA = bodyA.isAwake() && bodyA.type != 0;

            boolean activeB = bodyB.isAwake() && bodyB.type != 0;

            // At least one body must be awake and have a non-zero body type.
            if (activeA == false && activeB == false) {
                c = c.getNext();
                continue;
            }
            // The proxies are looked up by the contact's child indices, so those indices must
            // still be within each fixture's live proxies.
            int proxyIdA = fixtureA.proxies[indexA].proxyId;
            int proxyIdB = fixtureB.proxies[indexB].proxyId;
            boolean overlap = this.broadPhase.testOverlap(proxyIdA, proxyIdB);

            // Here we destroy contacts that cease to overlap in the broad-phase.
            if (!overlap) {
                Contact next = c.getNext();
                destroy(c);
                c = next;
                continue;
            }

            // The contact persists.
            c.update(contactListener);

            c = c.getNext();
        }
    }
}
