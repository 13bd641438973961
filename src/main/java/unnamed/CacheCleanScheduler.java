/*
 * Schedules and cancels cache cleaning through a Handler on TaskService's common looper. When the
 * clean switch in the settings is on, scheduleClean posts a delayed start message. cancelClean
 * drops any pending start and posts a stop. The handler passes the start to a TaskService worker,
 * while the stop runs directly on the looper thread. reportCacheStatus sends cache reports on a
 * worker.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.image.assist.MemoryMonitor;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.thread.TaskService;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class CacheCleanScheduler {

    public static final Logger LOG = LoggerFactory.getLogger(CacheCleanScheduler.class.getSimpleName());

    /**
     * Message codes for the handler below; every send, remove and check must use the same code.
     */
    public final int START_CLEAN_WHAT = 3;
    public final int STOP_CLEAN_WHAT = 31;
    public Handler handler = new Handler(TaskService.INS.commonLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_CLEAN_WHAT:
                    getLogger().d("recv MSG_CLEAN_CACHE_V2 ");
                    // startClean runs on a TaskService worker rather than on the looper thread,
                    // and any Throwable is logged instead of escaping.
                    TaskService.INS.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CacheManager2.getCleanManager().startClean();
                            } catch (Throwable thr) {
                                getLogger().w("startClean exp=" + thr.toString());
                            }
                        }
                    });
                    break;
                case STOP_CLEAN_WHAT:
                    getLogger().d("recv MSG_CLEAN_CACHE_V2_STOP ");
                    try {
                        // Unlike the start, this runs inline on the looper thread.
                        CacheManager2.getCleanManager().stopClean();
                    } catch (Throwable thr) {
                        getLogger().w("stopClean exp=" + thr.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void scheduleClean() {
        CleanConfig config = AppSettings.getInstance().getCleanConfig();
        // Only a switch value of exactly 1 enables cleaning; any other value queues nothing.
        if (config.cleanSwitch == 1) {
            // Removing the pending start first makes repeated calls restart the delay instead of
            // queuing several cleans; for example, delaySeconds 30 waits 30000 ms, and the long
            // multiply avoids int overflow.
            handler.removeMessages(START_CLEAN_WHAT);
            // delay is configured in seconds
            handler.sendEmptyMessageDelayed(START_CLEAN_WHAT, config.delaySeconds * 1000L);
        }
    }

    public void cancelClean() {
        if (handler.hasMessages(START_CLEAN_WHAT)) {
            handler.removeMessages(START_CLEAN_WHAT);
        }
        // The stop message is always sent, even when no clean was pending
        handler.sendEmptyMessage(STOP_CLEAN_WHAT);

        MemoryMonitor.r();
    }

    public static Logger getLogger() {
        return LOG;
    }

    public void reportCacheStatus() {
        TaskService.INS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The three report calls share one try, so a Throwable from an earlier call
                    // skips the later ones.
                    CacheManager2.getReportManager().reportCacheInfo(true);

                    // 检测background
                    CacheManager2.getReportManager().checkBackground();

                    // 上报cache hit数据
                    CacheManager2.getReportManager().reportCacheHitData();
                } catch (Throwable thr) {
                    getLogger().w("onReceive leave, error, t: " + thr);
                }
            }
        });
    }
}
