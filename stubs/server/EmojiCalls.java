/*
 * Part of the backend stand-in (see UpServer): the emojis a user can send in a live room or a chat,
 * in the order they were put on sale, each with its pictures.
 */
package server;

import com.ixdevex.uplive.proto.MallEmojiInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EmojiCalls {
    private final AtomicLong nextId = new AtomicLong(301);
    final List<MallEmojiInfo.EmojiInfo> emojis = new CopyOnWriteArrayList<>();
    private final UpServer server;

    EmojiCalls(UpServer server) {
        this.server = server;
    }

    EmojiCalls register() {
        server.route("/mall/emoji/info", (body, caller) -> list(caller));
        return this;
    }

    /** Puts an emoji on sale with its small still picture (type 3); its id is returned. */
    public long addEmoji(String name, String smallPictureUrl) {
        long id = nextId.getAndIncrement();
        emojis.add(MallEmojiInfo.EmojiInfo.newBuilder().setEmojiId(id).setName(name)
                .addResources(MallEmojiInfo.Resource.newBuilder().setType(3).setUrl(smallPictureUrl)).build());
        return id;
    }

    MallEmojiInfo.Response list(UpServer.User caller) throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        return MallEmojiInfo.Response.newBuilder().addAllEmojis(emojis).build();
    }
}
