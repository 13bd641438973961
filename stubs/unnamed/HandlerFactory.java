/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): a sign-in, token or account handler; each keeps what it was made with. */
package unnamed;

import android.app.Application;
import android.os.Handler;

public final class HandlerFactory {
    public final String kind;
    public final Application application;
    public final ServiceConfig config;

    private HandlerFactory(String kind, Application application, ServiceConfig config) {
        this.kind = kind;
        this.application = application;
        this.config = config;
    }

    public static final class Providers {
        public static HandlerFactory createLoginHandler(Application app, ServiceConfig config, AuthSchedulers schedulers) {
            return new HandlerFactory("login", app, config);
        }

        public static HandlerFactory createTokenHandler(Application app, ServiceConfig config, AuthSchedulers schedulers) {
            return new HandlerFactory("token", app, config);
        }

        public static HandlerFactory createAccountHandler(Application app, Handler handler, ServiceConfig config) {
            return new HandlerFactory("account", app, config);
        }
    }
}
