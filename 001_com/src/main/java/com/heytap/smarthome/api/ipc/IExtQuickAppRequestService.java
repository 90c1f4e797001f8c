/*
 * Written by hand in the form the AIDL tool generates from IExtQuickAppRequestService.aidl:
 *   interface IExtQuickAppRequestService {
 *       void sendRequest(String action, String json, IExtQuickAppRequestCallback callback);
 *   }
 */
package com.heytap.smarthome.api.ipc;

/**
 * sendRequest is synchronous (flag 0): the caller blocks until the service's sendRequest returns.
 * The callback binder lets the service answer later through getIotIpcResult.
 */
public interface IExtQuickAppRequestService extends android.os.IInterface {

    /** Default implementation for IExtQuickAppRequestService. */
    public static class Default implements com.heytap.smarthome.api.ipc.IExtQuickAppRequestService {
        /**
         * A no-op that is attached to no binder and never uses the callback.
         */
        @Override
        public void sendRequest(java.lang.String action, java.lang.String json,
                                com.heytap.smarthome.api.ipc.IExtQuickAppRequestCallback callback) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.api.ipc.IExtQuickAppRequestService {
        /**
         * Written as the interface token and checked by enforceInterface. Both processes must use
         * the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.api.ipc.IExtQuickAppRequestService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Cast an IBinder object into an IExtQuickAppRequestService interface, generating a proxy if needed. */
        public static com.heytap.smarthome.api.ipc.IExtQuickAppRequestService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the local service object is returned and called directly.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.heytap.smarthome.api.ipc.IExtQuickAppRequestService))) {
                return ((com.heytap.smarthome.api.ipc.IExtQuickAppRequestService) iin);
            }
            return new com.heytap.smarthome.api.ipc.IExtQuickAppRequestService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers a peer asking which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_sendRequest: {
                    // Throws if the caller wrote a different interface token.
                    data.enforceInterface(descriptor);
                    // Reads follow the Proxy's write order: action, json, callback binder.
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    // A null binder gives a null callback. A binder from this process gives the
                    // local stub, and any other gives a proxy.
                    com.heytap.smarthome.api.ipc.IExtQuickAppRequestCallback _arg2 =
                            com.heytap.smarthome.api.ipc.IExtQuickAppRequestCallback.Stub.asInterface(data.readStrongBinder());
                    this.sendRequest(_arg0, _arg1, _arg2);
                    // Lets the Proxy's readException see a normal return.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.heytap.smarthome.api.ipc.IExtQuickAppRequestService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendRequest(java.lang.String action, java.lang.String json,
                                    com.heytap.smarthome.api.ipc.IExtQuickAppRequestCallback callback) throws android.os.RemoteException {
                // Parcels come from a pool and are recycled in finally, even when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeString(json);
                    // A null callback is sent as a null binder, not skipped, so the read order
                    // stays intact.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_sendRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The only method takes the first call code. Codes must match on both sides.
         */
        static final int TRANSACTION_sendRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void sendRequest(java.lang.String action, java.lang.String json,
                            com.heytap.smarthome.api.ipc.IExtQuickAppRequestCallback callback) throws android.os.RemoteException;
}
