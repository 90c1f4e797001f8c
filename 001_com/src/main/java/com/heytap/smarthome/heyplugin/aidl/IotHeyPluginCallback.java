/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: heyplugin.aidl: the main process's answer (code, JSON) to a HeyPlugin)
 */
package com.heytap.smarthome.heyplugin.aidl;
/**
 * The main process answers a HeyPlugin with a code and a JSON string, and also reports download
 * start, progress, success, failure and pause.
 */
public interface IotHeyPluginCallback extends android.os.IInterface
{
  /** Default implementation for IotHeyPluginCallback. */
  public static class Default implements com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback
  {
    /**
     * Every Default method does nothing, so a subclass only overrides the events it needs.
     */
    @Override public void callback(int code, String json) throws android.os.RemoteException
    {
    }
    @Override public void onDownloadStart() throws android.os.RemoteException
    {
    }
    @Override public void onDownloadProgressChanged(int progress) throws android.os.RemoteException
    {
    }
    @Override public void onDownloadSuccess(String filePath) throws android.os.RemoteException
    {
    }
    @Override public void onDownloadFailed(int code) throws android.os.RemoteException
    {
    }
    @Override public void onDownloadPause() throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback
  {
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A local binder gives back the object itself, so calls within one process skip parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback))) {
        return ((com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback)iin);
      }
      return new com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // The interface token is checked only for user-range codes. A token mismatch throws before
      // any argument is read.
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
        case TRANSACTION_callback:
        {
          // Arguments are read in the order the Proxy writes them, int before string. Changing the
          // order on one side shifts every value.
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.callback(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onDownloadStart:
        {
          this.onDownloadStart();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onDownloadProgressChanged:
        {
          int _arg0;
          _arg0 = data.readInt();
          this.onDownloadProgressChanged(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onDownloadSuccess:
        {
          String _arg0;
          // filePath can arrive as null, because readString carries null across.
          _arg0 = data.readString();
          this.onDownloadSuccess(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onDownloadFailed:
        {
          int _arg0;
          _arg0 = data.readInt();
          this.onDownloadFailed(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onDownloadPause:
        {
          this.onDownloadPause();
          reply.writeNoException();
          break;
        }
        default:
        {
          // Unknown codes go to Binder.onTransact, which answers the framework's own codes and
          // returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback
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
      @Override public void callback(int code, String json) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(code);
          _data.writeString(json);
          // Flags 0 make this call block until the receiver returns. Each progress update holds up
          // the sender for one round trip.
          boolean _status = mRemote.transact(Stub.TRANSACTION_callback, _data, _reply, 0);
          // A remote exception written into the reply is rethrown here. Nothing beyond that comes
          // back.
          _reply.readException();
        }
        finally {
          // Both parcels are recycled in finally, so they go back to the pool even when transact
          // or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onDownloadStart() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onDownloadStart, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onDownloadProgressChanged(int progress) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(progress);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onDownloadProgressChanged, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onDownloadSuccess(String filePath) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(filePath);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onDownloadSuccess, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onDownloadFailed(int code) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(code);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onDownloadFailed, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onDownloadPause() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onDownloadPause, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are FIRST_CALL_TRANSACTION plus the declaration index, from 0 to 5. Adding a method
     * anywhere but the end renumbers those after it.
     */
    static final int TRANSACTION_callback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onDownloadStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onDownloadProgressChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onDownloadSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onDownloadFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_onDownloadPause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
  }
  public void callback(int code, String json) throws android.os.RemoteException;
  public void onDownloadStart() throws android.os.RemoteException;
  public void onDownloadProgressChanged(int progress) throws android.os.RemoteException;
  public void onDownloadSuccess(String filePath) throws android.os.RemoteException;
  public void onDownloadFailed(int code) throws android.os.RemoteException;
  public void onDownloadPause() throws android.os.RemoteException;
}
