/*
 * LogDelegate that discards every call. All logging, flush and parameter methods have empty
 * bodies, getReleaseCode returns an empty string, and isUploadEnabled returns false for any input.
 * It can be used wherever a LogDelegate is required without producing output.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Noop Logger
 */

public class NoopLogger implements LogDelegate {

    @Override
    public void debug(String tag, String msg) {

    }

    @Override
    public void info(String tag, String msg) {

    }

    @Override
    public void warn(String tag, String msg) {

    }

    @Override
    public void warn(String tag, String msg, Throwable e) {

    }

    @Override
    public void warn(String tag, Throwable t) {

    }

    @Override
    public void error(String tag, String msg) {

    }

    @Override
    public void error(String tag, Throwable t) {

    }

    @Override
    public void error(String tag, String msg, Throwable t) {

    }

    @Override
    public void fatal(String tag, Throwable t) {

    }

    @Override
    public void verbose(String tag, String msg) {

    }

    @Override
    public void logInfoTag(String tag, String msg) {

    }

    @Override
    public void flush() {

    }

    @Override
    public String getReleaseCode() {
        // Returns an empty string, not null.
        return "";
    }

    @Override
    public boolean isUploadEnabled(ArrayList<Integer> integers) {
        // Ignores its argument, even null, and always reports upload as disabled.
        return false;
    }

    @Override
    public void putBizExternParams(String key, String value) {

    }
}
