/*
 * Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): told how a sign-in ended. CANCELED_OPERATION
 * is the SDK's code for a user who cancelled.
 */
package unnamed;

public interface AuthCallback {
    int CANCELED_OPERATION = -777;

    void onSuccess(Session session);

    void onError(int errorCode, String message);
}
