/*
 * Reply with an Integer payload, filled by JsonParser from a success flag and integer data.
 */
package com.customer.feedback.sdk.model;

public class UnreadCountModel extends ReplyModel<Integer> {

    public UnreadCountModel() {
        super();
    }
}
