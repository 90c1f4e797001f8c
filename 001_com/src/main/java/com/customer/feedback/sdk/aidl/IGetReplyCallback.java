/*
 * Defines a one-method Binder callback that carries a new-reply count between processes. Stub is
 * the receiving side: asInterface hands back the local object when the binder lives in the same
 * process and otherwise wraps it in Proxy, and onTransact unpacks the count and calls
 * onReplyCallback. Proxy is the sending side: it writes the interface token and the int into a
 * Parcel and transacts with code 1, the same code Stub dispatches on. When transact returns false,
 * Proxy falls back to a registered default implementation.
 */
package com.customer.feedback.sdk.aidl;

public interface IGetReplyCallback extends android.os.IInterface {
    void onReplyCallback(int newCount) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements com.customer.feedback.sdk.aidl.IGetReplyCallback {
        private static final java.lang.String DESCRIPTOR = "com.customer.feedback.sdk.aidl.IGetReplyCallback";

        /**
         * Proxy and onTransact share this code, so changing it on one side alone breaks the call.
         */
        static final int TRANSACTION_onReplyCallback = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.customer.feedback.sdk.aidl.IGetReplyCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object only when attachInterface registered this
            // descriptor in the same process, which lets in-process callers skip parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.customer.feedback.sdk.aidl.IGetReplyCallback))) {
                return ((com.customer.feedback.sdk.aidl.IGetReplyCallback) iin);
            }
            return new com.customer.feedback.sdk.aidl.IGetReplyCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static com.customer.feedback.sdk.aidl.IGetReplyCallback getDefaultImpl() {
            return com.customer.feedback.sdk.aidl.IGetReplyCallback.Stub.Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(com.customer.feedback.sdk.aidl.IGetReplyCallback impl) {
            // Only the first non-null implementation is stored; later calls return false and leave
            // it unchanged.
            if ((com.customer.feedback.sdk.aidl.IGetReplyCallback.Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                com.customer.feedback.sdk.aidl.IGetReplyCallback.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onReplyCallback: {
                    // Checks that the caller wrote this interface's token first, so a parcel meant
                    // for another interface is rejected before the int is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onReplyCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.customer.feedback.sdk.aidl.IGetReplyCallback {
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
            public void onReplyCallback(int newCount) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(newCount);
                    boolean _status = mRemote.transact(com.customer.feedback.sdk.aidl.IGetReplyCallback.Stub.TRANSACTION_onReplyCallback, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; the
                    // call then goes to the default implementation if one was set, and no reply is
                    // read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onReplyCallback(newCount);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    // Both parcels come from the pool through obtain and are returned here on
                    // every path, including the early return.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.customer.feedback.sdk.aidl.IGetReplyCallback sDefaultImpl;
        }
    }

    class Default implements IGetReplyCallback {
        @Override
        public void onReplyCallback(int newCount) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
