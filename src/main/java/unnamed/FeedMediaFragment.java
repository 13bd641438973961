/*
 * Creates a FeedMediaDC for itself, keeps it as the manager and returns its DC's view.
 * onDestroyView passes the destruction on to that DC.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;

/** A feed post's media full screen (FeedMediaActivity), run by FeedMediaDC. */
public class FeedMediaFragment extends BaseUpFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FeedMediaDC dc = new FeedMediaDC(this, inflater, container);
        manager = dc;
        if (dc.getDC() == null) {
            // An empty View stands in when FeedMediaDC has no DC, so the fragment still has a view
            // to show.
            return new View(inflater.getContext());
        }
        return dc.getDC().getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a manager never created or a DC that was never built.
        if (manager != null && manager.getDC() != null) {
            manager.getDC().onDestroy();
        }
    }
}
