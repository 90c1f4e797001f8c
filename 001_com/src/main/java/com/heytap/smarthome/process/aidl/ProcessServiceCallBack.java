/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: process.aidl: a process service's answers (state, command, result) to the app)
 */
package com.heytap.smarthome.process.aidl;
/**
 * The interface a process service calls back into the app with a state, a command, its answer
 * string and a GetHostMethodBack binder.
 */
public interface ProcessServiceCallBack extends android.os.IInterface
{
  /** Default implementation for ProcessServiceCallBack. */
  public static class Default implements com.heytap.smarthome.process.aidl.ProcessServiceCallBack
  {
    @Override public void processCallBack(int state, String cmd, String cmdBackStr, GetHostMethodBack getHostMethodBack) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.process.aidl.ProcessServiceCallBack
  {
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.process.aidl.ProcessServiceCallBack";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.process.aidl.ProcessServiceCallBack interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.process.aidl.ProcessServiceCallBack asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.process.aidl.ProcessServiceCallBack))) {
        return ((com.heytap.smarthome.process.aidl.ProcessServiceCallBack)iin);
      }
      return new com.heytap.smarthome.process.aidl.ProcessServiceCallBack.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        // This rejects a call whose first token is not this interface's DESCRIPTOR.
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
        case TRANSACTION_processCallBack:
        {
          int _arg0;
          // The read order int, string, string, binder must match the order the proxy writes them.
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          GetHostMethodBack _arg3;
          // A null binder arrives as a null GetHostMethodBack.
          _arg3 = GetHostMethodBack.Stub.asInterface(data.readStrongBinder());
          this.processCallBack(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          break;
        }
        default:
        {
          // An unknown code falls through to Binder, which returns false for it.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.heytap.smarthome.process.aidl.ProcessServiceCallBack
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
      @Override public void processCallBack(int state, String cmd, String cmdBackStr, GetHostMethodBack getHostMethodBack) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(state);
          _data.writeString(cmd);
          _data.writeString(cmdBackStr);
          _data.writeStrongBinder((((getHostMethodBack!=null))?(getHostMethodBack.asBinder()):(null)));
          // Flags 0: the calling thread in the service process waits until the app's
          // processCallBack returns, so slow work there holds up the caller.
          boolean _status = mRemote.transact(Stub.TRANSACTION_processCallBack, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * This is the only method, so its code is FIRST_CALL_TRANSACTION itself.
     */
    static final int TRANSACTION_processCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void processCallBack(int state, String cmd, String cmdBackStr, GetHostMethodBack getHostMethodBack) throws android.os.RemoteException;
}
