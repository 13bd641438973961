/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository), under the short name the app's files give it: turns a response body into a value. */
package com.kakao.network.response;

public interface f<T> {
    T convert(String body) throws Exception;
}
