/*
 * Defines a Binder interface for reading an enabled flag and four strings (token, name, user id,
 * avatar URL) across processes. Stub is the receiving side: onTransact maps each transaction code
 * to the matching method of a subclass and writes its result into the reply. Proxy is the calling
 * side: each method writes an interface token, calls transact with the same code and reads the
 * reply. asInterface chooses between a local object and a Proxy, and both sides must use the same
 * transaction constants for a call to reach the right method.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteInfoService extends IInterface {

    public boolean isEnabled() throws RemoteException;
    public java.lang.String getToken() throws RemoteException;
    public java.lang.String getName() throws RemoteException;

    public java.lang.String getUserId() throws RemoteException;
    public java.lang.String getAvatarUrl()throws RemoteException ;
    /**
     * Subclasses implement the five methods; Binder then routes incoming calls to them through
     * onTransact.
     */
    public abstract static class Stub extends android.os.Binder implements RemoteInfoService {
        /**
         * Computed once through decode when the class loads.
         */
        public static final java.lang.String DESCRIPTOR = decode("", 38);
        /**
         * Casts an IBinder object into this interface,
         * generating a proxy if needed.
         */
        public static RemoteInfoService asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object itself when the binder lives in the same
            // process, so calls skip parceling; otherwise a Proxy wraps the binder.
            android.os.IInterface iin = obj.queryLocalInterface(decode("", 103));
            if (((iin != null) && (iin instanceof RemoteInfoService))) {
                return ((RemoteInfoService) iin);
            }
            return new RemoteInfoService.Stub.Proxy(obj);
        }
        /**
         * Turns str into text in two stages: each pair of characters becomes one byte, the high
         * nibble from the first character's position in onelevelkey and the low nibble from the
         * second's; then the bytes are unchained by XOR. A trailing odd character is ignored, and
         * any exception is printed and gives an empty string.
         */
        public static String decode(String str, int exKey) {
            String onelevelkey = "";
            try {
                int len = str.length() / 2;
                char[] b = str.toCharArray(); // two characters per byte
                byte[] out = new byte[len];
                for (int i = 0; i < len; i++) {
                    byte high = (byte) (onelevelkey.indexOf(b[2 * i]) << 4);
                    byte low = (byte) onelevelkey.indexOf(b[2 * i + 1]);
                    out[i] = (byte) (high | low);
                }
                //转到二级解密
                byte exkey = (byte) (exKey ^ 0x24);
                // out[0] is read unconditionally, so an input shorter than two characters throws
                // here and falls to the catch.
                byte first = out[0];
                out[0] = (byte) (first ^ 0x30);
                byte value = out[0];
                // Each byte is XORed with the already decoded byte before it and with exkey, so
                // bytes must be done left to right; e.g. value 0x41, out[i] 0x05, exkey 0x02 give
                // 0x46.
                for (int i = 1; i < out.length; i++) {
                    out[i] = (byte) (value ^ out[i] ^ exkey);
                    value = out[i];
                }
                return new String(out, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        /**
         * Caller-side implementation that forwards each call to the wrapped binder; the binder is
         * its only state.
         */
        public static class Proxy implements RemoteInfoService {
            public android.os.IBinder remote;
            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally on every exit,
                // including the early return to the default implementation.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    // The receiving side checks this token with enforceInterface before running
                    // the method.
                    _data.writeInterfaceToken(decode("", 103));
                    boolean _status = remote.transact(Stub.TRANSACTION_isEnabled, _data, _reply, 0);
                    // transact returning false means the code was not handled; only then, and only
                    // if a default implementation is set, the call goes to it instead of reading
                    // the reply.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isEnabled();
                    }
                    // readException rethrows any exception the remote side wrote, so the result is
                    // read only after a successful call.
                    _reply.readException();
                    // The boolean travels as an int: any non-zero value reads as true, matching
                    // the 1 or 0 that onTransact writes.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
            /**
             * Same sequence as isEnabled, except the reply carries a string read with readString.
             */
            @Override
            public java.lang.String getToken() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(decode("", 86));
                    boolean _status = remote.transact(Stub.TRANSACTION_getToken, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getToken();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getName() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(decode("", 55));
                    boolean _status = remote.transact(Stub.TRANSACTION_getName, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getName();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getUserId() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(decode("", 37));
                    boolean _status = remote.transact(Stub.TRANSACTION_getUserId, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getUserId();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getAvatarUrl() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(decode("", 68));
                    boolean _status = remote.transact(Stub.TRANSACTION_getAvatarUrl, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getAvatarUrl();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same two-stage decoding as Stub.decode but with 0x13 for the first byte and 6 for
             * exKey, so one input gives a different first byte through each; unqualified decode
             * calls inside Proxy resolve to this method.
             */
            public static String decode(String str, int exKey) {
                String onelevelkey = "";
                try {
                    int len = str.length() / 2;
                    char[] b = str.toCharArray(); // two characters per byte
                    byte[] out = new byte[len];
                    for (int i = 0; i < len; i++) {
                        byte high = (byte) (onelevelkey.indexOf(b[2 * i]) << 4);
                        byte low = (byte) onelevelkey.indexOf(b[2 * i + 1]);
                        out[i] = (byte) (high | low);
                    }

                    //转到二级解密
                    byte exkey = (byte) (exKey ^ 6);
                    byte first = out[0];
                    out[0] = (byte) (first ^ 0x13);
                    byte value = out[0];
                    for (int i = 1; i < out.length; i++) {
                        out[i] = (byte) (value ^ out[i] ^ exkey);
                        value = out[i];
                    }

                    return new String(out, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
            /**
             * Fallback for Proxy methods when transact reports a code unhandled; null until some
             * code assigns it.
             */
            public static RemoteInfoService sDefaultImpl;

        }
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and not in declaration order: isEnabled 0,
         * getUserId 1, getAvatarUrl 2, getToken 3, getName 4.
         */
        static final int TRANSACTION_isEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getUserId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getAvatarUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        public static RemoteInfoService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,int flags) throws android.os.RemoteException {
            // Decoded on every call and used both to answer INTERFACE_TRANSACTION and to check the
            // token of each method call.
            java.lang.String descriptor = decode("", 103);
            switch (code) {
                // The system's descriptor query is answered without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isEnabled:{
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from descriptor.
                    data.enforceInterface(descriptor);
                    boolean _result = this.isEnabled();
                    // writeNoException goes first so the Proxy's readException finds no error
                    // ahead of the value.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getToken: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;

                }
                case TRANSACTION_getName: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUserId:{
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getUserId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getAvatarUrl :{
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getAvatarUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }

            }
            // Codes not listed fall to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
