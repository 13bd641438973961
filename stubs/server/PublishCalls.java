/*
 * Part of the backend stand-in (see UpServer): publishing feed posts and counting their shares.
 * A post's pictures or video must be files uploaded to this server (UploadCalls); a published post
 * joins the feed's posts (FeedCalls) with its id and gets a link to share.
 */
package server;

import com.ixdevex.uplive.proto.DynamicAdd;
import com.ixdevex.uplive.proto.DynamicContentOuterClass;
import com.ixdevex.uplive.proto.DynamicShare;
import com.ixdevex.uplive.proto.DynamicShareInfoOuterClass;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.List;

public class PublishCalls {
    /** The longest text a post may have. */
    public static final int MAX_TEXT = 280;
    private final UpServer server;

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
        FeedCalls.Post post = server.feed.addPost(caller, request.getDynamicType(), content.getText(), urls.toArray(new String[0]));
        post.cover = content.getCoverUrl();
        post.desp = content.getResourceDesp();
        post.topicId = request.getTopicId();
        return DynamicAdd.Response.newBuilder().setRid(post.rid).setShareInfo(shareInfo(caller, post)).build();
    }

    /** The post's link to share, with its author's name and its text. */
    DynamicShareInfoOuterClass.DynamicShareInfo shareInfo(UpServer.User author, FeedCalls.Post post) {
        String url = server.baseUrl() + "/dynamic/" + post.rid;
        return DynamicShareInfoOuterClass.DynamicShareInfo.newBuilder()
                .setTitle(author == null || author.nickname == null ? "" : author.nickname)
                .setDesc(post.text)
                .setShareUrl(url)
                .build();
    }

    DynamicShare.Response share(UpServer.User caller, DynamicShare.Request request) throws UpServer.Refusal {
        FeedCalls.Post post = server.feed.post(request.getRid());
        if (post == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        post.shares++;
        return DynamicShare.Response.newBuilder().setShareCount(post.shares).build();
    }
}
