/*
 * Seeds a viewer and four hosts on air: Ana, Bo and Cy are labelled Dance and Di is labelled Song.
 * The first test opens the Dance label from the first nearby card and expects three cards, one of
 * each discover holder type, with a tap on Ana's card starting `LiveWatchActivity` for her room.
 * The second test builds the label screen without signing in and expects the network error with an
 * empty list. `@Before` and `@After` start and stop the shared backend around each test.
 */
package com.ixdevex.uplive.main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.LanguageLabelModel;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;
import com.ixdevex.uplive.model.db.LiveListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LiveListCalls;
import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoverListTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        LiveListCalls.Room pk = server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
        pk.label = "Dance";
        // Ana's room, with `roomType` 10, is expected later to bind as `LiveListMultiPkHolder`.
        pk.roomType = 10;
        LiveListCalls.Room party = server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 48.86, 2.35);
        party.label = "Dance";
        // Bo's room, with `multiNum` 3 and a title, is expected to bind as
        // `LiveListMultiLiveHolder` showing that title.
        party.multiNum = 3;
        party.title = "Friday party";
        server.lives.startLive(server.addUser("13800000005", "pw5", "Cy"), 48.87, 2.35).label = "Dance";
        // Di's room carries a different label, so the Dance screen lists only three rooms.
        server.lives.startLive(server.addUser("13800000006", "pw6", "Di"), 48.88, 2.35).label = "Song";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From the nearby tab, a card's label opens the label's rooms in the discover cards. */
    private DiscoverByLanguageActivity openLabel(MainActivity home) throws Exception {
        home.findViewById(R.id.home_tab_nearby).performClick();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The tab's child fragment is added later, so the test waits before calling `get(0)`.
        Backend.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView nearby = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvLiveList);
        // Waiting for position 0 to be bound makes sure its label view exists before it is
        // clicked.
        Backend.await(() -> nearby.getAdapter().getItemCount() == 6 && nearby.findViewHolderForAdapterPosition(0) != null);
        // The permission request's intent is consumed here, so the next read returns the label
        // screen's intent.
        shadowOf(home).getNextStartedActivity(); // the location permission request
        nearby.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtLabel).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscoverByLanguageActivity.class.getName(), open.getComponent().getClassName());
        // The captured intent is passed in, so the new screen gets the label extra the tap put on
        // it.
        return Robolectric.buildActivity(DiscoverByLanguageActivity.class, open).setup().get();
    }

    @Test
    public void aLabelListsItsRoomsInTheDiscoverCardsAndATapOpensTheRoom() throws Exception {
        DiscoverByLanguageActivity screen = openLabel(NewsListTest.home("13800000002", "pw2"));
        RecyclerView list = screen.findViewById(R.id.bean_reward_list);
        // All three Dance rooms must be counted and the last one bound before the holders are
        // read.
        Backend.await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        RecyclerView.ViewHolder[] cards = new RecyclerView.ViewHolder[3];
        for (int i = 0; i < 3; i++) {
            cards[i] = list.findViewHolderForAdapterPosition(i);
        }
        assertTrue(cards[0] instanceof LiveListMultiPkHolder);
        assertEquals("Ana", ((TextView) cards[0].itemView.findViewById(R.id.txtUserName)).getText().toString());
        assertTrue(cards[1] instanceof LiveListMultiLiveHolder);
        assertEquals("Friday party", ((TextView) cards[1].itemView.findViewById(R.id.txtRoomTitle)).getText().toString());
        assertTrue(cards[2] instanceof LiveListDiscoverGameHolder);

        View tile = cards[0].itemView.findViewById(R.id.layoutUserInfo);
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.ixdevex.uplive.live.ui.LiveWatchActivity", watch.getComponent().getClassName());
        // The watch intent carries the tapped room as a `LiveListModel` under "roominfo".
        LiveListModel room = watch.getParcelableExtra("roominfo");
        assertEquals("Ana", room.getUsername());
    }

    @Test
    public void aRefusedListShowsTheNetworkErrorInsteadOfRooms() throws Exception {
        // Not signed in: the backend refuses the label's rooms.
        LanguageLabelModel label = new LanguageLabelModel();
        // The label is built by hand and passed as the "language" extra. This is the same shape
        // the tap in `openLabel` delivers, but without a signed-in user.
        label.setKey("Dance");
        label.setValue("Dance");
        label.setLabelType(LanguageLabelModel.LabelType.LANGUAGE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscoverByLanguageActivity.class).putExtra("language", label);
        DiscoverByLanguageActivity screen = Robolectric.buildActivity(DiscoverByLanguageActivity.class, open).setup().get();
        TextView empty = screen.findViewById(R.id.txtEmptyView);
        String error = screen.getString(R.string.net_error);
        // The test waits for the error text, then checks that the empty view is visible and that
        // no rooms were added.
        Backend.await(() -> error.equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.bean_reward_list)).getAdapter().getItemCount());
    }
}
