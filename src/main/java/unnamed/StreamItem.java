package unnamed;

/** One stream the video processor renders (minimal: the identity the room looks it up by). */
public class StreamItem {
    public String identify;
}
