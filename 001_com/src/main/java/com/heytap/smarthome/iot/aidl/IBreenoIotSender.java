/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: iot.aidl: the half-screen device page receives the devices Breeno found)
 */
package com.heytap.smarthome.iot.aidl;
/**
 * Interface by which the found devices are pushed to the half-screen page as a JSON string.
 */
public interface IBreenoIotSender extends android.os.IInterface
{
  /** Default implementation for IBreenoIotSender. */
  public static class Default implements com.heytap.smarthome.iot.aidl.IBreenoIotSender
  {
    /**
     * No-op, so a Default sender silently drops the devices.
     */
    @Override public void sendDevices(String devicesInfoJson) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.iot.aidl.IBreenoIotSender
  {
    /**
     * Must equal the token the Proxy writes, or enforceInterface rejects the call.
     */
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.iot.aidl.IBreenoIotSender";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.iot.aidl.IBreenoIotSender interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.iot.aidl.IBreenoIotSender asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.iot.aidl.IBreenoIotSender))) {
        return ((com.heytap.smarthome.iot.aidl.IBreenoIotSender)iin);
      }
      return new com.heytap.smarthome.iot.aidl.IBreenoIotSender.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        // Throws SecurityException on a token mismatch. INTERFACE_TRANSACTION is not checked.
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
        case TRANSACTION_sendDevices:
        {
          String _arg0;
          // May be null when the Proxy was given a null string.
          _arg0 = data.readString();
          this.sendDevices(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Unknown codes go to Binder, which answers the standard system transactions and returns
          // false otherwise.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.heytap.smarthome.iot.aidl.IBreenoIotSender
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
      @Override public void sendDevices(String devicesInfoJson) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The whole device list travels as one string, so its size counts against the binder
          // transaction limit.
          _data.writeString(devicesInfoJson);
          // Blocks until sendDevices has returned on the receiving side.
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendDevices, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Must match the code the Stub switches on in both processes.
     */
    static final int TRANSACTION_sendDevices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void sendDevices(String devicesInfoJson) throws android.os.RemoteException;
}
