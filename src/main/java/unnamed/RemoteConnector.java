package unnamed;

import freemarker.debug.Breakpoint;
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

    public static r31 connect(InetAddress host, int port, String password) throws IOException {
        try {
            Socket sock = new Socket(host, port);
            try {
                ObjectOutputStream out = new ObjectOutputStream(sock.getOutputStream());
                ObjectInputStream in = new ObjectInputStream(sock.getInputStream());

                int version = in.readInt();
                if (version > 220) {
                    throw new IOException("Incompatible protocol version " + version
                            + ". At most 220 was expected.");
                }
                byte[] salt = (byte[]) in.readObject();
                MessageDigest sha = MessageDigest.getInstance("SHA");
                sha.update(password.getBytes("UTF-8"));
                sha.update(salt);
                out.writeObject(sha.digest());
                return new AuthenticatedRemote((r31) in.readObject());
            } finally {
                sock.close();
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public static class AuthenticatedRemote implements r31 {
        public final r31 delegate;

        public AuthenticatedRemote(r31 delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object f(u31 listener) throws RemoteException {
            if (listener instanceof RemoteObject) {
                return delegate.f(listener);
            }
            // Local listeners are wrapped before being handed to the remote side
            return delegate.f(new dm7(listener));
        }

        @Override
        public List a(String templateSourceName) throws RemoteException {
            return delegate.a(templateSourceName);
        }

        @Override
        public void b(Breakpoint breakpoint) throws RemoteException {
            delegate.b(breakpoint);
        }

        @Override
        public Collection c() throws RemoteException {
            return delegate.c();
        }

        @Override
        public void d(String id) throws RemoteException {
            delegate.d(id);
        }

        @Override
        public void e() throws RemoteException {
            delegate.e();
        }

        @Override
        public void g(Object listenerId) throws RemoteException {
            delegate.g(listenerId);
        }

        @Override
        public List h() throws RemoteException {
            return delegate.h();
        }

        @Override
        public void i(Breakpoint breakpoint) throws RemoteException {
            delegate.i(breakpoint);
        }
    }
}
