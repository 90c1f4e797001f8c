/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: iot.aidl: the half-screen device page's calls back to Breeno)
 */
package com.heytap.smarthome.iot.aidl;
/**
 * Interface the device page uses to call back into Breeno: hand over its sender, ignore devices,
 * close the sheet, and fetch icons.
 */
public interface IBreenoIotBindManage extends android.os.IInterface
{
  /** Default implementation for IBreenoIotBindManage. */
  public static class Default implements com.heytap.smarthome.iot.aidl.IBreenoIotBindManage
  {
    /**
     * All Default methods do nothing, so a missing peer can be replaced without null checks.
     */
    @Override public void setBreenoSenderBinder(IBreenoIotSender sender) throws android.os.RemoteException
    {
    }
    @Override public void ignoreDevices(String ignoreListJson) throws android.os.RemoteException
    {
    }
    @Override public void alertHalfScreenFinish() throws android.os.RemoteException
    {
    }
    @Override public void getBitmap(String url, IBitmapCallback callback) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.iot.aidl.IBreenoIotBindManage
  {
    /**
     * Written as the interface token by every Proxy call and checked by enforceInterface. Both
     * sides must use the identical string.
     */
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.iot.aidl.IBreenoIotBindManage";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.iot.aidl.IBreenoIotBindManage interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.iot.aidl.IBreenoIotBindManage asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.iot.aidl.IBreenoIotBindManage))) {
        return ((com.heytap.smarthome.iot.aidl.IBreenoIotBindManage)iin);
      }
      return new com.heytap.smarthome.iot.aidl.IBreenoIotBindManage.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        // A token mismatch throws SecurityException here before any argument is read.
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
        case TRANSACTION_setBreenoSenderBinder:
        {
          IBreenoIotSender _arg0;
          // A null binder written by the Proxy yields a null sender, since asInterface returns
          // null for null.
          _arg0 = IBreenoIotSender.Stub.asInterface(data.readStrongBinder());
          this.setBreenoSenderBinder(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_ignoreDevices:
        {
          String _arg0;
          // readString may return null, because the Proxy writes null strings as they are.
          _arg0 = data.readString();
          this.ignoreDevices(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_alertHalfScreenFinish:
        {
          this.alertHalfScreenFinish();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_getBitmap:
        {
          String _arg0;
          // Arguments are read in the order the Proxy wrote them, url then callback. Changing
          // either side alone misreads the parcel.
          _arg0 = data.readString();
          IBitmapCallback _arg1;
          // For a caller in another process this is a Proxy, so getBitmap answers by a binder call
          // back into that process.
          _arg1 = IBitmapCallback.Stub.asInterface(data.readStrongBinder());
          this.getBitmap(_arg0, _arg1);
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
    private static class Proxy implements com.heytap.smarthome.iot.aidl.IBreenoIotBindManage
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
      @Override public void setBreenoSenderBinder(IBreenoIotSender sender) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null sender is sent as a null binder rather than failing here.
          _data.writeStrongBinder((((sender!=null))?(sender.asBinder()):(null)));
          // Synchronous: this thread waits until setBreenoSenderBinder has run on the other side.
          boolean _status = mRemote.transact(Stub.TRANSACTION_setBreenoSenderBinder, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void ignoreDevices(String ignoreListJson) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(ignoreListJson);
          boolean _status = mRemote.transact(Stub.TRANSACTION_ignoreDevices, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void alertHalfScreenFinish() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // No arguments follow the token. The reply still carries any exception the remote side
          // raised.
          boolean _status = mRemote.transact(Stub.TRANSACTION_alertHalfScreenFinish, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getBitmap(String url, IBitmapCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(url);
          // The callback goes as its binder. The receiver calls it back rather than getting a
          // copy.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_getBitmap, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes follow declaration order from FIRST_CALL_TRANSACTION. Adding a method at the end keeps
     * the existing codes; inserting one in the middle shifts every later code.
     */
    static final int TRANSACTION_setBreenoSenderBinder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_ignoreDevices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_alertHalfScreenFinish = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getBitmap = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  public void setBreenoSenderBinder(IBreenoIotSender sender) throws android.os.RemoteException;
  public void ignoreDevices(String ignoreListJson) throws android.os.RemoteException;
  public void alertHalfScreenFinish() throws android.os.RemoteException;
  public void getBitmap(String url, IBitmapCallback callback) throws android.os.RemoteException;
}
