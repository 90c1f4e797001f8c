/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: heyplugin.aidl: the main process's services for HeyPlugins)
 */
package com.heytap.smarthome.heyplugin.aidl;
/**
 * Binder contract for the main process's services. Each Proxy method writes its arguments in one
 * order and the matching Stub case reads them in that same order. Both sides of the binder must
 * share the same method list and transaction numbers.
 */
public interface IotHeyPluginServerAidl extends android.os.IInterface
{
  /** Default implementation for IotHeyPluginServerAidl. */
  public static class Default implements com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl
  {
    /**
     * No-op defaults: every call is dropped and no callback is ever invoked.
     */
    @Override public void getToken(IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException
    {
    }
    @Override public void getSsoid(IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException
    {
    }
    @Override public void reLogin(IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException
    {
    }
    @Override public void callRemote(String jsonStr, IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException
    {
    }
    @Override public void lcSendMessage(String jsonStr) throws android.os.RemoteException
    {
    }
    @Override public void subscribe(String subscriber, String topic, String deviceId, IotHeyPluginSubscribeListener listener) throws android.os.RemoteException
    {
    }
    @Override public void subscribeList(String subscriber, java.util.List<String> topics, String deviceId, IotHeyPluginSubscribeListener listener) throws android.os.RemoteException
    {
    }
    @Override public void unSubscribe(String subscriber) throws android.os.RemoteException
    {
    }
    @Override public void queryAuthorizeForPlugin(String clientId, IotHeyPluginAuthCodeCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void resolveJumpHeyPlugin() throws android.os.RemoteException
    {
    }
    @Override public void printAndFeedbackLog(String level, String tag, String msg) throws android.os.RemoteException
    {
    }
    @Override public void startDownload(int jumpType, String pkgName, String supportVersion, String version, String url, long fileLength, String md5, long subscribeTime, IotHeyPluginCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void pauseDownload(int jumpType, String pkgName, String supportVersion, String version, String url, long fileLength, String md5) throws android.os.RemoteException
    {
    }
    @Override public void cancelDownload(String url, long subscribeTime, IotHeyPluginCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void statisticsUp(long appId, String category, String eventId, java.util.Map<String,String> extras) throws android.os.RemoteException
    {
    }
    @Override public void feedbackLog(String logType, String tag, String msg, boolean fromH5) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // A Default has no binder, so it cannot be sent through a Parcel.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl
  {
    /**
     * Every Proxy call writes this as its interface token, and enforceInterface checks it.
     * Changing it on one side only makes every call fail.
     */
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object lets queryLocalInterface in the same process return the Stub
      // itself.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null interface, so callers must check the result.
      if ((obj==null)) {
        return null;
      }
      // In the same process the Stub is returned directly. Calls then run on the caller's thread
      // without any Parcel.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl))) {
        return ((com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl)iin);
      }
      // Across processes, every call goes through a Proxy over the binder.
      return new com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only user call codes carry the interface token. System codes such as INTERFACE_TRANSACTION
      // do not, so they skip the check. A mismatched token throws SecurityException.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // Answers descriptor queries with the interface name. No token is read for this code.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        // Every case reads fields in exactly the order the matching Proxy method writes them. One
        // field out of order misreads every field after it.
        case TRANSACTION_getToken:
        {
          IotHeyPluginCallback _arg0;
          // A caller that passed a null callback sends a null binder, so the implementation
          // receives null here.
          _arg0 = IotHeyPluginCallback.Stub.asInterface(data.readStrongBinder());
          this.getToken(_arg0);
          // The Proxy's readException consumes this marker first. On success the reply carries
          // nothing else.
          reply.writeNoException();
          break;
        }
        case TRANSACTION_getSsoid:
        {
          IotHeyPluginCallback _arg0;
          _arg0 = IotHeyPluginCallback.Stub.asInterface(data.readStrongBinder());
          this.getSsoid(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_reLogin:
        {
          IotHeyPluginCallback _arg0;
          _arg0 = IotHeyPluginCallback.Stub.asInterface(data.readStrongBinder());
          this.reLogin(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_callRemote:
        {
          String _arg0;
          _arg0 = data.readString();
          IotHeyPluginCallback _arg1;
          _arg1 = IotHeyPluginCallback.Stub.asInterface(data.readStrongBinder());
          this.callRemote(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_lcSendMessage:
        {
          String _arg0;
          _arg0 = data.readString();
          this.lcSendMessage(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_subscribe:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          IotHeyPluginSubscribeListener _arg3;
          _arg3 = IotHeyPluginSubscribeListener.Stub.asInterface(data.readStrongBinder());
          this.subscribe(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_subscribeList:
        {
          String _arg0;
          _arg0 = data.readString();
          java.util.List<String> _arg1;
          // Returns null when the caller passed a null list.
          _arg1 = data.createStringArrayList();
          String _arg2;
          _arg2 = data.readString();
          IotHeyPluginSubscribeListener _arg3;
          _arg3 = IotHeyPluginSubscribeListener.Stub.asInterface(data.readStrongBinder());
          this.subscribeList(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_unSubscribe:
        {
          String _arg0;
          _arg0 = data.readString();
          this.unSubscribe(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_queryAuthorizeForPlugin:
        {
          String _arg0;
          _arg0 = data.readString();
          IotHeyPluginAuthCodeCallback _arg1;
          _arg1 = IotHeyPluginAuthCodeCallback.Stub.asInterface(data.readStrongBinder());
          this.queryAuthorizeForPlugin(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_resolveJumpHeyPlugin:
        {
          this.resolveJumpHeyPlugin();
          reply.writeNoException();
          break;
        }
        // Returning true here has the same effect as break followed by the final return true.
        case TRANSACTION_startDownload:
        {
          int _arg0 = data.readInt();
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          String _arg3 = data.readString();
          String _arg4 = data.readString();
          long _arg5 = data.readLong();
          String _arg6 = data.readString();
          long _arg7 = data.readLong();
          IotHeyPluginCallback _arg8 = IotHeyPluginCallback.Stub.asInterface(data.readStrongBinder());
          this.startDownload(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_pauseDownload:
        {
          int _arg0 = data.readInt();
          String _arg1 = data.readString();
          String _arg2 = data.readString();
          String _arg3 = data.readString();
          String _arg4 = data.readString();
          long _arg5 = data.readLong();
          String _arg6 = data.readString();
          this.pauseDownload(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_cancelDownload:
        {
          String _arg0 = data.readString();
          long _arg1 = data.readLong();
          IotHeyPluginCallback _arg2 = IotHeyPluginCallback.Stub.asInterface(data.readStrongBinder());
          this.cancelDownload(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_printAndFeedbackLog:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.printAndFeedbackLog(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_statisticsUp:
        {
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          java.util.Map<String,String> _arg3;
          // Reads what writeMap wrote, using this class's loader. The generic cast is not checked
          // at run time, so the entries are whatever the caller put in.
          _arg3 = (java.util.Map<String,String>)data.readHashMap(getClass().getClassLoader());
          this.statisticsUp(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_feedbackLog:
        {
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          boolean _arg3;
          // The boolean travels as an int: the Proxy writes 1 or 0, and any non-zero value reads
          // as true.
          _arg3 = (0!=data.readInt());
          this.feedbackLog(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Unknown codes go to Binder, which handles its own system codes.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    /**
     * Caller side of the binder. Each method obtains two pooled parcels and recycles them in
     * finally, so they are returned even when transact or readException throws.
     */
    private static class Proxy implements com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl
    {
      /**
       * The remote binder that every call is sent to.
       */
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
      @Override public void getToken(IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // The token must come first so that the Stub's enforceInterface accepts the call.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((iotHeyPluginCallback!=null))?(iotHeyPluginCallback.asBinder()):(null)));
          // Flags 0 make this a two-way call: the caller blocks until the remote onTransact
          // returns. The returned status is not used. Results reach the caller only through the
          // callback.
          boolean _status = mRemote.transact(Stub.TRANSACTION_getToken, _data, _reply, 0);
          // Rethrows an exception the remote side wrote into the reply. Transport failures surface
          // as RemoteException from transact.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getSsoid(IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((iotHeyPluginCallback!=null))?(iotHeyPluginCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_getSsoid, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reLogin(IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((iotHeyPluginCallback!=null))?(iotHeyPluginCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_reLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void callRemote(String jsonStr, IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(jsonStr);
          _data.writeStrongBinder((((iotHeyPluginCallback!=null))?(iotHeyPluginCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_callRemote, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void lcSendMessage(String jsonStr) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(jsonStr);
          boolean _status = mRemote.transact(Stub.TRANSACTION_lcSendMessage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void subscribe(String subscriber, String topic, String deviceId, IotHeyPluginSubscribeListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(subscriber);
          _data.writeString(topic);
          _data.writeString(deviceId);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_subscribe, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void subscribeList(String subscriber, java.util.List<String> topics, String deviceId, IotHeyPluginSubscribeListener listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(subscriber);
          _data.writeStringList(topics);
          _data.writeString(deviceId);
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_subscribeList, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unSubscribe(String subscriber) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(subscriber);
          boolean _status = mRemote.transact(Stub.TRANSACTION_unSubscribe, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void queryAuthorizeForPlugin(String clientId, IotHeyPluginAuthCodeCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(clientId);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_queryAuthorizeForPlugin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void resolveJumpHeyPlugin() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_resolveJumpHeyPlugin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void startDownload(int jumpType, String pkgName, String supportVersion, String version, String url, long fileLength, String md5, long subscribeTime, IotHeyPluginCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(jumpType);
          _data.writeString(pkgName);
          _data.writeString(supportVersion);
          _data.writeString(version);
          _data.writeString(url);
          _data.writeLong(fileLength);
          _data.writeString(md5);
          _data.writeLong(subscribeTime);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_startDownload, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void pauseDownload(int jumpType, String pkgName, String supportVersion, String version, String url, long fileLength, String md5) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(jumpType);
          _data.writeString(pkgName);
          _data.writeString(supportVersion);
          _data.writeString(version);
          _data.writeString(url);
          _data.writeLong(fileLength);
          _data.writeString(md5);
          boolean _status = mRemote.transact(Stub.TRANSACTION_pauseDownload, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void cancelDownload(String url, long subscribeTime, IotHeyPluginCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(url);
          _data.writeLong(subscribeTime);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_cancelDownload, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void printAndFeedbackLog(String level, String tag, String msg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(level);
          _data.writeString(tag);
          _data.writeString(msg);
          boolean _status = mRemote.transact(Stub.TRANSACTION_printAndFeedbackLog, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void statisticsUp(long appId, String category, String eventId, java.util.Map<String,String> extras) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(appId);
          _data.writeString(category);
          _data.writeString(eventId);
          // Pairs with readHashMap in the Stub. Keys and values must be types a Parcel can write.
          _data.writeMap(extras);
          boolean _status = mRemote.transact(Stub.TRANSACTION_statisticsUp, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void feedbackLog(String logType, String tag, String msg, boolean fromH5) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(logType);
          _data.writeString(tag);
          _data.writeString(msg);
          // The boolean is sent as 1 or 0 to match the Stub's int read.
          _data.writeInt(((fromH5)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_feedbackLog, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * These offsets are the wire identity of each method, and both processes must agree on them. A
     * new method added at the end keeps the existing codes. Inserting one in the middle shifts
     * every later code.
     */
    static final int TRANSACTION_getToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getSsoid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_reLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_callRemote = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_lcSendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_subscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_subscribeList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_unSubscribe = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_queryAuthorizeForPlugin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_resolveJumpHeyPlugin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_printAndFeedbackLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_startDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_pauseDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_cancelDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_statisticsUp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_feedbackLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
  }
  /**
   * All methods return void. Any result comes back through the passed callback or listener, never
   * through the reply.
   */
  public void getToken(IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException;
  public void getSsoid(IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException;
  public void reLogin(IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException;
  public void callRemote(String jsonStr, IotHeyPluginCallback iotHeyPluginCallback) throws android.os.RemoteException;
  public void lcSendMessage(String jsonStr) throws android.os.RemoteException;
  public void subscribe(String subscriber, String topic, String deviceId, IotHeyPluginSubscribeListener listener) throws android.os.RemoteException;
  public void subscribeList(String subscriber, java.util.List<String> topics, String deviceId, IotHeyPluginSubscribeListener listener) throws android.os.RemoteException;
  public void unSubscribe(String subscriber) throws android.os.RemoteException;
  public void queryAuthorizeForPlugin(String clientId, IotHeyPluginAuthCodeCallback callback) throws android.os.RemoteException;
  public void resolveJumpHeyPlugin() throws android.os.RemoteException;
  public void printAndFeedbackLog(String level, String tag, String msg) throws android.os.RemoteException;
  public void startDownload(int jumpType, String pkgName, String supportVersion, String version, String url, long fileLength, String md5, long subscribeTime, IotHeyPluginCallback callback) throws android.os.RemoteException;
  public void pauseDownload(int jumpType, String pkgName, String supportVersion, String version, String url, long fileLength, String md5) throws android.os.RemoteException;
  public void cancelDownload(String url, long subscribeTime, IotHeyPluginCallback callback) throws android.os.RemoteException;
  public void statisticsUp(long appId, String category, String eventId, java.util.Map<String,String> extras) throws android.os.RemoteException;
  public void feedbackLog(String logType, String tag, String msg, boolean fromH5) throws android.os.RemoteException;
}
