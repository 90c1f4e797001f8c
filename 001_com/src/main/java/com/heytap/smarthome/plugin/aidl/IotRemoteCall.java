/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: plugin.aidl: the plugin manager service's calls into the app (token, logs, camera plugin))
 */
package com.heytap.smarthome.plugin.aidl;
public interface IotRemoteCall extends android.os.IInterface
{
  /** Default implementation for IotRemoteCall. */
  public static class Default implements com.heytap.smarthome.plugin.aidl.IotRemoteCall
  {
    @Override public void callFromService(int action, String params, IotServiceCallback callback) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.plugin.aidl.IotRemoteCall
  {
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.plugin.aidl.IotRemoteCall";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.plugin.aidl.IotRemoteCall interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.plugin.aidl.IotRemoteCall asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.plugin.aidl.IotRemoteCall))) {
        return ((com.heytap.smarthome.plugin.aidl.IotRemoteCall)iin);
      }
      return new com.heytap.smarthome.plugin.aidl.IotRemoteCall.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_callFromService:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          IotServiceCallback _arg2;
          _arg2 = IotServiceCallback.Stub.asInterface(data.readStrongBinder());
          this.callFromService(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.heytap.smarthome.plugin.aidl.IotRemoteCall
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void callFromService(int action, String params, IotServiceCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(action);
          _data.writeString(params);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_callFromService, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_callFromService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void callFromService(int action, String params, IotServiceCallback callback) throws android.os.RemoteException;
}
