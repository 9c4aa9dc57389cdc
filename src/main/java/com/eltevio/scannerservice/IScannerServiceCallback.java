/*
 * Carries events from a scanner service back to a registered client over binder: connection
 * changes, start, stop, timeout, decoded reads and image buffers. The client subclasses Stub and
 * hands it to IScannerService.addCallback, and the service side obtains a Proxy through
 * asInterface. Each Proxy method writes its arguments into a Parcel, sends it with transact and
 * waits for the reply. The Stub's onTransact reads them back in the same order and calls the
 * client's method. For the byte-array parameters it writes the arrays into the reply, so the Proxy
 * copies their contents into the caller's arrays. Default ignores every event.
 */
package com.eltevio.scannerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScannerServiceCallback extends IInterface {
   void onConnect() throws RemoteException;

   void onDisconnect() throws RemoteException;

   void onImgBuffer(byte[] buffer, int size) throws RemoteException;

   void onReadData(String data, byte[] rawData, byte codeId, byte[] extraData) throws RemoteException;

   void onStart() throws RemoteException;

   void onStop() throws RemoteException;

   void onTimeout() throws RemoteException;

   public abstract static class Stub extends Binder implements IScannerServiceCallback {
      private static final String DESCRIPTOR = "com.eltevio.scannerservice.IScannerServiceCallback";
      /**
       * These codes do not follow declaration order; for example, onReadData is 1 and onImgBuffer
       * is 7. Proxy and Stub in both processes must agree on each number.
       */
      static final int TRANSACTION_onConnect = 5;
      static final int TRANSACTION_onDisconnect = 6;
      static final int TRANSACTION_onImgBuffer = 7;
      static final int TRANSACTION_onReadData = 1;
      static final int TRANSACTION_onStart = 3;
      static final int TRANSACTION_onStop = 4;
      static final int TRANSACTION_onTimeout = 2;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IScannerServiceCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // Returns the local Stub when the binder lives in this process, so calls skip
            // parceling. A remote binder is wrapped in a Proxy.
            return localInterface != null && localInterface instanceof IScannerServiceCallback ? (IScannerServiceCallback)localInterface : new Proxy(binder);
         }
      }

      public static IScannerServiceCallback getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      /**
       * Stores a process-wide fallback that Proxy methods call when transact returns false. It can
       * be set once; null is refused with false, and a second call throws.
       */
      public static boolean setDefaultImpl(IScannerServiceCallback impl) {
         if (Proxy.sDefaultImpl == null) {
            if (impl != null) {
               Proxy.sDefaultImpl = impl;
               return true;
            }
         } else {
            throw new IllegalStateException("setDefaultImpl() called twice");
         }

         return false;
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         int length;
         byte[] rawData;
         byte[] extraData;
         byte[] buffer;
         String text;
         switch (code) {
            case TRANSACTION_onReadData:
               data.enforceInterface(DESCRIPTOR);
               text = data.readString();
               // A length of -1 marks a null array on the proxy side. Any other value allocates a
               // zero-filled array of that size, so a 16-byte rawData arrives as 16 and becomes
               // new byte[16].
               length = data.readInt();
               if (length < 0) {
                  rawData = null;
               } else {
                  rawData = new byte[length];
               }

               // The read order must match the order the proxy writes: text, raw length, codeId,
               // extra length.
               byte codeId = data.readByte();
               length = data.readInt();
               if (length < 0) {
                  extraData = null;
               } else {
                  extraData = new byte[length];
               }

               // Whatever the implementation writes into rawData and extraData is what the caller
               // receives, since these same arrays are written into the reply.
               this.onReadData(text, rawData, codeId, extraData);
               reply.writeNoException();
               // Arrays go into the reply in the order the proxy reads them: rawData, then
               // extraData.
               reply.writeByteArray(rawData);
               reply.writeByteArray(extraData);
               return true;
            case TRANSACTION_onTimeout:
               data.enforceInterface(DESCRIPTOR);
               this.onTimeout();
               reply.writeNoException();
               return true;
            case TRANSACTION_onStart:
               data.enforceInterface(DESCRIPTOR);
               this.onStart();
               reply.writeNoException();
               return true;
            case TRANSACTION_onStop:
               data.enforceInterface(DESCRIPTOR);
               this.onStop();
               reply.writeNoException();
               return true;
            case TRANSACTION_onConnect:
               data.enforceInterface(DESCRIPTOR);
               this.onConnect();
               reply.writeNoException();
               return true;
            case TRANSACTION_onDisconnect:
               data.enforceInterface(DESCRIPTOR);
               this.onDisconnect();
               reply.writeNoException();
               return true;
            case TRANSACTION_onImgBuffer:
               data.enforceInterface(DESCRIPTOR);
               // Uses the same length convention as onReadData, -1 for null and otherwise a fresh
               // array of that size. The following int is the size argument, passed through
               // unchanged.
               length = data.readInt();
               if (length < 0) {
                  buffer = null;
               } else {
                  buffer = new byte[length];
               }

               this.onImgBuffer(buffer, data.readInt());
               reply.writeNoException();
               // Returns the buffer filled by onImgBuffer so the proxy can copy it into the
               // caller's array.
               reply.writeByteArray(buffer);
               return true;
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      private static class Proxy implements IScannerServiceCallback {
         public static IScannerServiceCallback sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }

         public void onConnect() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               // Waits for the reply. When the remote does not handle the code and a default is
               // set, the default receives the event instead and no reply is read.
               if (!this.mRemote.transact(Stub.TRANSACTION_onConnect, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onConnect();
                  return;
               }

               // Rethrows any exception the client's stub wrote into the reply.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void onDisconnect() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (!this.mRemote.transact(Stub.TRANSACTION_onDisconnect, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onDisconnect();
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void onImgBuffer(byte[] buffer, int size) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               // Only the buffer's length is sent, or -1 for null, so the stub can allocate a
               // matching array.
               if (buffer == null) {
                  data.writeInt(-1);
               } else {
                  data.writeInt(buffer.length);
               }

               // size travels as its own int, separate from buffer.length: a 4096-byte buffer with
               // size 1200 sends 4096 and then 1200.
               data.writeInt(size);
               if (!this.mRemote.transact(Stub.TRANSACTION_onImgBuffer, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onImgBuffer(buffer, size);
                  return;
               }

               reply.readException();
               // Copies the array returned by the stub into the caller's buffer, so its contents
               // change after the call.
               reply.readByteArray(buffer);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void onReadData(String text, byte[] rawData, byte codeId, byte[] extraData) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeString(text);
               // Only the array lengths are sent; the contents are filled in from the reply.
               if (rawData == null) {
                  data.writeInt(-1);
               } else {
                  data.writeInt(rawData.length);
               }

               // codeId sits between the two lengths, and the stub reads them in exactly this
               // order.
               data.writeByte(codeId);
               int extraLength;
               if (extraData == null) {
                  extraLength = -1;
               } else {
                  extraLength = extraData.length;
               }

               data.writeInt(extraLength);
               // On fallback, the default implementation receives the caller's own arrays
               // directly, with no copying through parcels.
               if (!this.mRemote.transact(Stub.TRANSACTION_onReadData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onReadData(text, rawData, codeId, extraData);
                  return;
               }

               reply.readException();
               // Fills rawData and then extraData from the reply, matching the order the stub
               // wrote them.
               reply.readByteArray(rawData);
               reply.readByteArray(extraData);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         /**
          * onStart, onStop and onTimeout carry no arguments, so only the interface token is sent.
          */
         public void onStart() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (!this.mRemote.transact(Stub.TRANSACTION_onStart, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onStart();
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void onStop() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (!this.mRemote.transact(Stub.TRANSACTION_onStop, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onStop();
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         public void onTimeout() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               if (!this.mRemote.transact(Stub.TRANSACTION_onTimeout, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onTimeout();
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   /**
    * Ignores every event and has no binder, so it can be passed to Stub.setDefaultImpl to absorb
    * calls the remote does not handle.
    */
   class Default implements IScannerServiceCallback {
      public IBinder asBinder() {
         return null;
      }

      public void onConnect() throws RemoteException {
      }

      public void onDisconnect() throws RemoteException {
      }

      public void onImgBuffer(byte[] buffer, int size) throws RemoteException {
      }

      public void onReadData(String data, byte[] rawData, byte codeId, byte[] extraData) throws RemoteException {
      }

      public void onStart() throws RemoteException {
      }

      public void onStop() throws RemoteException {
      }

      public void onTimeout() throws RemoteException {
      }
   }
}
