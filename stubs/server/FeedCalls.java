/*
 * Part of the backend stand-in (see UpServer): the feed. Posts are kept in memory with their likers;
 * a page holds the PAGE_SIZE posts that follow the given rid in the list's order.
 */
package server;

import com.ixdevex.uplive.proto.DynamicDelete;
import com.ixdevex.uplive.proto.DynamicLike;
import com.ixdevex.uplive.proto.DynamicList;
import com.ixdevex.uplive.proto.DynamicReport;
import com.ixdevex.uplive.proto.DynamicTopicInfo;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class FeedCalls {
    static final int PAGE_SIZE = 10;
    /** The dynamic types of a video post (FeedTypeUtils). */
    static final int TYPE_VIDEO = 2;

    public static class Post {
        public final long rid;
        public final long uid;
        public final int dynamicType;
        public final String text;
        public final List<String> urls;
        public String cover = "";
        public String desp = "";
        final long createTime;
        final Set<Long> likers = ConcurrentHashMap.newKeySet();

        Post(long rid, long uid, int dynamicType, String text, List<String> urls, long createTime) {
            this.rid = rid;
            this.uid = uid;
            this.dynamicType = dynamicType;
            this.text = text;
            this.urls = urls;
            this.createTime = createTime;
        }

        public int likeNum() {
            return likers.size();
        }

        public boolean likedBy(long uid) {
            return likers.contains(uid);
        }

        /** The topic the post is filed under (0: none). */
        public long topicId;
        /** How often the post was shared (PublishCalls). */
        public volatile int shares;
    }

    private final UpServer server;
    private final AtomicLong nextRid = new AtomicLong(1);
    /** Oldest first: those a test made and those published (PublishCalls). */
    public final List<Post> posts = new CopyOnWriteArrayList<>();

    FeedCalls(UpServer server) {
        this.server = server;
    }

    FeedCalls register() {
        server.route("/dynamic/list", (body, caller) -> list(DynamicList.Request.parseFrom(body), caller));
        server.route("/dynamic/like", (body, caller) -> like(DynamicLike.Request.parseFrom(body), caller));
        server.route("/dynamic/delete", (body, caller) -> delete(DynamicDelete.Request.parseFrom(body), caller));
        server.route("/dynamic/report", (body, caller) -> report(DynamicReport.Request.parseFrom(body), caller));
        server.route("/dynamic/topic/info", (body, caller) -> topicInfo(DynamicTopicInfo.Request.parseFrom(body), caller));
        return this;
    }

    /** A post of the user: text, pictures (type 1) or a video (type 2, its address first). */
    public Post addPost(UpServer.User user, int dynamicType, String text, String... urls) {
        Post post = new Post(nextRid.getAndIncrement(), user.uid, dynamicType, text, List.of(urls), System.currentTimeMillis());
        posts.add(post);
        return post;
    }

    public Post post(long rid) {
        for (Post post : posts) {
            if (post.rid == rid) {
                return post;
            }
        }
        return null;
    }

    DynamicList.Response list(DynamicList.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        List<Post> chosen = new ArrayList<>();
        if (request.getRid() > 0) {
            Post post = post(request.getRid());
            if (post == null) {
                throw new UpServer.Refusal(ResultResponse.Code.SC_SYSTEM_ERROR);
            }
            chosen.add(post);
        } else {
            for (Post post : posts) {
                boolean video = post.dynamicType == TYPE_VIDEO;
                switch (request.getType()) {
                    case 1:
                    case 2:
                        if (video && (request.getTopicId() == 0 || post.topicId == request.getTopicId())) chosen.add(post);
                        break;
                    default:
                        // vuid 0: the posts of the users the caller follows, and the caller's own.
                        long vuid = request.getVuid();
                        if (vuid == 0 ? post.uid == caller.uid || server.profileCalls.profile(caller.uid).following.contains(post.uid)
                                : post.uid == vuid) chosen.add(post);
                }
            }
            Comparator<Post> newest = Comparator.comparingLong((Post p) -> p.rid).reversed();
            chosen.sort(request.getType() == 1
                    ? Comparator.comparingInt(Post::likeNum).reversed().thenComparing(newest) : newest);
        }
        int start = 0;
        if (request.getLastRid() > 0) {
            for (int i = 0; i < chosen.size(); i++) {
                if (chosen.get(i).rid == request.getLastRid()) {
                    start = i + 1;
                }
            }
        }
        DynamicList.Response.Builder response = DynamicList.Response.newBuilder().setTotalCount(chosen.size());
        for (Post post : chosen.subList(start, Math.min(chosen.size(), start + PAGE_SIZE))) {
            response.addList(info(post, caller.uid));
        }
        return response.build();
    }

    DynamicList.DynamicInfo info(Post post, long viewer) {
        UpServer.User author = server.userById(post.uid);
        return DynamicList.DynamicInfo.newBuilder()
                .setRid(post.rid).setUid(post.uid)
                .setNickname(author == null ? "" : author.nickname)
                .setAvatar(author == null ? "" : author.avatar)
                .setDynamicType(post.dynamicType).setText(post.text).addAllResourceUrls(post.urls)
                .setCoverUrl(post.cover).setResourceDesp(post.desp)
                .setLikeNum(post.likeNum()).setLiked(post.likedBy(viewer)).setCreateTime(post.createTime).setShareNum(post.shares)
                .build();
    }

    DynamicLike.Response like(DynamicLike.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        Post post = post(request.getRid());
        if (post == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_SYSTEM_ERROR);
        }
        if (request.getLike()) {
            if (post.likers.add(caller.uid)) {
                server.chat.interact(caller, post.uid, "liked your post");
            }
        } else {
            post.likers.remove(caller.uid);
        }
        return DynamicLike.Response.newBuilder().setRid(post.rid).setLiked(post.likedBy(caller.uid))
                .setLikeNum(post.likeNum()).build();
    }

    /** Who reported each post (rid to the reporters' uids), with the reason's place. */
    final java.util.Map<Long, java.util.Map<Long, Integer>> reports = new ConcurrentHashMap<>();

    /** Only the author deletes a post. */
    DynamicDelete.Response delete(DynamicDelete.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        Post post = post(request.getRid());
        if (post == null || post.uid != caller.uid) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PERMISSIONUSE_NOT_ALLOW);
        }
        posts.remove(post);
        return DynamicDelete.Response.newBuilder().setRid(post.rid).build();
    }

    /** A report of another's post, once a reporter (a later report replaces the reason). */
    DynamicReport.Response report(DynamicReport.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        Post post = post(request.getRid());
        if (post == null || post.uid == caller.uid) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PERMISSIONUSE_NOT_ALLOW);
        }
        reports.computeIfAbsent(post.rid, rid -> new ConcurrentHashMap<>()).put(caller.uid, request.getReportType());
        return DynamicReport.Response.newBuilder().setRid(post.rid).build();
    }

    /** A topic posts are filed under: its name, summary, picture and the region it is run in. */
    public static class Topic {
        public final long topicId;
        public final String name;
        public final String summary;
        public String picture = "";
        public String regionCode = "";
        /** Who opened the topic's page. */
        final Set<Long> onlookers = ConcurrentHashMap.newKeySet();

        Topic(long topicId, String name, String summary) {
            this.topicId = topicId;
            this.name = name;
            this.summary = summary;
        }
    }

    final java.util.Map<Long, Topic> topics = new ConcurrentHashMap<>();

    /** A topic; its link to share is made by ShareCalls. */
    public Topic addTopic(long topicId, String name, String summary) {
        Topic topic = new Topic(topicId, name, summary);
        topics.put(topicId, topic);
        server.share.addTopic(topicId, name, summary);
        return topic;
    }

    /** The topic with its counts: the authors of its posts, its videos, the users who opened it. */
    DynamicTopicInfo.Response topicInfo(DynamicTopicInfo.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        Topic topic = topics.get(request.getTopicId());
        if (request.getTopicId() == 0) {
            topic = topics.values().stream().filter(t -> t.name.equalsIgnoreCase(request.getTopicName())).findFirst().orElse(null);
        }
        if (topic == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_PARAMETER_DECRY_FAIL);
        }
        if (request.getTopicId() != 0) {
            topic.onlookers.add(caller.uid);
        }
        Set<Long> authors = new java.util.HashSet<>();
        int videos = 0;
        for (Post post : posts) {
            if (post.topicId == topic.topicId) {
                authors.add(post.uid);
                if (post.dynamicType == TYPE_VIDEO) videos++;
            }
        }
        return DynamicTopicInfo.Response.newBuilder().setTopic(DynamicTopicOuterClass.DynamicTopic.newBuilder()
                .setTopicId(topic.topicId).setTopicName(topic.name).setSummary(topic.summary).setNewUrl(topic.picture)
                .setRegionCode(topic.regionCode).setPartakeNum(authors.size()).setAllVideoNum(videos)
                .setOnLookNum(topic.onlookers.size())).build();
    }
}
