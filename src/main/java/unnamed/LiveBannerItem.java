package unnamed;

/**
 * One banner of the live room's banner carousel: the picture and the page it opens.
 */
public class LiveBannerItem {
    public long id;
    public String imageUrl;
    public String linkUrl;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
