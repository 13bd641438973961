/*
 * Stand-in for mPaaS multimedia's tagged perf log (served by no registry): its params start with
 * the tag's business ("bz"); netType is the network kind the subclass reports.
 */
package unnamed;

import java.util.Map;

public abstract class BasePerfLog extends PerfLogBase {
    public final PerfLogTag tag;
    public long netType;

    public BasePerfLog(PerfLogTag tag) {
        this.tag = tag;
    }

    @Override
    public void fillParams(Map<String, String> extendMap) {
        extendMap.put("bz", tag == null ? "null" : tag.biz);
    }
}
