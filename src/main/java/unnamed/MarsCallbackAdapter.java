/*
 * Bridges the Mars long-link callbacks to a MarsListener. Each outgoing ChatMessage becomes an Stn
 * task that carries the message as its user context, and req2Buf writes its body out. The answer
 * reaches the listener through buf2Resp, or through onTaskEnd when the task ended with an error.
 * Pushes and link status changes are passed on as they arrive.
 */
package unnamed;

import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Joins the long link's callbacks to the app's listener, and sends its messages as link tasks. */
public class MarsCallbackAdapter implements AppLogic.ICallBack, StnLogic.ICallBack, SdtLogic.ICallBack {
    public final MarsConfig config;
    public final MarsListener listener;

    public MarsCallbackAdapter(MarsConfig config, MarsListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public void sendMessage(ChatMessage message) {
        StnLogic.Task task = new StnLogic.Task();
        task.cmdID = message.cmdId;
        // The message rides on the task, so each later callback can cast userContext back to it.
        task.userContext = message;
        StnLogic.startTask(task);
    }

    @Override
    public String getAppFilePath() {
        return config.getContext().getFilesDir().getAbsolutePath();
    }

    @Override
    public boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect) {
        byte[] body = ((ChatMessage) userContext).body;
        try {
            // A null body is sent as an empty packet rather than failing the task.
            reqBuffer.write(body == null ? new byte[0] : body);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect) {
        listener.onSendResult((ChatMessage) userContext, respBuffer, false);
        return 0;
    }

    @Override
    public int onTaskEnd(int taskID, Object userContext, int errType, int errCode) {
        // Only failed tasks are reported here; successful answers already went out through
        // buf2Resp.
        if (errType != StnLogic.ECT_OK) {
            Logger3.e(MarsConstants.tag, "task " + taskID + " failed: " + errType + "/" + errCode);
            listener.onSendResult((ChatMessage) userContext, null, true);
        }
        return 0;
    }

    @Override
    public void onPush(int cmdid, byte[] data) {
        listener.onReceive(new ChatMessage(cmdid, data));
    }

    @Override
    public void reportConnectInfo(int status, int longlinkstatus) {
        Logger3.d(MarsConstants.tag, "long link status " + longlinkstatus);
        // Connected means the long link's state equals StnLogic.CONNECTED; the status argument is
        // not read.
        listener.onConnectionChanged(longlinkstatus == StnLogic.CONNECTED);
    }

    @Override
    public void reportSignalDetectResults(String resultsJson) {
        Logger3.d(MarsConstants.tag, resultsJson);
    }
}
