/*
 * Checks the discover card in the nearby tab when the occident layout is on, with the backend
 * recommending some of the rooms on air. The first test expects the two recommended rooms (Ana,
 * Bo) in the card's grid, and a tap on the first cell starts `LiveWatchActivity` for Ana. The
 * second test changes which rooms are recommended and then answers the location prompt to reload
 * the list. It checks that the rebound first cell shows Bo and that tapping it opens Bo's room.
 * `nearbyList` opens the tab, and `firstCellName` reads the grid while it is being rebuilt.
 */
package com.ixdevex.uplive.main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;
import com.ixdevex.uplive.model.db.LiveListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverRecommendCardTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        // Only Ana and Bo are recommended at first. Cy is on air but is left out of the card.
        server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35).recommended = true;
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35).recommended = true;
        server.lives.startLive(server.addUser("13800000005", "pw5", "Cy"), 48.87, 2.35).title = "Cy live";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** In the occident layout the nearby list shows the recommended rooms on the discover card first; a tap opens the room. */
    @Test
    public void theNearbyListShowsTheRecommendedRoomsOnTheDiscoverCardAndATapOpensTheRoom() throws Exception {
        // `commit` writes the preference synchronously, before the home screen is created and
        // reads it.
        AppSettings.getPreferences(AppSettings.defaultPrefsName).edit().putBoolean("occident_layout", true).commit();
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        RecyclerView list = nearbyList(home);
        Backend.await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null); // and the two rank cards
        // The location request is consumed so that the later read returns the watch intent.
        shadowOf(home).getNextStartedActivity(); // the location permission request

        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        assertTrue(card instanceof LiveListDiscoverRecommendHolder);
        GridView grid = card.itemView.findViewById(R.id.gridLanguageLiveList);
        // The grid's adapter holds only the two recommended rooms.
        assertEquals(2, grid.getAdapter().getCount());
        // The adapter count is known at once, but its cells are laid out later, so the test waits
        // for both children.
        Backend.await(() -> grid.getChildCount() == 2);
        View first = grid.getChildAt(0);
        assertEquals("Ana", ((TextView) first.findViewById(R.id.txtLiveUserName)).getText().toString());
        assertEquals("Bo", ((TextView) grid.getChildAt(1).findViewById(R.id.txtLiveUserName)).getText().toString());

        first.findViewById(R.id.ivLiveImage).performClick();
        // The main looper is drained so the tap's activity start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals("com.ixdevex.uplive.live.ui.LiveWatchActivity", watch.getComponent().getClassName());
        LiveListModel room = watch.getParcelableExtra("roominfo");
        assertEquals("Ana", room.getUsername());
    }

    /**
     * The backend recommends other rooms (Bo and Cy, all with the same empty avatar) and the list loads again as the
     * user answers the location prompt: a tap on the rebound first cell opens the room it now shows.
     */
    @Test
    public void aReloadedDiscoverCardOpensTheRoomItNowShows() throws Exception {
        AppSettings.getPreferences(AppSettings.defaultPrefsName).edit().putBoolean("occident_layout", true).commit();
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        RecyclerView list = nearbyList(home);
        Backend.await(() -> "Ana".equals(firstCellName(list)));
        shadowOf(home).getNextStartedActivity(); // the location permission request

        // Rooms are listed in start order, so index 0 is Ana and index 2 is Cy. After this step Bo
        // and Cy are recommended.
        server.lives.onAir().get(0).recommended = false; // Ana
        server.lives.onAir().get(2).recommended = true; // Cy
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Answering the last recorded permission request, here with a denial, is what reloads the
        // nearby list.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Backend.await(() -> "Bo".equals(firstCellName(list)));
        assertEquals("Bo", firstCellName(list));

        // The holder is looked up again, because the reload rebinds the card and its grid.
        GridView grid = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridLanguageLiveList);
        grid.getChildAt(0).findViewById(R.id.ivLiveImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LiveListModel room = shadowOf(home).getNextStartedActivity().getParcelableExtra("roominfo");
        assertEquals("the first cell shows Bo, so its tap opens Bo's room", "Bo", room.getUsername());
    }

    /** The home's nearby tab, opened, and its list of rooms. */
    private static RecyclerView nearbyList(MainActivity home) throws InterruptedException {
        home.findViewById(R.id.home_tab_nearby).performClick();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The tab's child fragment is added asynchronously, so the test waits before taking the
        // first one.
        Backend.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        return tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvLiveList);
    }

    /** The name on the discover card's first cell, null while the card or its grid is not laid out. */
    private static String firstCellName(RecyclerView list) {
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        GridView grid = card == null ? null : card.itemView.findViewById(R.id.gridLanguageLiveList);
        // Returns null while the first holder is unbound or its grid has no children yet, so await
        // loops keep polling instead of throwing.
        return grid == null || grid.getChildCount() == 0 ? null
                : ((TextView) grid.getChildAt(0).findViewById(R.id.txtLiveUserName)).getText().toString();
    }
}
