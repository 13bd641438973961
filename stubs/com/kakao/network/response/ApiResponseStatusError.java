/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): an API answer with an error status (the SDK's error code and HTTP status). */
package com.kakao.network.response;

public class ApiResponseStatusError extends Exception {
    public final int errorCode;
    public final int httpStatus;

    public ApiResponseStatusError(int errorCode, int httpStatus, String message) {
        super(message);
        this.errorCode = errorCode;
        this.httpStatus = httpStatus;
    }
}
