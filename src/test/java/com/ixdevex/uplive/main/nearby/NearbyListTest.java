/*
 * Robolectric tests for the home screen's nearby tab, run against an in-process backend that each
 * test seeds with a viewer and two live rooms, Ana's and Bo's. Each test signs in as the viewer
 * through NewsListTest.home, opens the tab and waits with nearbyList until the rooms and the rank
 * cards after them are bound. Taps are then checked through the activities the home screen queues,
 * the first of which is always the location permission request. The tests cover card contents, the
 * discover and rank cards, opening a room and the VIP gate.
 */
package com.ixdevex.uplive.main.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.hot.HotCountryActivity;
import com.ixdevex.uplive.main.newperson.NewPersonActivity;
import com.ixdevex.uplive.main.news.NewsListTest;
import com.ixdevex.uplive.model.db.LiveListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.LiveListCalls;
import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyListTest {
    /**
     * Backend started before and stopped after every test, so the users and rooms seeded for one
     * test never reach the next.
     */
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        // Ana's room is started first, so it is the first room on air and the first card of the
        // list.
        server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
        // Bo's room needs VIP level "3"; the VIP test taps it and expects the room to stay closed.
        server.lives.startLive(server.addUser("13800000004", "pw4", "Bo"), 40.71, -74.0).vipLimit = "3";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The nearby tab's list once it shows its items (the rooms and the two rank cards after them). */
    private static RecyclerView nearbyList(MainActivity home, int items) throws Exception {
        // Switching to the nearby tab builds its page fragment asynchronously, so the child
        // fragment must be awaited before its list can be looked up.
        home.findViewById(R.id.home_tab_nearby).performClick();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        Backend.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView list = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvLiveList);
        // Waiting for the holder at position 1 as well as the count makes sure the first two rooms
        // are bound, not just counted.
        Backend.await(() -> list.getAdapter().getItemCount() == items && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    private static RecyclerView nearbyList(MainActivity home) throws Exception {
        // Four items by default: the two seeded rooms followed by the two rank cards.
        return nearbyList(home, 4);
    }

    /** The item at the position, scrolled to. */
    private static View item(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // Items outside the laid-out range have no holder until the scroll is processed, so the
        // holder is awaited instead of read at once.
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A card shows the host's name and country, the room's viewers and its distance from the user. */
    @Test
    public void aCardShowsTheHostsNameCountryViewersAndDistance() throws Exception {
        // Granting coarse location lets the app read the shadowed location below and compute
        // distances.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.45);
        here.setTime(1);
        ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The user is placed at 48.85, 2.45, on Ana's latitude and 0.1° east of her room at 48.85,
        // 2.35.
        location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Ana's country code is set before sign-in so her card shows the country name "France".
        server.user("13800000003").countryCode = "FR";
        LiveListCalls.Room ana = server.lives.onAir().get(0);
        // two others watching Ana
        server.liveRoom.viewers.put(ana.roomId, new CopyOnWriteArrayList<>(List.of(
                server.addUser("13800000005", "pw5", "Cy").uid, server.addUser("13800000006", "pw6", "Di").uid)));

        // Position 0 is Ana's card because her room was started first.
        View card = nearbyList(NewsListTest.home("13800000002", "pw2")).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ana", ((TextView) card.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("France", ((TextView) card.findViewById(R.id.txtLocation)).getText().toString());
        // The viewer count comes from the two uids put into the room's viewer list, hence "2".
        assertEquals("2", ((TextView) card.findViewById(R.id.txtOnline)).getText().toString());
        // 0.1° of longitude at latitude 48.85 is about 111.3 km × 0.1 × cos 48.85° ≈ 11.13 × 0.658
        // ≈ 7.33 km, shown rounded to one decimal as "7.3 km".
        assertEquals("7.3 km", ((TextView) card.findViewById(R.id.txtDistance)).getText().toString());
    }

    /**
     * The new-people and potential rank cards after the rooms open NewPersonActivity (the potential
     * one with its rank key), and a recommended room's country on the discover card opens HotCountryActivity with
     * that country's rooms.
     */
    @Test
    public void theRankCardsOpenTheNewPeopleAndTheDiscoverCardsCountryItsRooms() throws Exception {
        UpServer.User cy = server.addUser("13800000005", "pw5", "Cy");
        cy.countryCode = "JP";
        // A third, recommended room raises the list to five items and fills the discover card's
        // grid with Cy's country.
        server.lives.startLive(cy, 48.86, 2.35).recommended = true;
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        RecyclerView list = nearbyList(home, 5);
        // Started activities are queued, so the permission request is consumed first; otherwise
        // the checks below would read it instead of the tapped cards' intents.
        shadowOf(home).getNextStartedActivity(); // the location permission request

        // With three rooms, the new-people and potential rank cards sit at positions 3 and 4.
        item(list, 3).performClick();
        assertEquals(NewPersonActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        item(list, 4).performClick();
        Intent potential = shadowOf(home).getNextStartedActivity();
        assertEquals(NewPersonActivity.class.getName(), potential.getComponent().getClassName());
        // The potential card passes rank_list_key 10001, while the new-people card passes none
        // that is checked here.
        assertEquals(10001, potential.getIntExtra("rank_list_key", 0));

        // Position 0 holds the grid of recommended rooms by country; only Cy's room is
        // recommended, so exactly one grid child is awaited.
        GridView grid = item(list, 0).findViewById(R.id.gridLanguageLiveList);
        Backend.await(() -> grid.getChildCount() == 1);
        assertEquals("Japan", ((TextView) grid.getChildAt(0).findViewById(R.id.txtLocation)).getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.layoutCountry).getVisibility());
        grid.getChildAt(0).findViewById(R.id.layoutCountry).performClick();
        Intent country = shadowOf(home).getNextStartedActivity();
        assertEquals(HotCountryActivity.class.getName(), country.getComponent().getClassName());
        // Robolectric only records the started intent, so the country screen is built by hand from
        // it to check that it lists Cy's room.
        HotCountryActivity screen = Robolectric.buildActivity(HotCountryActivity.class, country).setup().get();
        RecyclerView rooms = screen.findViewById(R.id.bean_reward_list);
        Backend.await(() -> rooms.getAdapter().getItemCount() == 1 && rooms.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Cy", ((TextView) rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtUserName)).getText().toString());
    }

    @Test
    public void nearbyTabAsksForTheLocationListsRoomsAndATapOpensTheRoom() throws Exception {
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        RecyclerView list = nearbyList(home);
        // The app's own permission dialog is shown as well as the system request that follows it.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LocationPermissionDialog));
        Intent permission = shadowOf(home).getNextStartedActivity();
        // The first queued activity is the system permission request, checked by its action
        // string.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", permission.getAction());
        // Each room card carries its LiveListModel as the view tag.
        assertEquals("Ana", ((LiveListModel) list.findViewHolderForAdapterPosition(0).itemView.getTag()).getUsername());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap's work is posted to the main looper, so it is idled before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals("com.ixdevex.uplive.live.ui.LiveWatchActivity", watch.getComponent().getClassName());
        // The watch screen receives the tapped room as the "roominfo" parcelable, including a
        // positive room id.
        LiveListModel room = watch.getParcelableExtra("roominfo");
        assertEquals("Ana", room.getUsername());
        assertTrue(room.getRoomId() > 0);
    }

    @Test
    public void aRoomAboveTheUsersVipLevelShowsTheVipDialogAndStaysClosed() throws Exception {
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        RecyclerView list = nearbyList(home);
        shadowOf(home).getNextStartedActivity(); // the location permission request
        // Position 1 is Bo's room, which needs VIP level "3".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity was queued after the permission request, so the room did not open.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The expected dialog text is the live_list_vip_limit string formatted with the room's
        // limit "3".
        String limit = home.getString(R.string.live_list_vip_limit, "3");
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(android.R.id.message) instanceof TextView
                && limit.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())));
    }
}
