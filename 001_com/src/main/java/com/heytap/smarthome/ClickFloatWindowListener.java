/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: the floating call window tells its host it was clicked)
 */
package com.heytap.smarthome;
/**
 * Binder interface through which the floating call window reports a click to its host. The one
 * call is synchronous: the caller waits until windowClick has run on the other side.
 */
public interface ClickFloatWindowListener extends android.os.IInterface
{
  /** Default implementation for ClickFloatWindowListener. */
  public static class Default implements com.heytap.smarthome.ClickFloatWindowListener
  {
    @Override public void windowClick() throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.ClickFloatWindowListener
  {
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.ClickFloatWindowListener";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.ClickFloatWindowListener interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.ClickFloatWindowListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the stub's own process this yields the stub itself, so calls run directly without
      // parceling. Across processes a Proxy wraps the remote binder.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.ClickFloatWindowListener))) {
        return ((com.heytap.smarthome.ClickFloatWindowListener)iin);
      }
      return new com.heytap.smarthome.ClickFloatWindowListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        // Checks the interface token that the Proxy writes first. A parcel meant for another
        // interface is rejected with a SecurityException.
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
        case TRANSACTION_windowClick:
        {
          this.windowClick();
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
    private static class Proxy implements com.heytap.smarthome.ClickFloatWindowListener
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
      @Override public void windowClick() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make this a two-way call that blocks until the reply comes. readException
          // rethrows an exception raised by the remote implementation.
          boolean _status = mRemote.transact(Stub.TRANSACTION_windowClick, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Both ends must agree on this code, and a new method needs a new code.
     */
    static final int TRANSACTION_windowClick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void windowClick() throws android.os.RemoteException;
}
