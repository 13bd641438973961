/*
 * Stand-in for mPaaS multimedia's perf-log base (served by no registry; its report pipeline is
 * mPaaS's). report() writes one line to the device log under the tag "PerfLog": the case, seed,
 * index, elapsed time, duration and the subclass's params.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

public abstract class PerfLogBase {
    public static final String TAG = "PerfLog";

    public abstract String getCaseId();

    public abstract String getSeedId();

    public String getIndex() {
        return "0";
    }

    public String getElapsed() {
        return "0";
    }

    public String getDuration() {
        return "0";
    }

    public void fillParams(Map<String, String> params) {
    }

    public void report() {
        Map<String, String> params = new TreeMap<>();
        fillParams(params);
        android.util.Log.i(TAG, getCaseId() + " " + getSeedId() + " idx=" + getIndex() + " el=" + getElapsed()
                + " dur=" + getDuration() + " " + params);
    }
}
