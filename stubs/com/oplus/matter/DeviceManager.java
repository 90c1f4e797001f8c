/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: stand-in for the OPlus Matter service SDK's device manager interface (com.oplus.matter, not served by any registry))
 */
package com.oplus.matter;
public interface DeviceManager extends android.os.IInterface
{
  /** Default implementation for DeviceManager. */
  public static class Default implements com.oplus.matter.DeviceManager
  {
    @Override public void checkCta(int transId, int appId) throws android.os.RemoteException
    {
    }
    @Override public void checkPermission(int transId) throws android.os.RemoteException
    {
    }
    @Override public void connectDevice(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void controlDevice(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void disConnectDevice(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void getDeviceAttr(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void getDeviceInfo(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void getDeviceTypeList(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void getFeatureMap(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void injectCertInfo(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void pairDevice(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void registerCallback(int appId, IDeviceCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void sendData(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void setCtaPass(int transId, int appId) throws android.os.RemoteException
    {
    }
    @Override public void subDeviceAttr(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void subDeviceOnline(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void unRegisterCallback(int appId, IDeviceCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unpairDevice(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override public void unsubDeviceStatus(int transId, String data) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.oplus.matter.DeviceManager
  {
    private static final java.lang.String DESCRIPTOR = "com.oplus.matter.DeviceManager";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.oplus.matter.DeviceManager interface,
     * generating a proxy if needed.
     */
    public static com.oplus.matter.DeviceManager asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.oplus.matter.DeviceManager))) {
        return ((com.oplus.matter.DeviceManager)iin);
      }
      return new com.oplus.matter.DeviceManager.Stub.Proxy(obj);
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
        case TRANSACTION_checkCta:
        {
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.checkCta(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_checkPermission:
        {
          int _arg0;
          _arg0 = data.readInt();
          this.checkPermission(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_connectDevice:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.connectDevice(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_controlDevice:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.controlDevice(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_disConnectDevice:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.disConnectDevice(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_getDeviceAttr:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.getDeviceAttr(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_getDeviceInfo:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.getDeviceInfo(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_getDeviceTypeList:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.getDeviceTypeList(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_getFeatureMap:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.getFeatureMap(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_injectCertInfo:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.injectCertInfo(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_pairDevice:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.pairDevice(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_registerCallback:
        {
          int _arg0;
          _arg0 = data.readInt();
          IDeviceCallback _arg1;
          _arg1 = IDeviceCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_sendData:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.sendData(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_setCtaPass:
        {
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.setCtaPass(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_subDeviceAttr:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.subDeviceAttr(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_subDeviceOnline:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.subDeviceOnline(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unRegisterCallback:
        {
          int _arg0;
          _arg0 = data.readInt();
          IDeviceCallback _arg1;
          _arg1 = IDeviceCallback.Stub.asInterface(data.readStrongBinder());
          this.unRegisterCallback(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unpairDevice:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.unpairDevice(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unsubDeviceStatus:
        {
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          this.unsubDeviceStatus(_arg0, _arg1);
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
    private static class Proxy implements com.oplus.matter.DeviceManager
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
      @Override public void checkCta(int transId, int appId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeInt(appId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_checkCta, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void checkPermission(int transId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_checkPermission, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void connectDevice(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_connectDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void controlDevice(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_controlDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void disConnectDevice(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_disConnectDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getDeviceAttr(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceAttr, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getDeviceInfo(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getDeviceTypeList(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDeviceTypeList, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getFeatureMap(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getFeatureMap, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void injectCertInfo(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_injectCertInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void pairDevice(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_pairDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerCallback(int appId, IDeviceCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appId);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendData(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendData, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setCtaPass(int transId, int appId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeInt(appId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setCtaPass, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void subDeviceAttr(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_subDeviceAttr, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void subDeviceOnline(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_subDeviceOnline, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unRegisterCallback(int appId, IDeviceCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(appId);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unpairDevice(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_unpairDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unsubDeviceStatus(int transId, String data) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(transId);
          _data.writeString(data);
          boolean _status = mRemote.transact(Stub.TRANSACTION_unsubDeviceStatus, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_checkCta = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_checkPermission = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_connectDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_controlDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_disConnectDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getDeviceAttr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getDeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_getDeviceTypeList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getFeatureMap = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_injectCertInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_pairDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_sendData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_setCtaPass = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_subDeviceAttr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_subDeviceOnline = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_unRegisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_unpairDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_unsubDeviceStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
  }
  public void checkCta(int transId, int appId) throws android.os.RemoteException;
  public void checkPermission(int transId) throws android.os.RemoteException;
  public void connectDevice(int transId, String data) throws android.os.RemoteException;
  public void controlDevice(int transId, String data) throws android.os.RemoteException;
  public void disConnectDevice(int transId, String data) throws android.os.RemoteException;
  public void getDeviceAttr(int transId, String data) throws android.os.RemoteException;
  public void getDeviceInfo(int transId, String data) throws android.os.RemoteException;
  public void getDeviceTypeList(int transId, String data) throws android.os.RemoteException;
  public void getFeatureMap(int transId, String data) throws android.os.RemoteException;
  public void injectCertInfo(int transId, String data) throws android.os.RemoteException;
  public void pairDevice(int transId, String data) throws android.os.RemoteException;
  public void registerCallback(int appId, IDeviceCallback callback) throws android.os.RemoteException;
  public void sendData(int transId, String data) throws android.os.RemoteException;
  public void setCtaPass(int transId, int appId) throws android.os.RemoteException;
  public void subDeviceAttr(int transId, String data) throws android.os.RemoteException;
  public void subDeviceOnline(int transId, String data) throws android.os.RemoteException;
  public void unRegisterCallback(int appId, IDeviceCallback callback) throws android.os.RemoteException;
  public void unpairDevice(int transId, String data) throws android.os.RemoteException;
  public void unsubDeviceStatus(int transId, String data) throws android.os.RemoteException;
}
