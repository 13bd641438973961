/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): the one session of the process, which no sign-in here ever opens. */
package unnamed;

public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    public final Session session = new Session();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
