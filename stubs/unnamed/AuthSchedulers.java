/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): the threads sign-in work runs on (the shared TaskExecutor). */
package unnamed;

public final class AuthSchedulers {
    public final TaskExecutor executor;

    private AuthSchedulers(TaskExecutor executor) {
        this.executor = executor;
    }

    public static final class Provider {
        private static final AuthSchedulers SHARED = new AuthSchedulers(TaskExecutor.getInstance());

        public static AuthSchedulers get() {
            return SHARED;
        }
    }
}
