/* Stand-in for mPaaS multimedia's perf-log tag (served by no registry): the business that logs. */
package unnamed;

public final class PerfLogTag {
    public final String biz;

    public PerfLogTag(String biz) {
        this.biz = biz;
    }
}
