package unnamed;

/**
 * A web page shown inside the room (campaign pages opened from banners and messages).
 */
public class CommonHtmlHolder extends BaseHolder2 {
    public CommonHtmlHolder(LiveManager manager) {
        super(manager);
    }
}
