/*
 * Stand-in for mPaaS transport's DTN preconnector (served by no registry). No DTN engine is here
 * to warm connections: startPreconnect keeps the targets of the last call and whether it was asked
 * to connect.
 */
package unnamed;

public final class Dtn2Preconnector {
    public static PreconnectTarget[] lastTargets = new PreconnectTarget[0];
    public static boolean lastPreconnection;

    private Dtn2Preconnector() {
    }

    /** A host to connect to ahead of use, over TLS where secure. */
    public static final class PreconnectTarget {
        public final boolean secure;
        public final String host;

        public PreconnectTarget(boolean secure, String host) {
            this.secure = secure;
            this.host = host;
        }
    }

    public static void startPreconnect(PreconnectTarget[] targets, boolean preconnection) {
        lastTargets = targets.clone();
        lastPreconnection = preconnection;
    }
}
