/*
 * Marker interface that gives the native plugin bus module the presenter attach and detach
 * lifecycle.
 */
package com.heytap.smarthome.jumpnative.module;

import com.heytap.smarthome.jumpnative.presenter.IBasePresenter;

public interface NativeBusViewModule extends IBasePresenter {
}
