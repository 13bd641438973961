package unnamed;

/**
 * Posted when the permissions a live action needs have been settled: type 0 is going live (its
 * permissions all granted); code tells an action in the room (200 go live, 198 microphone, 199
 * camera, 205 floating window). fromTag names where the request came from ("social" for social shows).
 */
public class LivePermissionEvent {
    private final int type;
    private int code;
    private String fromTag;
    private boolean needFilterGuest;

    public LivePermissionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public LivePermissionEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public String getFromTag() {
        return fromTag;
    }

    public LivePermissionEvent setFromTag(String fromTag) {
        this.fromTag = fromTag;
        return this;
    }

    public boolean isNeedFilterGuest() {
        return needFilterGuest;
    }

    public LivePermissionEvent setNeedFilterGuest(boolean needFilterGuest) {
        this.needFilterGuest = needFilterGuest;
        return this;
    }
}
