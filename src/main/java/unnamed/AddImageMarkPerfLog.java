/*
 * Records the parameters and timing of one performance case, identified by case id UC-MM-C41 and
 * seed id AddImageMarkPerf. The constructor stamps the start time, and report() turns it into a
 * duration before passing on to the base class. fillParams writes every field into the map under
 * the same short key as its @PerfField name.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product",
        Product = ":android-phone-mobilecommon-multimediabiz")
@PerfCase(caseId = "UC-MM-C41",seedId = "AddImageMarkPerf")
public class AddImageMarkPerfLog extends PerfLogBase {

    /**
     * Set at construction, so the reported duration runs from object creation to the report()
     * call.
     */
    public long startTime;

    public AddImageMarkPerfLog() {
        this.startTime = System.currentTimeMillis();
    }

    @PerfIndex
    public int index = 0;

    @PerfElapsed
    public long elapsedTime = 0L;

    @PerfField(name="mid")
    public String mediaId;

    /**
     * Stays 0 until report() runs, so getDuration returns "0" before then.
     */
    @PerfDuration
    public long duration;

    /**
     * These defaults (position 5, transparency 80, 100 by 100 mark) are reported as they are
     * unless a caller changes them.
     */
    @PerfField(name="pos")
    public int position = 5;

    @PerfField(name="tr")
    public int transparency = 80;

    @PerfField(name="mw")
    public int markWidth = 100;
    @PerfField(name="mh")
    public int markHeight = 100;

    /**
     * Boxed Integer fields may be left unset. String.valueOf then writes the text "null" for them,
     * as it does for unset String fields.
     */
    @PerfField(name="px")
    public Integer pointX;
    @PerfField(name="py")
    public Integer pointY;

    @PerfField(name="per")
    public Integer percent;

    @PerfField(name="nt")
    public long netType;

    @PerfField(name="bz")
    public String bizInfo;

    @PerfField(name="ti")
    public String traceId;

    @Override
    public String getCaseId() {
        return "UC-MM-C41";
    }

    @Override
    public String getIndex() {
        return String.valueOf(index);
    }

    @Override
    public String getElapsed() {
        return String.valueOf(elapsedTime);
    }

    @Override
    public void report() {
        // Computed before delegating, so getDuration returns the elapsed time from then on. A
        // second call recomputes it from the same start time.
        this.duration = System.currentTimeMillis() - startTime;
        super.report();
    }

    @Override
    public String getSeedId() {
        return "AddImageMarkPerf";
    }

    @Override
    public String getDuration() {
        return String.valueOf(duration);
    }

    @Override
    public void fillParams(Map<String, String> params) {
        // Adds all eleven keys on every call, whether or not the values were set.
        params.put("mid", String.valueOf(mediaId));
        params.put("pos", String.valueOf(position));
        params.put("tr", String.valueOf(transparency));
        params.put("mw", String.valueOf(markWidth));
        params.put("mh", String.valueOf(markHeight));
        params.put("px", String.valueOf(pointX));
        params.put("py", String.valueOf(pointY));
        params.put("per", String.valueOf(percent));
        params.put("nt", String.valueOf(netType));
        params.put("bz", String.valueOf(bizInfo));
        params.put("ti", String.valueOf(traceId));
    }
}
