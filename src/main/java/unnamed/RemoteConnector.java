/*
 * Opens a FreeMarker remote debugger session over a socket. It checks the server's protocol
 * version, answers a salted password challenge with a digest, and returns the server's Debugger
 * wrapped so that local listeners get exported for callbacks. The socket is closed before the
 * method returns in every case, so it serves only this handshake. IOExceptions pass through
 * unchanged. Other failures, such as a missing digest algorithm or an unknown class during
 * deserialization, are wrapped in UndeclaredThrowableException.
 */
package unnamed;

import freemarker.debug.Breakpoint;
import freemarker.debug.Debugger;
import freemarker.debug.DebuggerListener;
import freemarker.debug.impl.RmiDebuggerListenerImpl;
import freemarker.template.utility.UndeclaredThrowableException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.List;

public class RemoteConnector {

    public static Debugger connect(InetAddress host, int port, String password) throws IOException {
        try {
            Socket sock = new Socket(host, port);
            try {
                ObjectOutputStream out = new ObjectOutputStream(sock.getOutputStream());
                // The output stream is created first because ObjectOutputStream writes its header
                // at once, and ObjectInputStream blocks until it reads the peer's header.
                ObjectInputStream in = new ObjectInputStream(sock.getInputStream());

                int version = in.readInt();
                // Any version up to 220 is accepted, including older ones. A higher version aborts
                // before the password is used.
                if (version > 220) {
                    throw new IOException("Incompatible protocol version " + version
                            + ". At most 220 was expected.");
                }
                byte[] salt = (byte[]) in.readObject();
                // The reply is SHA over the UTF-8 password bytes followed by the salt, so the
                // password itself is never written to the socket.
                MessageDigest sha = MessageDigest.getInstance("SHA");
                sha.update(password.getBytes("UTF-8"));
                sha.update(salt);
                out.writeObject(sha.digest());
                // The next object read after the digest is taken as the server's Debugger.
                return new AuthenticatedRemote((Debugger) in.readObject());
            } finally {
                sock.close();
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * Forwards every Debugger call unchanged to the deserialized server object, except
     * addDebuggerListener.
     */
    public static class AuthenticatedRemote implements Debugger {
        public final Debugger delegate;

        public AuthenticatedRemote(Debugger delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object addDebuggerListener(DebuggerListener listener) throws RemoteException {
            // A listener that is already a RemoteObject can be called by the server directly, so
            // it is not wrapped again.
            if (listener instanceof RemoteObject) {
                return delegate.addDebuggerListener(listener);
            }
            // Local listeners are wrapped before being handed to the remote side
            return delegate.addDebuggerListener(new RmiDebuggerListenerImpl(listener));
        }

        @Override
        public List getBreakpoints(String templateSourceName) throws RemoteException {
            return delegate.getBreakpoints(templateSourceName);
        }

        @Override
        public void addBreakpoint(Breakpoint breakpoint) throws RemoteException {
            delegate.addBreakpoint(breakpoint);
        }

        @Override
        public Collection getSuspendedEnvironments() throws RemoteException {
            return delegate.getSuspendedEnvironments();
        }

        @Override
        public void removeBreakpoints(String id) throws RemoteException {
            delegate.removeBreakpoints(id);
        }

        @Override
        public void removeBreakpoints() throws RemoteException {
            delegate.removeBreakpoints();
        }

        @Override
        public void removeDebuggerListener(Object listenerId) throws RemoteException {
            delegate.removeDebuggerListener(listenerId);
        }

        @Override
        public List getBreakpoints() throws RemoteException {
            return delegate.getBreakpoints();
        }

        @Override
        public void removeBreakpoint(Breakpoint breakpoint) throws RemoteException {
            delegate.removeBreakpoint(breakpoint);
        }
    }
}
