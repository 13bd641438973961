package unnamed;

/**
 * A picture picked from the device: its local path.
 */
public class PicItem {
    public String path;

    public PicItem(String path) {
        this.path = path;
    }
}
