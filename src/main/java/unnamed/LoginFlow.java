package unnamed;

/**
 * A sign-in that runs through an outside SDK's pages.
 */
public final class LoginFlow {
    private LoginFlow() {
    }

    /** Hears how the sign-in goes. */
    public interface Callback {
        void onStart();

        /** @param token what the SDK gave to sign in with */
        void onSuccess(String token);

        void onFailed();

        /** The user cancelled. */
        void cancel();

        /** The user chose another way to sign in. */
        void otherLogin();
    }
}
