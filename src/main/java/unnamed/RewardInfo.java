package unnamed;

/**
 * A reward that comes with a recharge (the first recharge's gifts): its kind (1 coins, 2
 * experience, 10 silver coins, others named by name), icon and count.
 */
public class RewardInfo {
    private int type;
    private String name;
    private String iconUrl;
    private int count;

    public RewardInfo(int type, String name, String iconUrl, int count) {
        this.type = type;
        this.name = name;
        this.iconUrl = iconUrl;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getCount() {
        return count;
    }
}
