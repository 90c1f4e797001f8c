/*
 * Declares one method returning the Class named as the message activity.
 */
package com.heytap.store.component.service;

public interface IMessageService {
    Class getMessageActivityClass();
}
