/*
 * Exports a local DebugListener as an RMI remote object, forwarding each suspension event to it
 * unchanged. The UnicastRemoteObject constructor exports the object, and unreferenced() unexports
 * it once the RMI runtime sees no remote references left.
 */
package unnamed;

import freemarker.debug.EnvironmentSuspendedEvent;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

/**
 * Wraps a {@link DebugListener} into an RMI remote object.
 */
public class RemoteDebugListener extends UnicastRemoteObject implements DebugListener, Unreferenced {

    public static final long SERIAL_VERSION = 1L;

    public static final FileInfo LOGGER = FileInfo.getLogger("freemarker.debug.client");

    public final DebugListener listener;

    public RemoteDebugListener(DebugListener listener) throws RemoteException {
        this.listener = listener;
    }

    @Override
    public void unreferenced() {
        try {
            // With false, unexport is not forced while calls are in progress.
            // NoSuchObjectException means the object is not exported, and it is only logged.
            UnicastRemoteObject.unexportObject(this, false);
        } catch (NoSuchObjectException e) {
            LOGGER.error("Failed to unexport RMI debugger listener", e);
        }
    }

    @Override
    public void onSuspended(EnvironmentSuspendedEvent suspendedEvent) throws RemoteException {
        listener.onSuspended(suspendedEvent);
    }

}
