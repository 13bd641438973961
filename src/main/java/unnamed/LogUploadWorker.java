/*
 * HTTP worker for log-upload requests. It marks its call as a log request and sets request
 * priority 5. It sends the request's own headers unchanged, and on failure it only logs and does
 * not flush upload logs.
 */
package unnamed;

public class LogUploadWorker extends BaseHttpWorker {

	public LogUploadWorker(final HttpManager manager, final CallFactory task) {
		super(manager, task);
		task.setLogRequest(true);
		requestConfig.priority = 5;
	}

	public static final String TAG = "LogHttpWorker";

	@Override
	public void prepareHeaders() {
		setHeaders(getRequest().getAllHeaders());
	}

	@Override
	public void beforeExecute() {
	}

	@Override
	public void onExecuteFail(final Throwable e) {
		LogUtils.error(TAG, "LogHttpWorker. Execute fail.ex=" + e.toString());
	}

	@Override
	public void whenExceptionFlushUploadLog() {
		LogUtils.info(TAG, "whenExceptionFlushUploadLog, upload log request no execute it.");
	}

	@Override
	public void afterExecute() {
	}
}
