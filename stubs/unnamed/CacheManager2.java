/*
 * Stand-in for mPaaS multimedia's cache manager (served by no registry). Its cleaner counts the
 * cleans started and stopped; its reporter counts the reports made (no report server here).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CacheManager2 {
    private static final CleanManager CLEAN = new CleanManager();
    private static final ReportManager REPORT = new ReportManager();

    private CacheManager2() {
    }

    public static CleanManager getCleanManager() {
        return CLEAN;
    }

    public static ReportManager getReportManager() {
        return REPORT;
    }

    public static final class CleanManager {
        public final AtomicInteger started = new AtomicInteger();
        public final AtomicInteger stopped = new AtomicInteger();

        public void startClean() {
            started.incrementAndGet();
        }

        public void stopClean() {
            stopped.incrementAndGet();
        }
    }

    public static final class ReportManager {
        public final AtomicInteger reports = new AtomicInteger();

        public void reportCacheInfo(boolean full) {
            reports.incrementAndGet();
        }

        public void checkBackground() {
        }

        public void reportCacheHitData() {
            reports.incrementAndGet();
        }
    }
}
