/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: process.aidl: the app's calls into the IPC / IoT plugin process services)
 */
package com.heytap.smarthome.process.aidl;
/**
 * Transaction codes are FIRST_CALL_TRANSACTION plus each method's place in declaration order. Both
 * processes must be built from the same method order, or calls land on the wrong method.
 */
public interface ProcessServiceCall extends android.os.IInterface
{
  /** Default implementation for ProcessServiceCall. */
  public static class Default implements com.heytap.smarthome.process.aidl.ProcessServiceCall
  {
    /**
     * A no-op implementation. The sync call answers null and asBinder is null, so this object
     * cannot be handed across processes.
     */
    @Override public void registerRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException
    {
    }
    @Override public void unRegisterRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException
    {
    }
    @Override public String sendMessage2OtherProcessSync(String action, String params) throws android.os.RemoteException
    {
      return null;
    }
    @Override public void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException
    {
    }
    @Override public void syncStateMachine(int stateMachine) throws android.os.RemoteException
    {
    }
    @Override public void doAction(String action, String params, ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.process.aidl.ProcessServiceCall
  {
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.process.aidl.ProcessServiceCall";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
      // finds it.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.process.aidl.ProcessServiceCall interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.process.aidl.ProcessServiceCall asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the stub's own process this returns the stub itself. Calls are then plain Java calls
      // with no parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.process.aidl.ProcessServiceCall))) {
        return ((com.heytap.smarthome.process.aidl.ProcessServiceCall)iin);
      }
      // From another process each call is parcelled and sent through transact.
      return new com.heytap.smarthome.process.aidl.ProcessServiceCall.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only codes in the user range carry the interface token that the proxy writes first. A
      // parcel whose token is not DESCRIPTOR is rejected here before any argument is read.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // The descriptor query is outside the user range, so it is answered without the token
        // check.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_registerRemoteCallBack:
        {
          ProcessServiceCallBack _arg0;
          // A null binder gives a null callback. For a remote caller, asInterface builds a new
          // Proxy on every call. The callback passed to unRegisterRemoteCallBack is therefore not
          // the same object as the one registered, so match them by asBinder().
          _arg0 = ProcessServiceCallBack.Stub.asInterface(data.readStrongBinder());
          this.registerRemoteCallBack(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unRegisterRemoteCallBack:
        {
          ProcessServiceCallBack _arg0;
          _arg0 = ProcessServiceCallBack.Stub.asInterface(data.readStrongBinder());
          this.unRegisterRemoteCallBack(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_sendMessage2OtherProcessSync:
        {
          String _arg0;
          // Arguments are read in the order the proxy writes them, action then params. Changing
          // one side alone shifts every value.
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _result = this.sendMessage2OtherProcessSync(_arg0, _arg1);
          reply.writeNoException();
          // The result follows the no-exception marker because the proxy calls readException
          // before readString.
          reply.writeString(_result);
          break;
        }
        case TRANSACTION_sendMessage2OtherProcess:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          ProcessServiceCallBack _arg2;
          _arg2 = ProcessServiceCallBack.Stub.asInterface(data.readStrongBinder());
          this.sendMessage2OtherProcess(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_syncStateMachine:
        {
          int _arg0;
          _arg0 = data.readInt();
          this.syncStateMachine(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_doAction:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          ProcessServiceCallBack _arg2;
          _arg2 = ProcessServiceCallBack.Stub.asInterface(data.readStrongBinder());
          this.doAction(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Binder.onTransact handles the system codes and returns false for any other code.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // True tells the binder that the code was handled.
      return true;
    }
    private static class Proxy implements com.heytap.smarthome.process.aidl.ProcessServiceCall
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
      @Override public void registerRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A null callback goes over as a null binder and arrives as null.
          _data.writeStrongBinder((((processServiceCallBack!=null))?(processServiceCallBack.asBinder()):(null)));
          // Flags 0 make a two-way call. Even the void methods block here until the remote method
          // returns.
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerRemoteCallBack, _data, _reply, 0);
          // Rethrows, in this process, an exception that the remote side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Recycling in finally returns both parcels to the pool even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unRegisterRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((processServiceCallBack!=null))?(processServiceCallBack.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unRegisterRemoteCallBack, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public String sendMessage2OtherProcessSync(String action, String params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(action);
          _data.writeString(params);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage2OtherProcessSync, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // This is null when the remote side returned null.
        return _result;
      }
      /**
       * Despite the name, this blocks like the others until the remote method returns; any later
       * answer comes only through the callback.
       */
      @Override public void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(action);
          _data.writeString(params);
          _data.writeStrongBinder((((processServiceCallBack!=null))?(processServiceCallBack.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage2OtherProcess, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void syncStateMachine(int stateMachine) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(stateMachine);
          boolean _status = mRemote.transact(Stub.TRANSACTION_syncStateMachine, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void doAction(String action, String params, ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(action);
          _data.writeString(params);
          _data.writeStrongBinder((((processServiceCallBack!=null))?(processServiceCallBack.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_doAction, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Inserting or reordering methods renumbers every code after that point.
     */
    static final int TRANSACTION_registerRemoteCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unRegisterRemoteCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_sendMessage2OtherProcessSync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_sendMessage2OtherProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_syncStateMachine = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_doAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
  }
  public void registerRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException;
  public void unRegisterRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException;
  public String sendMessage2OtherProcessSync(String action, String params) throws android.os.RemoteException;
  public void sendMessage2OtherProcess(String action, String params, ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException;
  public void syncStateMachine(int stateMachine) throws android.os.RemoteException;
  public void doAction(String action, String params, ProcessServiceCallBack processServiceCallBack) throws android.os.RemoteException;
}
