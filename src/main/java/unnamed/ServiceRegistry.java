/*
 * Keeps one process-wide map from type strings to services, reached through INSTANCE or
 * getInstance. The map is a ConcurrentHashMap, so calls can come from different threads.
 * Registering a type again replaces the earlier service, and getService casts to whatever type the
 * caller expects.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@MpaasClassInfo(Level="product", Product=":android-phone-mobilecommon-multimediabiz", ExportJarName="unknown")
public class ServiceRegistry {

    public static ServiceRegistry INSTANCE = new ServiceRegistry();
    public final Map<String, Service> services = new ConcurrentHashMap<>();

    public static ServiceRegistry getInstance(){
        return INSTANCE;
    }

    public <T extends Service> T getService(String type){
        return (T) services.get(type);
    }


    public void register(String type, Service service){
        services.put(type, service);
    }

    public void unregister(String type){
        services.remove(type);
    }

    /**
     * A null service is ignored, and the service is not looked up in the map.
     */
    public void notifyService(Service service, Integer state){
        if(service != null){
            service.onStateChanged(state);
        }
    }
}
