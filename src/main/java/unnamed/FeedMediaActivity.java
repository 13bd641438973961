package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;

/**
 * A feed post's pictures or video full screen: the extras "content" (a FeedContentModel) and
 * "showType" (0 from the list, 1 from the details page), shown by FeedMediaDC.
 */
public class FeedMediaActivity extends BaseUpActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_media_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FeedMediaFragment()).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
