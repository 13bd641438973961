package unnamed;

/** Turns a thread's stack into text for the logs. */
public final class StackTraceUtils {
    private StackTraceUtils() {
    }

    /** One frame a line, headed by who asked; null for an empty stack. */
    public static CharSequence formatStackTrace(Object caller, StackTraceElement[] stack) {
        if (stack == null || stack.length == 0) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        text.append(caller == null ? "" : caller.getClass().getSimpleName()).append(" stack:\n");
        for (StackTraceElement frame : stack) {
            text.append("\tat ").append(frame).append('\n');
        }
        return text;
    }
}
