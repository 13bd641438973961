/*
 * Stand-in for Twitter Kit's Tweet model (com.twitter.sdk.android.core.models.Tweet), under the
 * short name the files give it; Twitter Kit is served by no registry this build reaches.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class lv8 {
    @SerializedName("id")
    public final long id;
    @SerializedName("text")
    public final String text;

    public lv8(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
