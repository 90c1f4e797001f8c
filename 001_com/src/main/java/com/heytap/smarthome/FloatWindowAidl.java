/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: the incoming-call floating window service)
 */
package com.heytap.smarthome;
public interface FloatWindowAidl extends android.os.IInterface
{
  /** Default implementation for FloatWindowAidl. */
  public static class Default implements com.heytap.smarthome.FloatWindowAidl
  {
    @Override public void hideWindow() throws android.os.RemoteException
    {
    }
    @Override public void registerListener(ClickFloatWindowListener listener) throws android.os.RemoteException
    {
    }
    @Override public void showWindow(boolean isClickRing) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.FloatWindowAidl
  {
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.FloatWindowAidl";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.FloatWindowAidl interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.FloatWindowAidl asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.FloatWindowAidl))) {
        return ((com.heytap.smarthome.FloatWindowAidl)iin);
      }
      return new com.heytap.smarthome.FloatWindowAidl.Stub.Proxy(obj);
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
        case TRANSACTION_hideWindow:
        {
          this.hideWindow();
          reply.writeNoException();
          break;
        }
        case TRANSACTION_registerListener:
        {
          ClickFloatWindowListener _arg0;
          _arg0 = ClickFloatWindowListener.Stub.asInterface(data.readStrongBinder());
          this.registerListener(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_showWindow:
        {
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.showWindow(_arg0);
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
    private static class Proxy implements com.heytap.smarthome.FloatWindowAidl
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
      @Override public void hideWindow() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_hideWindow, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerListener(ClickFloatWindowListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerListener, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void showWindow(boolean isClickRing) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isClickRing)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_showWindow, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_hideWindow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_registerListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_showWindow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  }
  public void hideWindow() throws android.os.RemoteException;
  public void registerListener(ClickFloatWindowListener listener) throws android.os.RemoteException;
  public void showWindow(boolean isClickRing) throws android.os.RemoteException;
}
