/*
 * Part of the backend stand-in (see UpServer): a room's translation, turned on (op 1) and off (op 4) by
 * a user in a room on air; the answer holds the user's diamonds.
 */
package server;

import com.ixdevex.uplive.proto.MallTranslateAction;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TranslateCalls {
    /** Each user's room with the translation on. */
    public final Map<Long, Long> translating = new ConcurrentHashMap<>();
    private final UpServer server;

    TranslateCalls(UpServer server) {
        this.server = server;
    }

    TranslateCalls register() {
        server.route("/mall/translate/action", (body, caller) -> action(ProfileCalls.signedIn(caller), MallTranslateAction.Request.parseFrom(body)));
        return this;
    }

    /** On: the room (of host rid) must be on air; off: the user's translation must be on in the room. */
    MallTranslateAction.Response action(UpServer.User user, MallTranslateAction.Request request) throws UpServer.Refusal {
        if (request.getOpType() == 1) {
            boolean onAir = server.lives.onAir().stream()
                    .anyMatch(room -> room.roomId == request.getRoomId() && room.anchor.uid == request.getRid());
            if (!onAir) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION);
            }
            translating.put(user.uid, (long) request.getRoomId());
        } else if (request.getOpType() != 4 || !translating.remove(user.uid, (long) request.getRoomId())) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION);
        }
        return MallTranslateAction.Response.newBuilder().setDiamond(server.pay.balance(user)).build();
    }
}
