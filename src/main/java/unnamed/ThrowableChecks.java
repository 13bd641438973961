package unnamed;

import io.reactivex.exceptions.Exceptions;

public final class ThrowableChecks {
    private ThrowableChecks() {
    }

    /** Rethrows errors that no code should catch (VirtualMachineError, ThreadDeath, LinkageError). */
    public static void throwIfFatal(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
