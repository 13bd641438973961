/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): the failures of calls that need a signed-in session. */
package com.kakao.auth.network.response;

public final class AuthorizedApiResponse {
    private AuthorizedApiResponse() {
    }

    public static class SessionClosedException extends Exception {
        public SessionClosedException(String message) {
            super(message);
        }
    }
}
