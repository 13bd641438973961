/*
 * Owns one Mars connection. The constructor loads the Mars library and sets the MarsConstants tag
 * and keys for chat room (2) or IM (1). connect registers one MarsCallbackAdapter with the
 * AppLogic, StnLogic and SdtLogic callbacks and starts the long link, and destroy drops the
 * adapter and shuts Mars down once. Both getters share one static instance, so whichever getter is
 * called first fixes the flag for the other.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.aig.im.core.Key;
import com.tencent.mars.BaseEvent;
import com.tencent.mars.Mars;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;

import java.util.ArrayList;

public class MarsServiceManager {


    public MarsCallbackAdapter callbackAdapter;
    /**
     * Starts true, so calling destroy before any connect only clears the adapter.
     */
    public boolean destroyed = true;
    public static MarsServiceManager instance;

    public MarsServiceManager(int imFlag) {

        Mars.loadDefaultMarsLibrary();

        Key.init();
        // Any flag other than 1 or 2 leaves the MarsConstants values unchanged.
        if (imFlag == 2) {
            MarsConstants.tag = "PPCR";
            MarsConstants.key = Key.getKey1();
            MarsConstants.bodyKey = Key.getBodyKey1();
        } else if (imFlag == 1) {
            MarsConstants.tag = "PPIM";
            MarsConstants.key = Key.getKey();
            MarsConstants.bodyKey = Key.getBodyKey();
        }
    }


    public static MarsServiceManager getChatRoomInstance() {
        if (instance == null) {
            instance = new MarsServiceManager(2);
        }
        return instance;
    }

    public static MarsServiceManager getImInstance() {
        if (instance == null) {
            instance = new MarsServiceManager(1);
        }
        return instance;
    }

    /**
     * 连接服务器
     */
    public void connect(MarsConfig marsConfig, MarsListener listener) {
        // A second connect first runs destroy, so Mars.onDestroy comes before the new init.
        if (!destroyed || callbackAdapter != null) {
            destroy();
        }
        Logger3.d(MarsConstants.tag, "connect");
        callbackAdapter = new MarsCallbackAdapter(marsConfig, listener);
        AppLogic.setCallBack(callbackAdapter);
        StnLogic.setCallBack(callbackAdapter);
        SdtLogic.setCallBack(callbackAdapter);
        Mars.init(marsConfig.getContext().getApplicationContext(), new Handler(Looper.getMainLooper()));
        destroyed = false;
        Logger3.d(MarsConstants.tag, marsConfig.getHost() + ":" + marsConfig.getPort());

        //long link 's IP:PORT
        StnLogic.setLonglinkSvrAddr(marsConfig.getHost(), new int[]{marsConfig.getPort()});
        //set backup ips
        ArrayList<String> list = marsConfig.getBackupIps();
        // Backup IPs are set only for a non-empty list, and they are keyed by the primary host.
        if (list != null && list.size() > 0) {
            StnLogic.setBackupIPs(marsConfig.getHost(), list.toArray(new String[list.size()]));
        }
        StnLogic.setClientVersion(marsConfig.getClientVersion());

        StnLogic.setAppkey(marsConfig.getAppKey());
        Mars.onCreate(true);
        BaseEvent.onForeground(true);
        StnLogic.makesureLongLinkConnected();
        Logger3.d(MarsConstants.tag, "mars service native created");
    }

    public void destroy() {
        Logger3.d(MarsConstants.tag, "destroy :" + destroyed);
        callbackAdapter = null;
        // The guard makes Mars.onDestroy run once per connect, even if destroy is called
        // repeatedly.
        if (!destroyed) {
            destroyed = true;
            Mars.onDestroy();
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(ChatMessage message) {
        Logger3.d(MarsConstants.tag, "sendMessage");
        // The field is read once, so the null check and the call use the same adapter even if
        // destroy clears the field in between.
        MarsCallbackAdapter adapter = callbackAdapter;
        if (adapter != null) {
            adapter.sendMessage(message);
        } else {
            Logger3.e(MarsConstants.tag, "send message exception sub == null : destory =" + destroyed);
        }
    }


    public void setForeground(boolean isForeground) {
        BaseEvent.onForeground(isForeground);
    }

    public void notifyNetworkChange() {
        BaseEvent.onNetworkChange();
    }

}
