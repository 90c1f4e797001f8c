package com.platform.usercenter.uws.view.observer;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Base of the uws page's observers: each follows the page fragment's lifecycle.
 */
public class UwsBaseObserver implements DefaultLifecycleObserver {
}
