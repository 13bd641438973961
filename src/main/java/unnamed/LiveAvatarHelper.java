package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdevex.uplive.R;

/**
 * The official-account badge on an avatar (the ImageView R.id.ivOfficial): shown, at the given size,
 * for an officially authenticated user (auth above 0).
 */
public class LiveAvatarHelper {
    private final ImageView badge;

    public LiveAvatarHelper(View parent) {
        badge = parent.findViewById(R.id.ivOfficial);
    }

    public void setOfficialAuth(int officialAuth, int widthRes, int heightRes) {
        if (badge == null) {
            return;
        }
        if (officialAuth <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams params = badge.getLayoutParams();
        params.width = badge.getResources().getDimensionPixelSize(widthRes);
        params.height = badge.getResources().getDimensionPixelSize(heightRes);
        badge.setLayoutParams(params);
        badge.setVisibility(View.VISIBLE);
    }

    /** The official badge of a user card: as setOfficialAuth. */
    public void showOfficialAuth(int officialAuth, int widthRes, int heightRes) {
        setOfficialAuth(officialAuth, widthRes, heightRes);
    }

    public void setVisibility(int visibility) {
        if (badge != null) {
            badge.setVisibility(visibility);
        }
    }
}
