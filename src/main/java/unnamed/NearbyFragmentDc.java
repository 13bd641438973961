/*
 * Holds the nearby tab's layout and, once the view is attached, puts one NearbyLiveListFragment
 * into its container as a child of the host fragment, tagged PAGE_TAG. Later calls look that child
 * up again by tag and forward back-to-top, resume and label selection to it. They do nothing when
 * the host is detached or the page is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.main.livelist.BaseLiveListFragment;
import com.ixdevex.uplive.main.nearby.NearbyLiveListFragment;

/**
 * The nearby tab's views: the nearby rooms' page (NearbyLiveListFragment), added as a child once
 * the tab's view is attached. Back-to-top, resume and the nearby label go to that page.
 */
public class NearbyFragmentDc extends BaseController {
    private static final String PAGE_TAG = "nearby_live_list";

    public NearbyFragmentDc(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_nearby, inflater, container);
    }

    @Override
    public void initViews() {
        // Posting defers the transaction until the view is attached, so R.id.nearbyContainer is in
        // the hierarchy when the page is added.
        view.post(this::addPage);
    }

    private void addPage() {
        FragmentManager fm = manager.fragment.getChildFragmentManager();
        // The tag check stops a second page from being added when the child already exists, for
        // example one restored with the host's state; isAdded skips a host that has already left.
        if (manager.fragment.isAdded() && fm.findFragmentByTag(PAGE_TAG) == null) {
            // commitNow adds the page at once, so page() can find it right away.
            fm.beginTransaction().replace(R.id.nearbyContainer, NearbyLiveListFragment.newInstance(), PAGE_TAG).commitNow();
        }
    }

    private BaseLiveListFragment page() {
        if (!manager.fragment.isAdded()) {
            return null;
        }
        Fragment page = manager.fragment.getChildFragmentManager().findFragmentByTag(PAGE_TAG);
        // A null result covers both a missing page and a fragment of another type under the tag.
        return page instanceof BaseLiveListFragment ? (BaseLiveListFragment) page : null;
    }

    public void backTop(boolean hasToken) {
        BaseLiveListFragment page = page();
        if (page != null) {
            page.backTop(hasToken);
        }
    }

    public void mobResumed() {
        BaseLiveListFragment page = page();
        if (page != null) {
            page.update();
        }
    }

    public void mobOnStop() {
    }

    /** The nearby label was chosen: the page loads again. */
    public void onNearbyLabelSelected() {
        BaseLiveListFragment page = page();
        // Only a page whose manager is a NearbyLiveListController can reload; any other page is
        // left as it is.
        if (page != null && page.manager instanceof NearbyLiveListController) {
            ((NearbyLiveListController) page.manager).refresh();
        }
    }
}
