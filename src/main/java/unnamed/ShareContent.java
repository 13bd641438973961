package unnamed;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;

/** What is shared to a channel: its texts, the page, and an image or a video. */
public class ShareContent {
    public PP_SHARE_CHANNEL channel;
    public String title;
    public String description;
    public String webpageUrl;
    public String imageUrlOrPath;
    public String videoUrl;
}
