package unnamed;

/**
 * How a chat message's content is drawn in the room (list or landscape danmu): text size in sp,
 * text color, and the line limit.
 */
public class ContentViewConfig {
    public float textSizeSp = 14f;
    public int textColor = 0xFFFFFFFF;
    public int maxLines = 0;

    public float getTextSizeSp() {
        return textSizeSp;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getMaxLines() {
        return maxLines;
    }
}
