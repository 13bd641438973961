package unnamed;

/** A post's comment count changed (rid, the new count). */
public class CommentCountEvent {
    private final long rid;
    private final int commentNum;

    public CommentCountEvent(long rid, int commentNum) {
        this.rid = rid;
        this.commentNum = commentNum;
    }

    public long getRid() {
        return rid;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
