package unnamed;

/**
 * Posted on the event bus when a live permission step ends. The code says which: 0 starts going
 * live, 1 reloads the cover, 198 and 199 switch the microphone and the camera, 200 the permission
 * is granted, 205 the floating view hides.
 */
public class LivePermissionEvent {
    public int type;
    public String fromTag;
    public boolean needFilterGuest;

    public LivePermissionEvent(int type) {
        this.type = type;
    }

    public LivePermissionEvent(int type, String fromTag) {
        this.type = type;
        this.fromTag = fromTag;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return type;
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
    public LivePermissionEvent setCode(int code) {
        this.type = code;
        return this;
    }
}
