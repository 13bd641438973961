package unnamed;

/**
 * Names of the classes that replace the default services (statics; null keeps the default). An
 * instance is a service's configuration handed to the Kakao auth handlers.
 */
public final class ServiceConfig {
    public static String CLOUD_SERVICE_CLASS;
    public static String SECONDARY_SERVICE_CLASS;

    public ServiceConfig() {
    }
}
