/* Stand-in for mPaaS transport's global context holder (served by no registry): the app's context. */
package unnamed;

import android.content.Context;

public final class GlobalContext {
    private static Context context;

    private GlobalContext() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
