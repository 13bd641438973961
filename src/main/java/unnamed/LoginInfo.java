package unnamed;

/**
 * What a third-party sign-in gave: the user's ids there, token, name, avatar and gender
 * (1 male, 2 female), and the account as JSON.
 */
public class LoginInfo {
    public String displayName;
    public String accessToken;
    public String unionId;
    public String avatarUrl;
    public String openId;
    public int gender;
    public String json;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
