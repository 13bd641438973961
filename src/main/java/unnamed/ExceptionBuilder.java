package unnamed;

import android.content.Context;

/**
 * Builds a throwable that reports a state the code should never meet: its message names the
 * case (id) and the details, its one stack frame the method that met it.
 */
public final class ExceptionBuilder {
    private ExceptionBuilder() {
    }

    public static Throwable buildThrowable(Context context, String id, String detail, String method) {
        Exception e = new Exception(id + ": " + detail);
        e.setStackTrace(new StackTraceElement[]{
                new StackTraceElement(context == null ? "app" : context.getPackageName(), method, null, -1)});
        return e;
    }
}
