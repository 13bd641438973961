package unnamed;

import com.google.protobuf.MessageLite;

/**
 * Encodes a request message into the body that goes to the backend.
 */
public final class RequestEncoder {
    private RequestEncoder() {
    }

    public static byte[] encode(MessageLite request) {
        return request.toByteArray();
    }
}
