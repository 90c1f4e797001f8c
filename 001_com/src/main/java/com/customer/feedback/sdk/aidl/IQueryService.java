/*
 * Declares a Binder service, keyed by a product string, that reports a new-reply count, enables
 * notification, and registers or removes an IGetReplyCallback. Stub receives calls: onTransact
 * matches the transaction code, checks the interface token, reads the arguments in the order Proxy
 * wrote them and writes the no-exception marker plus any result. Proxy sends calls: each method
 * fills a pooled Parcel, transacts, rethrows any remote exception through readException and reads
 * a result where there is one. When a transact returns false, Proxy hands the call to the default
 * implementation set once through setDefaultImpl. Default does nothing and reports a count of 0.
 */
package com.customer.feedback.sdk.aidl;

import android.os.IBinder;
import android.os.RemoteException;

public interface IQueryService extends android.os.IInterface {
    int getNewReplyCount(java.lang.String product) throws android.os.RemoteException;

    void enableNotify(java.lang.String product) throws android.os.RemoteException;

    void registerGetReplyCallback(com.customer.feedback.sdk.aidl.IGetReplyCallback cb, java.lang.String product) throws android.os.RemoteException;

    void unregisterGetReplyCallback(java.lang.String product) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements com.customer.feedback.sdk.aidl.IQueryService {
        private static final java.lang.String DESCRIPTOR = "com.customer.feedback.sdk.aidl.IQueryService";

        /**
         * Codes 1 to 4 number the four methods. Proxy and onTransact must use the same value for
         * each, so renumbering one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_getNewReplyCount = 1;

        static final int TRANSACTION_enableNotify = 2;

        static final int TRANSACTION_registerGetReplyCallback = 3;

        static final int TRANSACTION_unregisterGetReplyCallback = 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local Stub itself when that Stub was
         * registered in this process under DESCRIPTOR, and otherwise a Proxy that talks over
         * transact.
         */
        public static com.customer.feedback.sdk.aidl.IQueryService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.customer.feedback.sdk.aidl.IQueryService))) {
                return ((com.customer.feedback.sdk.aidl.IQueryService) iin);
            }
            return new com.customer.feedback.sdk.aidl.IQueryService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static com.customer.feedback.sdk.aidl.IQueryService getDefaultImpl() {
            return com.customer.feedback.sdk.aidl.IQueryService.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Keeps only the first non-null implementation; a later call, or a null argument, returns
         * false and changes nothing.
         */
        public static boolean setDefaultImpl(com.customer.feedback.sdk.aidl.IQueryService impl) {
            if ((com.customer.feedback.sdk.aidl.IQueryService.Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                com.customer.feedback.sdk.aidl.IQueryService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is Binder's request for the descriptor an object serves;
                // answering with DESCRIPTOR lets callers check which interface they reached.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getNewReplyCount: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _result = this.getNewReplyCount(_arg0);
                    reply.writeNoException();
                    // The result is written after writeNoException, matching Proxy, which calls
                    // readException before readInt.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_enableNotify: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.enableNotify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerGetReplyCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    com.customer.feedback.sdk.aidl.IGetReplyCallback _arg0;
                    // The callback arrives as a raw binder and is wrapped with
                    // IGetReplyCallback.Stub.asInterface, so a null binder becomes a null callback
                    // and a remote one becomes a callback proxy.
                    _arg0 = com.customer.feedback.sdk.aidl.IGetReplyCallback.Stub.asInterface(data.readStrongBinder());
                    java.lang.String _arg1;
                    // The product string is read after the binder because Proxy writes the binder
                    // first; reading them out of order would misparse the parcel.
                    _arg1 = data.readString();
                    this.registerGetReplyCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterGetReplyCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.unregisterGetReplyCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.customer.feedback.sdk.aidl.IQueryService {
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
            public int getNewReplyCount(java.lang.String product) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(product);
                    boolean _status = mRemote.transact(com.customer.feedback.sdk.aidl.IQueryService.Stub.TRANSACTION_getNewReplyCount, _data, _reply, 0);
                    // On a false transact with a default implementation set, that implementation's
                    // answer is returned; without one, the code carries on and reads the reply
                    // parcel.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getNewReplyCount(product);
                    }
                    // Rethrows an exception recorded by the remote side before the int is read, so
                    // a failed remote call throws instead of yielding a count.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void enableNotify(java.lang.String product) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(product);
                    boolean _status = mRemote.transact(com.customer.feedback.sdk.aidl.IQueryService.Stub.TRANSACTION_enableNotify, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().enableNotify(product);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerGetReplyCallback(com.customer.feedback.sdk.aidl.IGetReplyCallback cb, java.lang.String product) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder; otherwise its binder is written so
                    // the service side can call back through it.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    _data.writeString(product);
                    boolean _status = mRemote.transact(com.customer.feedback.sdk.aidl.IQueryService.Stub.TRANSACTION_registerGetReplyCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerGetReplyCallback(cb, product);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterGetReplyCallback(java.lang.String product) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(product);
                    boolean _status = mRemote.transact(com.customer.feedback.sdk.aidl.IQueryService.Stub.TRANSACTION_unregisterGetReplyCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unregisterGetReplyCallback(product);
                        return;
                    }
                    _reply.readException();
                } finally {
                    // Parcels are recycled in finally so they return to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static com.customer.feedback.sdk.aidl.IQueryService sDefaultImpl;
        }
    }

    /**
     * Answers 0 for every count and ignores the other calls; asBinder returns null, so this object
     * has no binder to send.
     */
    class Default implements IQueryService {

        @Override
        public int getNewReplyCount(String product) throws RemoteException {
            return 0;
        }

        @Override
        public void enableNotify(String product) throws RemoteException {
        }

        @Override
        public void registerGetReplyCallback(IGetReplyCallback cb, String product) throws RemoteException {
        }

        @Override
        public void unregisterGetReplyCallback(String product) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
