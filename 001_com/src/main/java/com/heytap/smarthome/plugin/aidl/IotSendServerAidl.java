/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: plugin.aidl: the app's calls into the plugin manager service)
 */
package com.heytap.smarthome.plugin.aidl;
public interface IotSendServerAidl extends android.os.IInterface
{
  /** Default implementation for IotSendServerAidl. */
  public static class Default implements com.heytap.smarthome.plugin.aidl.IotSendServerAidl
  {
    @Override public void sendServerMsg(String action, String param, IotAidlCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void bindPluginService(String pkgName, String serviceName, IotAidlCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unbindPluginService(String pkgName, String serviceName, IotAidlCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void startPluginService(String pkgName, String serviceName) throws android.os.RemoteException
    {
    }
    @Override public void startPluginActivity(String pkgName, String className, String extras) throws android.os.RemoteException
    {
    }
    @Override public void registRemoteCall(IotRemoteCall remoteCall) throws android.os.RemoteException
    {
    }
    @Override public void unRegistRemoteCall(IotRemoteCall remoteCall) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.plugin.aidl.IotSendServerAidl
  {
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.plugin.aidl.IotSendServerAidl";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.plugin.aidl.IotSendServerAidl interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.plugin.aidl.IotSendServerAidl asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.plugin.aidl.IotSendServerAidl))) {
        return ((com.heytap.smarthome.plugin.aidl.IotSendServerAidl)iin);
      }
      return new com.heytap.smarthome.plugin.aidl.IotSendServerAidl.Stub.Proxy(obj);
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
        case TRANSACTION_sendServerMsg:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          IotAidlCallback _arg2;
          _arg2 = IotAidlCallback.Stub.asInterface(data.readStrongBinder());
          this.sendServerMsg(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_bindPluginService:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          IotAidlCallback _arg2;
          _arg2 = IotAidlCallback.Stub.asInterface(data.readStrongBinder());
          this.bindPluginService(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unbindPluginService:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          IotAidlCallback _arg2;
          _arg2 = IotAidlCallback.Stub.asInterface(data.readStrongBinder());
          this.unbindPluginService(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_startPluginService:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.startPluginService(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_startPluginActivity:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.startPluginActivity(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_registRemoteCall:
        {
          IotRemoteCall _arg0;
          _arg0 = IotRemoteCall.Stub.asInterface(data.readStrongBinder());
          this.registRemoteCall(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unRegistRemoteCall:
        {
          IotRemoteCall _arg0;
          _arg0 = IotRemoteCall.Stub.asInterface(data.readStrongBinder());
          this.unRegistRemoteCall(_arg0);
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
    private static class Proxy implements com.heytap.smarthome.plugin.aidl.IotSendServerAidl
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
      @Override public void sendServerMsg(String action, String param, IotAidlCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(action);
          _data.writeString(param);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendServerMsg, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void bindPluginService(String pkgName, String serviceName, IotAidlCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkgName);
          _data.writeString(serviceName);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_bindPluginService, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unbindPluginService(String pkgName, String serviceName, IotAidlCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkgName);
          _data.writeString(serviceName);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unbindPluginService, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startPluginService(String pkgName, String serviceName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkgName);
          _data.writeString(serviceName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_startPluginService, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startPluginActivity(String pkgName, String className, String extras) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkgName);
          _data.writeString(className);
          _data.writeString(extras);
          boolean _status = mRemote.transact(Stub.TRANSACTION_startPluginActivity, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registRemoteCall(IotRemoteCall remoteCall) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((remoteCall!=null))?(remoteCall.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registRemoteCall, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unRegistRemoteCall(IotRemoteCall remoteCall) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((remoteCall!=null))?(remoteCall.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unRegistRemoteCall, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_sendServerMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_bindPluginService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_unbindPluginService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_startPluginService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_startPluginActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_registRemoteCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_unRegistRemoteCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
  }
  public void sendServerMsg(String action, String param, IotAidlCallback callback) throws android.os.RemoteException;
  public void bindPluginService(String pkgName, String serviceName, IotAidlCallback callback) throws android.os.RemoteException;
  public void unbindPluginService(String pkgName, String serviceName, IotAidlCallback callback) throws android.os.RemoteException;
  public void startPluginService(String pkgName, String serviceName) throws android.os.RemoteException;
  public void startPluginActivity(String pkgName, String className, String extras) throws android.os.RemoteException;
  public void registRemoteCall(IotRemoteCall remoteCall) throws android.os.RemoteException;
  public void unRegistRemoteCall(IotRemoteCall remoteCall) throws android.os.RemoteException;
}
