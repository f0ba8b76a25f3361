/*
 * Defines a Binder interface with one call, sendMessage, which passes a string across and gets a
 * boolean back. Stub is the receiving side: a subclass implements sendMessage, and onTransact
 * unpacks incoming parcels and calls it. asInterface gives callers either that local object or a
 * Proxy, which packs the string into a parcel and sends it through the IBinder. Proxy and
 * onTransact must write and read the interface token, the string and the int result in the same
 * order.
 */
package com.norvolia.com.newe.server.neweserver;

import android.os.IBinder;

public interface IBackService extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.norvolia.com.newe.server.neweserver.IBackService {
        private static final String DESCRIPTOR = "com.norvolia.com.newe.server.neweserver.IBackService";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.norvolia.com.newe.server.neweserver.IBackService interface,
         * generating a proxy if needed.
         */
        public static com.norvolia.com.newe.server.neweserver.IBackService asInterface(android.os.IBinder obj) {
            // A null binder yields a null interface rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // A local interface means the implementation is in this process, so calls reach it
            // directly without parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.norvolia.com.newe.server.neweserver.IBackService))) {
                return ((com.norvolia.com.newe.server.neweserver.IBackService) iin);
            }
            return new com.norvolia.com.newe.server.neweserver.IBackService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers a descriptor query so the other side can confirm which interface this
                // binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    // Throws SecurityException if the caller's interface token differs from
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.sendMessage(_arg0);
                    reply.writeNoException();
                    // The boolean travels as the int 1 or 0, which Proxy reads back as true for
                    // any non-zero value.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.norvolia.com.newe.server.neweserver.IBackService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean sendMessage(java.lang.String order) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(order);
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    // Rethrows any exception the receiving side wrote before the result is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * The only call code; Proxy and onTransact both use it to match requests.
         */
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public boolean sendMessage(java.lang.String order) throws android.os.RemoteException;
}
