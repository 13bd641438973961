/*
 * Posts protobuf-encoded requests over one shared OkHttp client and hands the outcome back on the
 * main thread. send builds the POST with the user id header, and the token header when there is
 * one, and enqueues it. A 2xx body is parsed as a ResultResponse.Result and run through the
 * RequestCallback on OkHttp's thread, and the listener gets the callback's result through the main
 * Handler. Any other status, a body that fails to parse, or a network error reaches the error
 * listener instead.
 */
package com.ixdevex.uplive.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.MessageLite;
import com.ixdevex.uplive.proto.ResultResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.RequestEncoder;
import unnamed.UserSession;

/**
 * Sends requests to the backend: the encoded request message goes out as the body of a POST, with
 * the signed-in user's id and token as headers, and the answer is a ResultResponse.Result. The
 * callback parses it off the main thread; the listeners get the outcome on the main thread.
 */
public final class NetworkSender {
    public static final String HEADER_UID = "X-Uid";
    public static final String HEADER_TOKEN = "X-Token";
    private static final MediaType PROTOBUF = MediaType.get("application/x-protobuf");
    /**
     * One client serves every call, so all calls share its connection pool and dispatcher, which
     * is what cancelByTag searches.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NetworkSender() {
    }

    public static <T> void sendRequest(Context context, MessageLite request, String url,
                                       final ApiCallbacks.ResponseParser parser,
                                       ApiCallbacks.ResponseListener<T> listener,
                                       ApiCallbacks.ErrorListener errorListener) {
        send(context, RequestEncoder.encode(request), url, new RequestCallback(request) {
            @Override
            public Object onResponse(Object response, ApiCallbacks.ResponseExtra responseExtra) {
                return parser.onResponse(response);
            }
        }, listener, errorListener);
    }

    public static <T> void send(Context context, byte[] body, String url, RequestCallback callback,
                                ApiCallbacks.ResponseListener<T> listener,
                                ApiCallbacks.ErrorListener errorListener) {
        send(context, body, url, null, callback, listener, errorListener);
    }

    /**
     * @param tag names the request for {@link #cancelByTag}; may be null
     */
    public static <T> void send(Context context, byte[] body, final String url, String tag,
                                final RequestCallback callback,
                                final ApiCallbacks.ResponseListener<T> listener,
                                final ApiCallbacks.ErrorListener errorListener) {
        Request.Builder request = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(PROTOBUF, body))
                .header(HEADER_UID, String.valueOf(UserSession.getUid()));
        String token = UserSession.getToken();
        if (token != null) {
            request.header(HEADER_TOKEN, token);
        }
        // Taken before enqueueing, so costMillis counts time waiting in the dispatcher queue, the
        // round trip, reading the body and parsing it; enqueued at 1000 ms and parsed at 1350 ms
        // gives 350.
        final long start = System.currentTimeMillis();
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException so it takes the same error path as a
                    // network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + url);
                    }
                    // parseFrom throws InvalidProtocolBufferException, a subclass of IOException,
                    // so a malformed body also ends in the error listener.
                    ResultResponse.Result result = ResultResponse.Result.parseFrom(response.body().bytes());
                    ApiCallbacks.ResponseExtra extra = new ApiCallbacks.ResponseExtra(url, response.code(),
                            System.currentTimeMillis() - start);
                    @SuppressWarnings("unchecked")
                    final T parsed = (T) callback.onResponse(result, extra);
                    MAIN.post(() -> {
                        if (listener != null) {
                            listener.onResponse(parsed);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    // Closing in finally releases the connection whether the body was read,
                    // parsing failed or the status was an error.
                    response.close();
                }
            }
        });
    }

    /**
     * Cancels both calls still waiting in the dispatcher and calls already running, and OkHttp
     * then reports each one as a failure with an IOException. The tag is matched with tag.equals,
     * so it must not be null here, and calls sent with a null tag are never matched.
     */
    public static void cancelByTag(String tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
