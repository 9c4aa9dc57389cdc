/*
 * Lets a client register and unregister scanner callbacks with a service over binder, with a
 * boolean result for each request. A client turns the service's IBinder into an IScannerService
 * through Stub.asInterface. Calls on the Proxy are packed into Parcels and sent with transact. The
 * service's Stub subclass unpacks them in onTransact and writes the boolean back as an int.
 * Default is a no-op implementation that answers false to both requests.
 */
package com.eltevio.scannerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScannerService extends IInterface {
   boolean addCallback(IScannerServiceCallback callback) throws RemoteException;

   boolean removeCallback(IScannerServiceCallback callback) throws RemoteException;

   public abstract static class Stub extends Binder implements IScannerService {
      private static final String DESCRIPTOR = "com.eltevio.scannerservice.IScannerService";
      /**
       * These transaction codes are shared by Proxy and Stub, and both ends of a call must use the
       * same number for each method. Otherwise onTransact routes the call to the wrong case or
       * hands it to the superclass.
       */
      static final int TRANSACTION_addCallback = 1;
      static final int TRANSACTION_removeCallback = 2;

      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }

      public static IScannerService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process, queryLocalInterface returns the Stub itself, so calls reach it
            // directly without parceling. Otherwise the binder is wrapped in a Proxy that marshals
            // each call.
            return localInterface != null && localInterface instanceof IScannerService ? (IScannerService)localInterface : new Proxy(binder);
         }
      }

      public static IScannerService getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      /**
       * Returns true only on the first call with a non-null impl. A null impl leaves the default
       * unset and returns false, and any call after one has been stored throws.
       */
      public static boolean setDefaultImpl(IScannerService impl) {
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
         boolean removed;
         boolean added;
         switch (code) {
            case TRANSACTION_addCallback:
               // Rejects a call whose interface token does not match DESCRIPTOR before any
               // argument is read.
               data.enforceInterface(DESCRIPTOR);
               // A null binder in the parcel reaches addCallback as a null callback, because
               // asInterface returns null for it.
               added = this.addCallback(com.eltevio.scannerservice.IScannerServiceCallback.Stub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               // Booleans cross as ints, 1 for true and 0 for false, and the proxy treats any
               // nonzero value as true.
               reply.writeInt(added ? 1 : 0);
               return true;
            case TRANSACTION_removeCallback:
               data.enforceInterface(DESCRIPTOR);
               removed = this.removeCallback(com.eltevio.scannerservice.IScannerServiceCallback.Stub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               reply.writeInt(removed ? 1 : 0);
               return true;
            // Answers the binder framework's query for this interface's descriptor.
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      private static class Proxy implements IScannerService {
         public static IScannerService sDefaultImpl;
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public boolean addCallback(IScannerServiceCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               // Flag 0 makes the call wait for the reply. If the remote does not handle the code
               // and a default implementation is set, the default serves the call locally and no
               // reply is read.
               if (!this.mRemote.transact(TRANSACTION_addCallback, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().addCallback(callback);
               }

               // Rethrows any exception the stub wrote into the reply, and only then is the
               // boolean read.
               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }

         public boolean removeCallback(IScannerServiceCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken(DESCRIPTOR);
               data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               if (!this.mRemote.transact(TRANSACTION_removeCallback, data, reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().removeCallback(callback);
               }

               reply.readException();
               return reply.readInt() != 0;
            } finally {
               reply.recycle();
               data.recycle();
            }
         }
      }
   }

   /**
    * Refuses every registration and removal and has no binder, so it can be passed to
    * Stub.setDefaultImpl.
    */
   class Default implements IScannerService {
      public boolean addCallback(IScannerServiceCallback callback) throws RemoteException {
         return false;
      }

      public IBinder asBinder() {
         return null;
      }

      public boolean removeCallback(IScannerServiceCallback callback) throws RemoteException {
         return false;
      }
   }
}
