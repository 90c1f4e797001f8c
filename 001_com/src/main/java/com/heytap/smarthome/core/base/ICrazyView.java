/*
 * View interface that adds nothing beyond SmartBaseView's methods.
 */
package com.heytap.smarthome.core.base;

public interface ICrazyView extends SmartBaseView {
}
