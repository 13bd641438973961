/*
 * Robolectric tests of the social variant's room lists, with the nearby tab in one test and the
 * language discovery screen in the other. The setup starts a paid room for Ana and a room of type
 * 10 for Bo and keeps both rooms in fields, so each test can change them before signing in. The
 * first test checks the card types, the location text and the first sign each room gets. The
 * second test gives both rooms one label, makes Bo's a titled multi-guest room, and checks that a
 * row card opens Bo's room while handing the row's rooms to LiveRoomCache.
 */
package com.ixdevex.uplive.main.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.live.model.LanguageLabelModel;
import com.ixdevex.uplive.main.discover.DiscoverByLanguageActivity;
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
import unnamed.DebugUtils;
import unnamed.LiveRoomCache;

@RunWith(RobolectricTestRunner.class)
public class SocialNearbyTest {
    private UpServer server;
    /**
     * Fields so tests can change the server-side rooms after setup but before the app loads them.
     */
    private LiveListCalls.Room ana;
    private LiveListCalls.Room bo;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        ana = server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
        // A paid room gets the money icon as its first label.
        ana.paid = true;
        bo = server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 40.71, -74.0);
        // Room type 10 gets the PK label as its first label.
        bo.roomType = 10;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theSocialVariantShowsSocialNearbyCardsWithDistanceAndSignsAndATapOpensTheRoom() throws Exception {
        // The social variant must be committed before sign-in for the social holders to be used.
        AppSettings.getPreferences(AppSettings.defaultPrefsName).edit().putString(DebugUtils.KEY_VARIANT, DebugUtils.VARIANT_SOCIAL).commit();
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        home.findViewById(R.id.home_tab_nearby).performClick();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        Backend.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView list = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvLiveList);
        Backend.await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null); // the rooms, then the two rank cards
        shadowOf(home).getNextStartedActivity(); // the location permission request

        RecyclerView.ViewHolder ana = list.findViewHolderForAdapterPosition(0);
        assertTrue(ana instanceof LiveListSocialNeabyItemHolder);
        // With no location set up in this test, Ana's card shows "0.0" as its location text.
        assertEquals("0.0", ((TextView) ana.itemView.findViewById(R.id.txtLocation)).getText().toString());
        LiveListModel paid = (LiveListModel) ana.itemView.getTag();
        LiveListModel pk = (LiveListModel) list.findViewHolderForAdapterPosition(1).itemView.getTag();
        // Labels are stored as drawable resource ids, so the expected id is looked up by mipmap
        // name.
        assertEquals(home.getResources().getIdentifier("home_icon_money", "mipmap", home.getPackageName()),
                (int) paid.getLiveLabelList().get(0));
        assertEquals(home.getResources().getIdentifier("home_label_pk", "mipmap", home.getPackageName()),
                (int) pk.getLiveLabelList().get(0));

        // Tapping the second card opens Bo's room.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals("com.ixdevex.uplive.live.ui.LiveWatchActivity", watch.getComponent().getClassName());
        assertEquals("Bo", ((LiveListModel) watch.getParcelableExtra("roominfo")).getUsername());
    }

    @Test
    public void aLabelsRoomsShowAsSocialCardsAndARowCardOpensItsRoomWithTheRow() throws Exception {
        // Both rooms share the "Chat" label so the language screen lists both.
        ana.label = "Chat";
        bo.label = "Chat";
        bo.roomType = 0;
        // A multiNum of 4 and a title make Bo's room a multi-guest room, shown as a row card with
        // its title.
        bo.multiNum = 4;
        bo.title = "Night talk";
        AppSettings.getPreferences(AppSettings.defaultPrefsName).edit().putString(DebugUtils.KEY_VARIANT, DebugUtils.VARIANT_SOCIAL).commit();
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        LanguageLabelModel label = new LanguageLabelModel();
        label.setKey("Chat");
        label.setValue("Chat");
        // The screen receives the label as the "language" extra; its key and value both match the
        // rooms' label.
        label.setLabelType(LanguageLabelModel.LabelType.LANGUAGE);
        DiscoverByLanguageActivity screen = Robolectric.buildActivity(DiscoverByLanguageActivity.class,
                new Intent(home, DiscoverByLanguageActivity.class).putExtra("language", label)).setup().get();
        RecyclerView list = screen.findViewById(R.id.bean_reward_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null); // the rooms, then the two rank cards
        // Ana's ordinary room shows as a social "new" card at position 0.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof LiveListSocialNewHolder);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        // Bo's multi-guest room shows as the row card at position 1.
        assertTrue(row instanceof LiveListSocialNearbyHolder);
        assertEquals("Night talk", ((TextView) row.itemView.findViewById(R.id.txtRoomTitle)).getText().toString());

        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(screen).getNextStartedActivity();
        assertEquals("Bo", ((LiveListModel) watch.getParcelableExtra("roominfo")).getUsername());
        // Opening from the row also fills LiveRoomCache with both listed rooms.
        assertEquals(2, LiveRoomCache.roomList.size());
    }
}
