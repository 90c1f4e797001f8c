package com.torrafen.iot.sample;

import android.content.Context;

import com.torrafen.iot.IBootstrapListener;
import com.torrafen.iot.IotPlatform;
import com.torrafen.iot.PluginBaseApplication;
import com.torrafen.iot.entity.VendorInfo;

/**
 * Example for plugin makers: the application class of a vendor plugin. The host creates it, hands it to
 * the plugin environment (IpcEnvImpl.onCreate), which calls onCreate here; the plugin registers its
 * device handler, and the environment sends it the host's actions (IpcEnvImpl.doAction).
 */
public class SamplePluginApplication extends PluginBaseApplication {

    /**
     * One handler instance serves the application for its whole life and holds the lamp's
     * configured and power state.
     */
    private final SampleDeviceHandler mDeviceHandler = new SampleDeviceHandler();

    @Override
    public void onCreate(VendorInfo vendorInfo, IBootstrapListener bootstrapListener, Context context) {
        // super.onCreate runs first so the base application is set up before a handler is added to
        // it.
        super.onCreate(vendorInfo, bootstrapListener, context);
        addIotHandler(IotPlatform.HandlerType.HANDLER_DEVICE_MANAGER, mDeviceHandler);
        // Success is reported only after the handler is registered, so the host's first actions
        // find it.
        bootstrapListener.onSuccess();
    }

    @Override
    public void onLowMemory() {
    }

    public SampleDeviceHandler getDeviceHandler() {
        return mDeviceHandler;
    }
}
