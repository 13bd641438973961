package unnamed;

/**
 * A user in the room's conference (multi-guest call): the uid on the stream, the user's name and
 * avatar, and the seat.
 */
public class ConferenceUser {
    public long uid;
    public String nickName;
    public String avatar;
    public int position;

    public ConferenceUser() {
    }

    public ConferenceUser(long uid, String nickName, String avatar, int position) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.position = position;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPosition() {
        return position;
    }
}
