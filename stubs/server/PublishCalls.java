/*
 * Part of the backend stand-in (see UpServer): publishing feed posts and counting their shares.
 * A post's pictures or video must be files uploaded to this server (UploadCalls); each post gets
 * an id and a link to share.
 */
package server;

import com.ixdevex.uplive.proto.DynamicAdd;
import com.ixdevex.uplive.proto.DynamicContentOuterClass;
import com.ixdevex.uplive.proto.DynamicShare;
import com.ixdevex.uplive.proto.DynamicShareInfoOuterClass;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PublishCalls {
    /** A published post: who wrote it, what it holds and how often it was shared. */
    public static class Post {
        public final long rid;
        public final long uid;
        public final int type;
        public final DynamicContentOuterClass.DynamicContent content;
        public final long topicId;
        public volatile int shares;

        Post(long rid, long uid, int type, DynamicContentOuterClass.DynamicContent content, long topicId) {
            this.rid = rid;
            this.uid = uid;
            this.type = type;
            this.content = content;
            this.topicId = topicId;
        }
    }

    /** The longest text a post may have. */
    public static final int MAX_TEXT = 280;
    private final UpServer server;
    private final AtomicLong nextRid = new AtomicLong(90001);
    public final Map<Long, Post> posts = new ConcurrentHashMap<>();

    PublishCalls(UpServer server) {
        this.server = server;
    }

    PublishCalls register() {
        server.route("/dynamic/add", (body, caller) -> add(SettingsCheckinCalls.signedIn(caller), DynamicAdd.Request.parseFrom(body)));
        server.route("/dynamic/share", (body, caller) -> share(SettingsCheckinCalls.signedIn(caller), DynamicShare.Request.parseFrom(body)));
        return this;
    }

    DynamicAdd.Response add(UpServer.User caller, DynamicAdd.Request request) throws UpServer.Refusal {
        DynamicContentOuterClass.DynamicContent content = request.getDynamicContent();
        String text = content.getText().trim();
        List<String> urls = content.getResourceUrlsList();
        boolean media = request.getDynamicType() != 0;
        // A text post needs text; a media post needs its files, each one uploaded here.
        if ((!media && text.isEmpty()) || (media && urls.isEmpty()) || text.length() > MAX_TEXT) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        String cdn = server.baseUrl() + "/cdn/";
        for (String url : urls) {
            if (!url.startsWith(cdn) || !server.uploads.files.containsKey(url.substring(cdn.length()))) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
            }
        }
        Post post = new Post(nextRid.getAndIncrement(), caller.uid, request.getDynamicType(), content, request.getTopicId());
        posts.put(post.rid, post);
        return DynamicAdd.Response.newBuilder().setRid(post.rid).setShareInfo(shareInfo(caller, post)).build();
    }

    private DynamicShareInfoOuterClass.DynamicShareInfo shareInfo(UpServer.User author, Post post) {
        String url = server.baseUrl() + "/dynamic/" + post.rid;
        return DynamicShareInfoOuterClass.DynamicShareInfo.newBuilder()
                .setTitle(author.nickname == null ? "" : author.nickname)
                .setDesc(post.content.getText())
                .setShareUrl(url)
                .build();
    }

    DynamicShare.Response share(UpServer.User caller, DynamicShare.Request request) throws UpServer.Refusal {
        Post post = posts.get(request.getRid());
        if (post == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        post.shares++;
        return DynamicShare.Response.newBuilder().setShareCount(post.shares).build();
    }
}
