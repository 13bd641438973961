package unnamed;

/** One stream the video processor mixes: whose it is and where it is drawn. */
public class StreamItem {
    public String identify;
    public long uid;
    public int x;
    public int y;
    public int width;
    public int height;

    public StreamItem(String identify, long uid) {
        this.identify = identify;
        this.uid = uid;
    }

    public String getIdentify() {
        return identify;
    }

    public long getUid() {
        return uid;
    }
}
