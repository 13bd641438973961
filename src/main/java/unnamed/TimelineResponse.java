/*
 * Gson model of a timeline response from the Twitter SDK. objects carries tweets and users in maps
 * keyed by Long id, while response carries the timeline id, its position bounds and the ordered
 * items. Each item holds only a TweetRef id, so a reader resolves tweets by looking that id up in
 * objects.tweets.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;

import java.util.List;
import java.util.Map;

public class TimelineResponse {
    @SerializedName("objects")
    public final TimelineObjects objects;
    @SerializedName("response")
    public final TimelinePage response;

    public TimelineResponse(final TimelineObjects objects, final TimelinePage response) {
        this.objects = objects;
        this.response = response;
    }

    public static final class TimelineObjects {
        @SerializedName("tweets")
        public final Map<Long, Tweet> tweets;
        @SerializedName("users")
        public final Map<Long, User> users;

        public TimelineObjects(final Map<Long, Tweet> tweets, final Map<Long, User> users) {
            // Both maps pass through CollectionUtil.toSafeMap before being stored, rather than
            // keeping the caller's maps as given.
            this.tweets = CollectionUtil.toSafeMap(tweets);
            this.users = CollectionUtil.toSafeMap(users);
        }
    }

    public static final class TimelinePage {
        @SerializedName("timeline_id")
        public final String timelineId;

        @SerializedName("position")
        public final TimelinePosition position;

        /**
         * Items keep the timeline's order and hold only ids; the tweet bodies live in
         * TimelineObjects.
         */
        @SerializedName("timeline")
        public final List<TimelineItem> timeline;

        public TimelinePage(final String timelineId,
                            final TimelinePosition position,
                            final List<TimelineItem> timeline) {
            this.timelineId = timelineId;
            this.position = position;
            this.timeline = timeline;
        }

        /**
         * Bounds are boxed Long, so either can be null when the JSON omits it.
         */
        public static final class TimelinePosition {
            @SerializedName("max_position")
            public final Long maxPosition;

            @SerializedName("min_position")
            public final Long minPosition;

            public TimelinePosition(final Long maxPosition, final Long minPosition) {
                this.maxPosition = maxPosition;
                this.minPosition = minPosition;
            }
        }
    }

    public static class TimelineItem {
        @SerializedName("tweet")
        public final TweetRef tweet;

        public TimelineItem(final TweetRef tweet) {
            this.tweet = tweet;
        }

        public static final class TweetRef {
            @SerializedName("id")
            public final Long id;

            public TweetRef(final Long id) {
                this.id = id;
            }
        }
    }
}
