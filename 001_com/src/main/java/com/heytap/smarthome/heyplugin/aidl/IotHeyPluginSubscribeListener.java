/*
 * Defines a binder listener through which one process tells another about connection-state changes
 * and about events that each carry three strings. Stub receives incoming transactions and
 * dispatches them by code to the local implementation. Proxy turns local calls into parcels and
 * sends them through the remote binder. Both sides must agree on the transaction codes and the
 * order of parcel fields. Default is a no-op implementation whose asBinder returns null.
 */
package com.heytap.smarthome.heyplugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IotHeyPluginSubscribeListener extends IInterface {
    String DESCRIPTOR = "com.heytap.smarthome.heyplugin.aidl.IotHeyPluginSubscribeListener";

    void onConnectChanged(boolean z) throws RemoteException;

    void onEvent(String str, String str2, String str3) throws RemoteException;

    public static abstract class Stub extends Binder implements IotHeyPluginSubscribeListener {
        /**
         * Transaction codes shared by Proxy and onTransact: onEvent is sent as 1 and
         * onConnectChanged as 2, so renumbering one side breaks dispatch.
         */
        static final int TRANSACTION_onConnectChanged = 2;
        static final int TRANSACTION_onEvent = 1;

        public Stub() {
            attachInterface(this, IotHeyPluginSubscribeListener.DESCRIPTOR);
        }

        /**
         * Returns the object itself when the binder lives in this process, so calls skip
         * parceling; otherwise it wraps the binder in a Proxy. A null binder yields null.
         */
        public static IotHeyPluginSubscribeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IotHeyPluginSubscribeListener)) {
                return (IotHeyPluginSubscribeListener) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For codes in the user call range, the interface token written by Proxy is checked
            // first, so a parcel meant for another interface is rejected before any field is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IotHeyPluginSubscribeListener.DESCRIPTOR);
            }
            // 1598968902 is Binder's interface transaction, a query for the descriptor, so the
            // reply is just the descriptor string.
            if (code == 1598968902) {
                reply.writeString(IotHeyPluginSubscribeListener.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // The three strings are read in the same order Proxy.onEvent writes them.
                onEvent(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // The boolean travels as an int; any nonzero value counts as true.
                onConnectChanged(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IotHeyPluginSubscribeListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IotHeyPluginSubscribeListener.DESCRIPTOR;
            }

            @Override // com.heytap.smarthome.heyplugin.aidl.IotHeyPluginSubscribeListener
            public void onConnectChanged(boolean z) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IotHeyPluginSubscribeListener.DESCRIPTOR);
                    // true is written as 1 and false as 0, matching the nonzero check in
                    // onTransact.
                    obtain.writeInt(z ? 1 : 0);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.heytap.smarthome.heyplugin.aidl.IotHeyPluginSubscribeListener
            public void onEvent(String str, String str2, String str3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IotHeyPluginSubscribeListener.DESCRIPTOR);
                    // Field order matters: the receiver reads the strings back strictly in this
                    // order.
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    public static class Default implements IotHeyPluginSubscribeListener {
        @Override
        public void onConnectChanged(boolean z) throws RemoteException {
        }

        @Override
        public void onEvent(String str, String str2, String str3) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
