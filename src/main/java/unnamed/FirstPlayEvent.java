package unnamed;

/**
 * The first video frame of a stream was rendered: whose stream, which kind of stream (CDN type),
 * and the times it took (in ms) from entering the room and from starting to play.
 */
public class FirstPlayEvent {
    public final long uid;
    public String streamType;
    public final long firstPlayUseTime;
    /** When the event was made, the time of the first frame. */
    public final long firstEntityTs;
    public long intoRoomUseTime;
    public String streamId;
    public String cid;
    public String streamUrl;

    public FirstPlayEvent(long uid, String streamType, long firstPlayUseTime) {
        this.uid = uid;
        this.streamType = streamType;
        this.firstPlayUseTime = firstPlayUseTime;
        this.firstEntityTs = System.currentTimeMillis();
    }

    public FirstPlayEvent withCdnType(String cdnType) {
        this.streamType = cdnType;
        return this;
    }

    public FirstPlayEvent withStream(String streamId, String cid, String streamUrl) {
        this.streamId = streamId;
        this.cid = cid;
        this.streamUrl = streamUrl;
        return this;
    }

    public FirstPlayEvent withIntoRoomUseTime(long intoRoomUseTime) {
        this.intoRoomUseTime = intoRoomUseTime;
        return this;
    }

    public long getUid() {
        return uid;
    }

    public String getStreamType() {
        return streamType;
    }

    public long getFirstPlayUseTime() {
        return firstPlayUseTime;
    }

    public long getIntoRoomUseTime() {
        return intoRoomUseTime;
    }

    /** From entering the room to the first frame. */
    public long getTotalUseTime() {
        return intoRoomUseTime + firstPlayUseTime;
    }

    public String getStreamId() {
        return streamId;
    }

    public long getFirstEntityTs() {
        return firstEntityTs;
    }

    public String getCid() {
        return cid;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
