/*
 * Opens the starlight challenge as a dialog fragment over a signed-in home screen, with gifts
 * already recorded on the backend. One test checks the star value and the number of list rows, and
 * that the page stack grows on an item event and shrinks on back. Another opens the dialog after
 * the backend has stopped and expects the network error. A third checks contributors ordered by
 * amount. Each test assigns the shared `server` field, which `@After` then stops.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.starchallenge.StarlightMainFragment;
import com.ixdevex.uplive.live.starchallenge.data.event.StarlightItemEvent;
import com.ixdevex.uplive.live.starchallenge.data.model.StarlightParamModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.EventBusHelper;
import unnamed.PageStackManager;

/** Events in the room: a host's starlight challenge, computed by the backend from the gifts. */
@RunWith(RobolectricTestRunner.class)
public class StarlightChallengeTest {
    private UpServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private View open(FragmentActivity home, long host) throws Exception {
        return open(home, host, new StarlightParamModel());
    }

    /**
     * Writes the anchor uid, name and week switch onto any model passed in, so a caller's own
     * values for those three fields are overwritten. Other flags the caller set are kept. The tag
     * "starlight" is what the back-key step later uses to find the fragment.
     */
    private View open(FragmentActivity home, long host, StarlightParamModel model) throws Exception {
        model.anchorUid = host;
        model.anchorName = "Host";
        model.showWeekSwitch = true;
        StarlightMainFragment dialog = StarlightMainFragment.Companion.newInstance(model);
        dialog.show(home.getSupportFragmentManager(), "starlight");
        Backend.await(() -> dialog.getView() != null);
        return dialog.getView();
    }

    @Test
    public void theWeeksStarValueAndTheDaysStarsComeFromTheGifts() throws Exception {
        server = Backend.start();
        long host = server.addUser("13800000021", "secret21", "Host").uid;
        long fan = server.addUser("13800000022", "secret22", "Fan").uid;
        // The two gifts sum to 600 (450 + 150), the value the header is expected to show.
        server.gift(fan, host, 450);
        server.gift(fan, host, 150);
        FragmentActivity home = (FragmentActivity) SignedIn.home("13800000021", "secret21");
        View view = open(home, host);
        TextView value = view.findViewById(R.id.textValue);
        // The test waits until "600" appears, then checks the exact wording.
        Backend.await(() -> value.getText().toString().contains("600"));
        assertEquals("Star value: 600", value.getText().toString());
        RecyclerView list = view.findViewById(R.id.recyclerView);
        // The list must hold exactly eleven rows.
        assertEquals(1 + 7 + 3, list.getAdapter().getItemCount());

        // The event bus delivers the item event, which should push a second page. The back key
        // sent through `onKey` then pops it, and the count is checked right away with no wait.
        EventBusHelper.post(new StarlightItemEvent(1));
        Backend.await(() -> PageStackManager.getInstance().size() == 2);
        assertEquals(2, PageStackManager.getInstance().size());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ((StarlightMainFragment) home.getSupportFragmentManager().findFragmentByTag("starlight")).onKey(null, KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, PageStackManager.getInstance().size());
    }

    @Test
    public void anUnreachableBackendShowsTheNetworkError() throws Exception {
        server = Backend.start();
        long host = server.addUser("13800000021", "secret21", "Host").uid;
        FragmentActivity home = (FragmentActivity) SignedIn.home("13800000021", "secret21");
        // The server stops after sign-in but before the dialog opens, so the dialog's request
        // fails and the empty view shows the network error text.
        server.stop();
        View view = open(home, host);
        Backend.await(() -> view.findViewById(com.ixdevex.uplive.R.id.empty_text) != null);
        TextView state = view.findViewById(com.ixdevex.uplive.R.id.empty_text);
        assertEquals(home.getString(com.ixdevex.uplive.R.string.net_error), state.getText().toString());
    }

    @Test
    public void theHostSeesWhoGaveTheStarValueMostFirst() throws Exception {
        server = Backend.start();
        long host = server.addUser("13800000021", "secret21", "Host").uid;
        // Ann gives 100 and Bob gives 300, so a list ordered by amount puts Bob first.
        server.gift(server.addUser("13800000022", "secret22", "Ann").uid, host, 100);
        server.gift(server.addUser("13800000023", "secret23", "Bob").uid, host, 300);
        FragmentActivity home = (FragmentActivity) SignedIn.home("13800000021", "secret21");
        StarlightParamModel model = new StarlightParamModel();
        // These flags are set before `open`, which adds only the anchor fields and leaves them as
        // they are.
        model.showStarList = true;
        model.isOwnerAnchor = true;
        View view = open(home, host, model);
        // Tapping the star list pushes a second page. The test then waits until both contributor
        // rows are built.
        view.findViewById(R.id.layoutStartList).performClick();
        Backend.await(() -> PageStackManager.getInstance().size() == 2);
        android.view.ViewGroup rows = view.findViewById(R.id.layoutContributors);
        Backend.await(() -> rows.getChildCount() == 2);
        assertEquals("1. Bob: 300", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("2. Ann: 100", ((TextView) rows.getChildAt(1)).getText().toString());
    }
}
