/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand in the form the AIDL generator gives: IPrintAndFeedbackServiceAIDL.aidl: other processes
 * hand their log lines to the main process, which prints them and keeps them for feedback)
 */
package com.heytap.smarthome.opensdk;
public interface IPrintAndFeedbackServiceAIDL extends android.os.IInterface
{
  /** Default implementation for IPrintAndFeedbackServiceAIDL. */
  public static class Default implements com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL
  {
    /**
     * A no-op: calls through Default do nothing and throw nothing.
     */
    @Override public void printAndFeedbackLog(java.lang.String level, java.lang.String tag, java.lang.String msg) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // Returns null because Default is a local placeholder with no binder behind it.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL
  {
    /**
     * Both sides must use the same string: the Proxy writes it as the interface token and
     * onTransact checks it with enforceInterface.
     */
    private static final java.lang.String DESCRIPTOR = "com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL interface,
     * generating a proxy if needed.
     */
    public static com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the same process, queryLocalInterface returns the Stub itself, so calls skip Parcel
      // marshalling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL))) {
        return ((com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL)iin);
      }
      // From another process, the binder is wrapped in a Proxy that marshals each call into
      // Parcels.
      return new com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only app-defined call codes carry the interface token; system codes such as
      // INTERFACE_TRANSACTION do not, so they are not checked.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers a client asking which interface this binder implements.
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_printAndFeedbackLog:
        {
          // The read order must match the Proxy's write order: level, tag, msg.
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.printAndFeedbackLog(_arg0, _arg1, _arg2);
          // Tells the caller no exception was thrown; the Proxy's readException expects this
          // header first.
          reply.writeNoException();
          break;
        }
        default:
        {
          // Unknown codes go to Binder, which handles the remaining system codes and returns false
          // for the rest.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL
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
      @Override public void printAndFeedbackLog(java.lang.String level, java.lang.String tag, java.lang.String msg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(level);
          _data.writeString(tag);
          _data.writeString(msg);
          // flags 0 makes this a two-way call, so the caller blocks until the main process has
          // handled the line.
          boolean _status = mRemote.transact(Stub.TRANSACTION_printAndFeedbackLog, _data, _reply, 0);
          // Rethrows on this side any exception the remote side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Both Parcels come from a pool and are recycled even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Offset 0 from FIRST_CALL_TRANSACTION; this number must stay the same on both sides.
     */
    static final int TRANSACTION_printAndFeedbackLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void printAndFeedbackLog(java.lang.String level, java.lang.String tag, java.lang.String msg) throws android.os.RemoteException;
}
