package unnamed;

import freemarker.debug.EnvironmentSuspendedEvent;
import java.rmi.Remote;
import java.rmi.RemoteException;

/** Told, over RMI, when a template's environment is suspended at a breakpoint. */
public interface DebugListener extends Remote {
    void onSuspended(EnvironmentSuspendedEvent event) throws RemoteException;
}
