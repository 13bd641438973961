/*
 * Declares the calls a log backend must answer: leveled lines under a tag, with a message, a
 * throwable or both, plus flushing, a release code, an upload check on a list of integers and
 * extra string parameters.
 */
package unnamed;

import java.util.ArrayList;

/** Where the app's log calls go: levels by tag, flushing, and the upload switches. */
public interface LogDelegate {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable e);

    void warn(String tag, Throwable t);

    void error(String tag, String msg);

    void error(String tag, Throwable t);

    void error(String tag, String msg, Throwable t);

    void fatal(String tag, Throwable t);

    void verbose(String tag, String msg);

    void logInfoTag(String tag, String msg);

    void flush();

    String getReleaseCode();

    boolean isUploadEnabled(ArrayList<Integer> integers);

    void putBizExternParams(String key, String value);
}
