/*
 * Runs service and support classes under Robolectric with the stock Application. It covers
 * provider singletons chosen by configured class names, a hashing byte source, a string-to-URI
 * loader, the Bio service base, a data reporter, image-mark perf logs, a cache-clean scheduler, a
 * log-upload worker, a file-range entity and the DTN config listener. Some tests change static
 * settings or read shared singletons, so they take baselines or set what they need before acting.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryServicesTest {
    /** A configured replacement of the cloud service. */
    public static class OtherCloud implements CloudService {
    }

    @Test
    public void providersGiveTheDefaultOrTheConfiguredClass() {
        assertTrue(ProviderFactory.getInstance().get() instanceof DefaultProvidedService);
        // Two calls return the same object, so the factory keeps one instance.
        assertSame(ProviderFactory.getInstance().get(), ProviderFactory.getInstance().get());
        assertTrue(ServiceProviderSingleton.getInstance().get() instanceof DefaultServiceProvider);
        // A name that matches no class makes the provider fall back to its built-in implementation
        // instead of failing.
        ServiceConfig.SECONDARY_SERVICE_CLASS = "no.such.Service";
        assertTrue(SecondaryServiceProvider.getInstance().get() instanceof SecondaryServiceImpl);
        // OtherCloud is public and static with an implicit no-argument constructor, so it can be
        // created from its name. getName gives the binary name, with a '$' for the nested class,
        // which is the form a class lookup expects.
        ServiceConfig.CLOUD_SERVICE_CLASS = OtherCloud.class.getName();
        assertTrue(CloudServiceProvider.getInstance().get() instanceof OtherCloud);
    }

    @Test
    public void digestingSourceHashesWhatPassesThrough() throws Exception {
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        // The position is held in an array because the lambda may not reassign a captured local.
        int[] at = {0};
        // Each call hands out at most count bytes and returns -1 once the data is used up; with
        // 7000 per call the calls give 7000, 7000, 6000, then -1.
        Source2 bytes = (sink, count) -> {
            int n = (int) Math.min(count, data.length - at[0]);
            if (n == 0) {
                return -1;
            }
            sink.write(data, at[0], n);
            at[0] += n;
            return n;
        };
        DigestingSource md5 = DigestingSource.newMd5(bytes);
        Buffer2 sink = new Buffer2();
        // This byte is in the sink before any read, so it counts in the sink's size of 20001 but
        // not in the digest, which covers only the 20000 bytes that came through the source.
        sink.write(new byte[] {9}, 0, 1);
        while (md5.N(sink, 7000) != -1) {
        }
        assertEquals(20001, sink.size);
        // The expected value is the JDK's MD5 of the same data, wrapped as an okio ByteString.
        assertEquals(com.mpaas.thirdparty.okio.ByteString.of(MessageDigest.getInstance("MD5").digest(data)), md5.hash());
    }

    @Test
    public void stringUriLoaderParsesPathsAndAsksTheUriLoader() {
        // This loader accepts only file-scheme URIs and returns the path plus the width, so the
        // result shows which URI the string loader built.
        DataLoader<Uri, String> files = new DataLoader<Uri, String>() {
            @Override
            public boolean canHandle(Uri uri) {
                return "file".equals(uri.getScheme());
            }

            @Override
            public LoadResult<String> buildLoad(Uri uri, int width, int height, DecodeOptions options) {
                return new LoadResult<>(uri, uri.getPath() + "@" + width);
            }
        };
        StringUriLoader<String> loader = new StringUriLoader<>(files);
        // A bare path becomes a file URI that this loader accepts; the https address and the empty
        // string are not handed on and give null.
        assertEquals("/sdcard/a.jpg@80", loader.buildLoad("/sdcard/a.jpg", 80, 80, new DecodeOptions()).data);
        assertNull(loader.buildLoad("https://host/a.jpg", 80, 80, new DecodeOptions()));
        assertNull(loader.buildLoad("", 80, 80, new DecodeOptions()));
    }

    @Test
    public void bioServiceAnswers3002WithoutARequestService() {
        BioServiceManager manager = new BioServiceManager();
        BioServiceBase<String> service = new BioServiceBase<String>(manager) {
            @Override
            public BioResult handleRequest(BioRequest request) {
                return null;
            }
        };
        // 3002 is what callService returns while the manager has no BioRequestService registered.
        assertEquals(3002, service.callService("face", false).resultCode);
        // Once a service is registered, the request and the remote flag reach it, as the returned
        // message shows.
        manager.putBioService(BioRequestService.class, (request, remote) -> {
            BioResult r = new BioResult();
            r.message = request + (remote ? "@remote" : "@local");
            return r;
        });
        assertEquals("face@remote", service.callService("face", true).message);
        // A null manager is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new BioServiceBase<String>(null) {
            @Override
            public BioResult handleRequest(BioRequest request) {
                return null;
            }
        });
    }

    @Test
    public void dataReporterNeedsAContextAndReportsThroughItsChannel() throws Exception {
        // No reporter is made without a context.
        assertNull(DataReporter.getInstance(null, "key"));
        Reporter reporter = DataReporter.getInstance(RuntimeEnvironment.getApplication(), "key");
        ReportData data = new ReportData();
        data.type = "env";
        ReportResult result = reporter.report(data);
        // With no server available the report fails with code NO_SERVER rather than throwing.
        assertFalse(result.success);
        assertEquals("NO_SERVER", result.code);
        assertThrows(JSONException.class, () -> reporter.logCollect("not json"));
    }

    @Test
    public void imageMarkPerfLogsFillTheirParams() {
        AddImageMarkPerfLog add = new AddImageMarkPerfLog();
        add.mediaId = "m1";
        add.pointX = 3;
        add.report();
        Map<String, String> params = new HashMap<>();
        add.fillParams(params);
        assertEquals("m1", params.get("mid"));
        assertEquals("3", params.get("px"));
        // pointY was never set, so its parameter is the text "null" and not a missing key.
        assertEquals("null", params.get("py"));
        // report() has run, so getDuration gives a non-negative number as text.
        assertTrue(Long.parseLong(add.getDuration()) >= 0);
        LoadImageMarkPerfLog load = new LoadImageMarkPerfLog(new PerfLogTag("chat"));
        load.percent = 50;
        Map<String, String> loaded = new HashMap<>();
        load.fillParams(loaded);
        // The tag given at construction fills the bz parameter.
        assertEquals("chat", loaded.get("bz"));
        assertEquals("50", loaded.get("per"));
        assertEquals("UC-MM-C42", load.getCaseId());
    }

    @Test
    public void cacheCleanSchedulerStartsOnlyWhenSwitchedOn() throws Exception {
        CacheManager2.CleanManager clean = CacheManager2.getCleanManager();
        // The clean manager is shared, so the test works from its current counts rather than from
        // zero.
        int started = clean.started.get();
        int stopped = clean.stopped.get();
        CacheCleanScheduler scheduler = new CacheCleanScheduler();
        scheduler.scheduleClean();
        // With the clean switch off, scheduleClean posts no start message.
        assertFalse(scheduler.handler.hasMessages(scheduler.START_CLEAN_WHAT));
        scheduler.cancelClean();
        // Stopping completes off the test thread; the loop polls up to 100 times at 20 ms, about 2
        // seconds in all.
        for (int i = 0; i < 100 && clean.stopped.get() == stopped; i++) {
            Thread.sleep(20);
        }
        assertEquals(stopped + 1, clean.stopped.get());
        // Cancelling stops the manager once and starts nothing.
        assertEquals(started, clean.started.get());
        // Turning the switch on is what lets the next scheduleClean start a clean.
        AppSettings.getInstance().getCleanConfig().cleanSwitch = 1;
        scheduler.scheduleClean();
        for (int i = 0; i < 100 && clean.started.get() == started; i++) {
            Thread.sleep(20);
        }
        assertTrue(clean.started.get() > started);
    }

    @Test
    public void logUploadWorkerSendsTheRequestHeadersAndLogsAFailure() {
        // Nothing is expected to answer on port 1 of the local host, so the call fails.
        HttpGet get = new HttpGet("http://127.0.0.1:1/log");
        get.addHeader("X-Log", "1");
        CallFactory task = new CallFactory(get);
        LogUploadWorker worker = new LogUploadWorker(new HttpManager(), task);
        assertTrue(task.isLogRequest());
        // A request that the task marks as a log request gets priority 5.
        assertEquals(5, worker.requestConfig.priority);
        // The failed call yields null instead of an exception, and the request's headers are still
        // available from the worker.
        assertNull(worker.call());
        assertEquals("1", worker.getHeaders()[0].getValue());
    }

    @Test
    public void rangeFileEntityWritesOnlyItsRange() throws Exception {
        File file = File.createTempFile("range", ".txt");
        Files.write(file.toPath(), "0123456789".getBytes());
        long[] progress = {0};
        // The range includes both ends: bytes 2 to 5 of "0123456789" are "2345", 4 bytes, and the
        // listener's last report is 4 bytes written.
        RangeFileEntity part = new RangeFileEntity(file, "text/plain", 2, 5, w -> progress[0] = w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        part.writeTo(out);
        assertEquals("2345", out.toString());
        assertEquals(4, part.getContentLength());
        assertEquals(4, progress[0]);
        assertEquals("text/plain", part.b());
        // An end of -1 reads to the end of the file, so from offset 7 that is "789", 3 bytes; both
        // the content type and the listener may be null.
        RangeFileEntity rest = new RangeFileEntity(file, null, 7, -1, null);
        assertEquals(3, rest.getContentLength());
        assertArrayEquals("789".getBytes(), writeAll(rest));
    }

    private static byte[] writeAll(RangeFileEntity entity) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        return out.toByteArray();
    }

    @Test
    public void dtnConfigIsParsedWholeOrNotAtAll() {
        // The application context is set globally before the listener is used.
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        int[] parsed = {0};
        DtnConfigChangedListener listener = new DtnConfigChangedListener() {
            @Override
            public void onConfigParsed() {
                parsed[0]++;
            }

            @Override
            public String getKey() {
                return "dtn";
            }
        };
        listener.config = new DtnConfig();
        // dtn_switch "64" gives enabled and stayConnections true, and the empty host in the
        // blacklist is dropped, leaving one entry.
        listener.onConfigChanged("dtn", "{\"dtn_switch\":\"64\",\"blacklist\":{\"host\":[\"a.example\",\"\"]}}");
        assertEquals(1, parsed[0]);
        assertTrue(listener.config.enabled);
        assertEquals("[a.example]", listener.config.hostBlacklist.toString());
        assertTrue(listener.config.stayConnections);
        // Text that is not JSON is ignored as a whole: onConfigParsed is not called again, no
        // update stays pending and the earlier values remain.
        listener.onConfigChanged("dtn", "not json");
        assertEquals(1, parsed[0]);
        assertFalse(listener.pendingUpdate);
        assertEquals("64", listener.config.dtnSwitch);
        listener.preconnect(true);
        // With the parsed config in place, preconnect(true) hands two targets to the preconnector.
        assertEquals(2, Dtn2Preconnector.lastTargets.length);
    }
}
