/*
 * Robolectric test of the social variant's nearby tab, where a multi-guest room shows as a large
 * "hot" card ahead of the regular nearby cards. The backend holds a party room with three seats
 * and a title, and an ordinary room started after it. The test switches the variant through
 * preferences before signing in, waits for the list, checks the holder types, the title and the
 * divider, and then checks that tapping the card's background opens the watch screen for that
 * room.
 */
package com.ixdevex.uplive.main.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import server.LiveListCalls;
import server.UpServer;
import unnamed.DebugUtils;

@RunWith(RobolectricTestRunner.class)
public class SocialHotCardTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        LiveListCalls.Room party = server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
        // A multiNum of 3 marks Ana's room as a party room, which the social list shows as the hot
        // card.
        party.multiNum = 3;
        party.title = "Friday party";
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.95, 2.35);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPartyRoomShowsAsTheBigHotCardAndATapOpensIt() throws Exception {
        // The variant preference is committed before sign-in so the home screen is built with the
        // social layout.
        AppSettings.getPreferences(AppSettings.defaultPrefsName).edit().putString(DebugUtils.KEY_VARIANT, DebugUtils.VARIANT_SOCIAL).commit();
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        home.findViewById(R.id.home_tab_nearby).performClick();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        Backend.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView list = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvLiveList);
        // Two rooms and two rank cards give four items; position 1 must be bound before holder
        // types are checked.
        Backend.await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null); // the rooms, then the two rank cards
        // Consumes the queued location permission request so the next read returns the watch
        // screen.
        shadowOf(home).getNextStartedActivity(); // the location permission request

        RecyclerView.ViewHolder hot = list.findViewHolderForAdapterPosition(0);
        assertTrue(hot instanceof LiveListSocialHotHolder);
        // Bo's ordinary room follows the hot card as a regular social nearby card.
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof LiveListSocialNeabyItemHolder);
        assertEquals("Friday party", ((TextView) hot.itemView.findViewById(R.id.txtTitle)).getText().toString());
        // The only party room ends the run of hot cards: its divider shows.
        assertEquals(View.VISIBLE, hot.itemView.findViewById(R.id.ivDivider).getVisibility());

        // The tap target is the card's background image view, not the whole item view.
        hot.itemView.findViewById(R.id.ivLiveBg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals("com.ixdevex.uplive.live.ui.LiveWatchActivity", watch.getComponent().getClassName());
        // The watch intent carries the party room, whose host is Ana.
        assertEquals("Ana", ((LiveListModel) watch.getParcelableExtra("roominfo")).getUsername());
    }
}
