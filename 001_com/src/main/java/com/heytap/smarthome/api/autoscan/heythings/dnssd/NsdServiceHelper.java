/*
 * Runs Android NSD discovery for the "_heythings._udp" service type and resolves each service it
 * finds. Found services of the right type go into a queue in a worker that resolves them one at a
 * time with one shared ResolveListener. Resolved, lost and failed events are forwarded to a single
 * OnNsdServiceListener. Discovery state in isDiscovery is set only by the platform callbacks, so
 * discoverServices and stopServiceDiscovery act on the last confirmed state. Each new discovery
 * gets a new worker, and stopping discards it.
 */
package com.heytap.smarthome.api.autoscan.heythings.dnssd;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdManager.DiscoveryListener;
import android.net.nsd.NsdManager.ResolveListener;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import com.heytap.smarthome.api.autoscan.util.ListUtils;
import com.heytap.smarthome.api.autoscan.util.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class NsdServiceHelper {
    /**
     * Found services may report the type with or without a trailing dot, so both forms are
     * accepted.
     */
    private static final String SERVICE_TYPE = "_heythings._udp";
    private static final String SERVICE_TYPE_PLUS_DOT = "_heythings._udp.";
    private static final String TAG = "NsdServiceHelper";
    private DiscoveryListener mDiscoveryListener;
    /**
     * Set true only in onDiscoveryStarted and false on stop or stop failure, so it lags behind the
     * calls that request them.
     */
    private boolean isDiscovery;
    private NsdManager mNsdManager;
    private NsdServiceResolveWorker mNsdServiceResolveWorker;
    private OnNsdServiceListener mOnNsdServiceListener;

    /**
     * Resolves are serialised because the single ResolveListener must not be passed to
     * resolveService again before its previous resolve has called back.
     */
    private class NsdServiceResolveWorker {
        /**
         * Volatile because resolve callbacks read it outside the lock to ignore results that
         * arrive after stop.
         */
        private volatile boolean isStop = false;
        private final ResolveListener mResolveListener = new ResolveCallback();
        private final CopyOnWriteArrayList<NsdServiceInfo> mServiceInfoList = new CopyOnWriteArrayList();
        /**
         * True while a resolve is outstanding; addNsdService starts a new one only when it is
         * false.
         */
        private boolean isResolving;

        class ResolveCallback implements ResolveListener {
            ResolveCallback() {
            }

            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                if (!NsdServiceResolveWorker.this.isStop) {
                    LogUtil.d(NsdServiceHelper.TAG, "onResolveFailed: " + errorCode + "; name: " + serviceInfo.getServiceName());
                    // Queue the service again only when another resolve was still active
                    if (errorCode == NsdManager.FAILURE_ALREADY_ACTIVE) {
                        NsdServiceResolveWorker.this.addNsdService(serviceInfo);
                    }
                    // Any failure moves on to the next queued service; a service that failed for
                    // any other reason is dropped and not retried.
                    NsdServiceResolveWorker.this.nextResolve();
                    if (NsdServiceHelper.this.mOnNsdServiceListener != null) {
                        NsdServiceHelper.this.mOnNsdServiceListener.onFailed(errorCode);
                    }
                }
            }

            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                if (!NsdServiceResolveWorker.this.isStop) {
                    LogUtil.d(NsdServiceHelper.TAG, "onServiceResolved: " + serviceInfo.toString());
                    if (NsdServiceHelper.this.mOnNsdServiceListener != null) {
                        NsdServiceHelper.this.mOnNsdServiceListener.onServiceFound(serviceInfo);
                    }
                    // Chaining from the callback keeps exactly one resolve in flight until the
                    // queue drains.
                    NsdServiceResolveWorker.this.nextResolve();
                }
            }
        }

        public NsdServiceResolveWorker() {
        }

        /**
         * An empty queue clears isResolving, so the next found service starts resolving again
         * through addNsdService.
         */
        private synchronized void nextResolve() {
            if (!this.isStop) {
                if (this.mServiceInfoList.size() < 1) {
                    this.isResolving = false;
                } else {
                    NsdServiceHelper.this.mNsdManager.resolveService(this.mServiceInfoList.remove(0), this.mResolveListener);
                }
            }
        }

        private synchronized void startResolve() {
            if (!ListUtils.isNullOrEmpty(this.mServiceInfoList)) {
                NsdServiceHelper.this.mNsdManager.resolveService(this.mServiceInfoList.remove(0), this.mResolveListener);
                this.isResolving = true;
            }
        }

        public synchronized void addNsdService(NsdServiceInfo nsdServiceInfo) {
            if (!this.isStop) {
                this.mServiceInfoList.add(nsdServiceInfo);
                if (!this.isResolving) {
                    startResolve();
                }
            }
        }

        /**
         * Once stopped, the worker ignores new services and late callbacks; a new worker is needed
         * for the next discovery.
         */
        public synchronized void stop() {
            this.isStop = true;
            this.mServiceInfoList.clear();
        }
    }

    public interface OnNsdServiceListener {
        void onFailed(int i);

        void onServiceFound(NsdServiceInfo nsdServiceInfo);

        void onServiceLost(NsdServiceInfo nsdServiceInfo);
    }

    public NsdServiceHelper(Context context) {
        init(context);
    }

    /**
     * Only sets up listeners and the NsdManager; discovery does not begin until discoverServices
     * is called.
     */
    private synchronized void init(Context context) {
        this.mDiscoveryListener = new DiscoveryListener() {
            public void onDiscoveryStarted(String serviceType) {
                LogUtil.d(NsdServiceHelper.TAG, "Discovery start success: " + serviceType);
                NsdServiceHelper.this.isDiscovery = true;
            }

            public void onDiscoveryStopped(String serviceType) {
                LogUtil.d(NsdServiceHelper.TAG, "Discovery stop success: " + serviceType);
                NsdServiceHelper.this.isDiscovery = false;
            }

            public void onServiceFound(NsdServiceInfo serviceInfo) {
                LogUtil.d(NsdServiceHelper.TAG, "Service found: " + serviceInfo.toString());
                String serviceType = serviceInfo.getServiceType();
                // True for "_heythings._udp" or "_heythings._udp."; any other type is only logged.
                boolean isNsdServiceType = !TextUtils.equals(serviceType, NsdServiceHelper.SERVICE_TYPE) ? TextUtils.equals(serviceType, NsdServiceHelper.SERVICE_TYPE_PLUS_DOT) : true;
                if (isNsdServiceType) {
                    // The worker is null after stopServiceDiscovery, so services found while the
                    // stop is pending are ignored.
                    if (NsdServiceHelper.this.mNsdServiceResolveWorker != null) {
                        NsdServiceHelper.this.mNsdServiceResolveWorker.addNsdService(serviceInfo);
                    }
                    return;
                }
                LogUtil.d(NsdServiceHelper.TAG, "Unknown service type: " + serviceInfo.getServiceType());
            }

            public void onServiceLost(NsdServiceInfo serviceInfo) {
                LogUtil.d(NsdServiceHelper.TAG, "Service lost: " + serviceInfo.toString());
                if (NsdServiceHelper.this.mOnNsdServiceListener != null) {
                    NsdServiceHelper.this.mOnNsdServiceListener.onServiceLost(serviceInfo);
                }
            }

            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                LogUtil.d(NsdServiceHelper.TAG, "Discovery start failed, error code:" + errorCode);
                if (NsdServiceHelper.this.mOnNsdServiceListener != null) {
                    NsdServiceHelper.this.mOnNsdServiceListener.onFailed(errorCode);
                }
            }

            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                LogUtil.d(NsdServiceHelper.TAG, "Discovery stop failed, error code:" + errorCode);
                // Cleared even on failure so that a later discoverServices call can start afresh
                // instead of only trying to stop again.
                NsdServiceHelper.this.isDiscovery = false;
                if (NsdServiceHelper.this.mOnNsdServiceListener != null) {
                    NsdServiceHelper.this.mOnNsdServiceListener.onFailed(errorCode);
                }
            }
        };
        this.mNsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    /**
     * Acts as a toggle on the confirmed state: while discovery runs, this call only stops it, and
     * the caller must call again after the stop has completed.
     */
    public synchronized void discoverServices(OnNsdServiceListener onNsdServiceListener) {
        if (this.isDiscovery) {
            LogUtil.i(TAG, "Need to stop service discovery");
            stopServiceDiscovery();
        } else {
            this.mOnNsdServiceListener = onNsdServiceListener;
            this.mNsdServiceResolveWorker = new NsdServiceResolveWorker();
            // Protocol 1 is NsdManager.PROTOCOL_DNS_SD.
            this.mNsdManager.discoverServices(SERVICE_TYPE, 1, this.mDiscoveryListener);
        }
    }

    /**
     * Does nothing until onDiscoveryStarted has fired, so a stop requested right after starting is
     * lost.
     */
    public synchronized void stopServiceDiscovery() {
        if (this.isDiscovery) {
            if (this.mNsdServiceResolveWorker != null) {
                // Stopping the worker first drops queued resolves and makes pending callbacks
                // no-ops before discovery itself is stopped.
                this.mNsdServiceResolveWorker.stop();
                this.mNsdServiceResolveWorker = null;
            }
            this.mNsdManager.stopServiceDiscovery(this.mDiscoveryListener);
        }
    }
}
