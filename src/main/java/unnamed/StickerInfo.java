package unnamed;

/** A sticker shown on the stream: the id the video processor gave it, its group and its file. */
public class StickerInfo {
    public int id;
    public String group;
    public String path;

    public StickerInfo(int id, String group, String path) {
        this.id = id;
        this.group = group;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public String getPath() {
        return path;
    }
}
