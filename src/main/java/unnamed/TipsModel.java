package unnamed;

/** A tip the room shows over its view for a while. */
public class TipsModel {
    public String content;
    public String iconUrl;
    public long durationMs = 3000L;

    public TipsModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
