// Stand-in for the usercenter app's AIDL interface com.nearme.aidl.IAskSigninByAppCode (the account service's sign-in by name and
// password, bound by com.heytap.service.accountsdk.ReqSigninAgent), written in the form the AIDL generator gives.
package com.nearme.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IAskSigninByAppCode extends IInterface {

    UserEntity reqSignin(String pkgName, String accountName, String password, String appKey, String sign, String appCode)
            throws RemoteException;

    abstract class Stub extends Binder implements IAskSigninByAppCode {
        private static final String DESCRIPTOR = "com.nearme.aidl.IAskSigninByAppCode";
        static final int TRANSACTION_reqSignin = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAskSigninByAppCode asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAskSigninByAppCode) {
                return (IAskSigninByAppCode) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_reqSignin: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    String _arg5 = data.readString();
                    UserEntity _result = reqSignin(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAskSigninByAppCode {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public UserEntity reqSignin(String pkgName, String accountName, String password, String appKey, String sign, String appCode)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    _data.writeString(accountName);
                    _data.writeString(password);
                    _data.writeString(appKey);
                    _data.writeString(sign);
                    _data.writeString(appCode);
                    mRemote.transact(TRANSACTION_reqSignin, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? UserEntity.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
