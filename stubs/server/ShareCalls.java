/*
 * Part of the backend stand-in (see UpServer): the links to share. A topic's link is made from its
 * id; a short link when asked. A feed post's (rid) is the link it got when published (PublishCalls).
 * A room on air is shared to a channel: its link for the sharer and the channel, the room's title
 * and its host's name, each share counted.
 */
package server;

import com.ixdevex.uplive.proto.DynamicTopicGetShareUrl;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareCalls {
    private final UpServer server;
    /** topic id → {title, description} */
    final Map<Long, String[]> topics = new ConcurrentHashMap<>();

    ShareCalls(UpServer server) {
        this.server = server;
    }

    void register() {
        server.route("/dynamic/topic/share_url", (body, caller) -> shareUrl(DynamicTopicGetShareUrl.Request.parseFrom(body), caller));
        server.route("/room/share/channel", (body, caller) -> shareRoom(com.ixdevex.uplive.proto.LiveShareChannel.Request.parseFrom(body), caller));
    }

    /** How many times each room was shared, by room id. */
    public final Map<Long, Integer> roomShares = new ConcurrentHashMap<>();

    /** A room on air shared by a signed-in user: counted, and its link for the channel. */
    com.ixdevex.uplive.proto.LiveShareChannel.Response shareRoom(com.ixdevex.uplive.proto.LiveShareChannel.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        ProfileCalls.signedIn(caller);
        for (LiveListCalls.Room room : server.lives.onAir()) {
            if (room.roomId == request.getRoomId()) {
                roomShares.merge(room.roomId, 1, Integer::sum);
                return com.ixdevex.uplive.proto.LiveShareChannel.Response.newBuilder()
                        .setUrl(server.baseUrl() + "/live/" + room.roomId + "?from=" + caller.uid + "&channel=" + request.getChannel())
                        .setShortUrl(server.baseUrl() + "/s/" + Long.toString(room.roomId, 36))
                        .setChannel(request.getChannel()).setTitle(room.title)
                        .setContent(room.anchor.nickname).build();
            }
        }
        throw new UpServer.Refusal(ResultResponse.Code.SC_LIVE_ROOM_NO_PERMISSION);
    }

    public void addTopic(long topicId, String title, String desc) {
        topics.put(topicId, new String[]{title, desc});
    }

    DynamicTopicGetShareUrl.Response shareUrl(DynamicTopicGetShareUrl.Request request, UpServer.User caller)
            throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        if (request.getRid() > 0) {
            // a feed post's link: the one it got when published
            FeedCalls.Post post = server.feed.post(request.getRid());
            if (post == null) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
            }
            com.ixdevex.uplive.proto.DynamicShareInfoOuterClass.DynamicShareInfo info = server.publish.shareInfo(server.userById(post.uid), post);
            return DynamicTopicGetShareUrl.Response.newBuilder().setTitle(info.getTitle()).setDesc(info.getDesc()).setShareUrl(info.getShareUrl()).build();
        }
        String[] topic = topics.get(request.getTopicId());
        if (topic == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        String url = request.getNeedShortUrl()
                ? server.baseUrl() + "/s/" + Long.toString(request.getTopicId(), 36)
                : server.baseUrl() + "/topic/" + request.getTopicId() + "?from=" + caller.uid;
        return DynamicTopicGetShareUrl.Response.newBuilder().setTitle(topic[0]).setDesc(topic[1]).setShareUrl(url).build();
    }
}
