/*
 * Builds two families on the test server and checks the family rank screen. Red is level 3 with
 * Ann and Bob, and Blue is level 5 with Cy. Each family's hot value matches the summed check-ins
 * of its members. Cy has checked in on three days, giving Blue 3, and Bob once, giving Red 1. The
 * list is expected in that order, and Ann's own family line shows Red at No.2.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.router.Router;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.FamilyRankAndMineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.TreeSet;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class FamilyRankTest {
    private UpServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void familiesRankByTheirMembersCheckInsAndTheUsersOwnShowsItsPlace() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000051", "pw51", "Ann");
        UpServer.User bob = server.addUser("13800000052", "pw52", "Bob");
        UpServer.User cy = server.addUser("13800000053", "pw53", "Cy");
        server.families.addFamily("Red", 3, ann, bob);
        server.families.addFamily("Blue", 5, cy);
        for (int day = 0; day < 3; day++) {
            // Each date is a distinct day, so the set holds three entries. computeIfAbsent creates
            // Cy's set on first use, and the TreeSet would count a repeated date only once.
            server.settings.checkins.computeIfAbsent(cy.uid, u -> new TreeSet<>()).add(LocalDate.now().minusDays(day));
        }
        server.settings.checkins.computeIfAbsent(bob.uid, u -> new TreeSet<>()).add(LocalDate.now());
        MainActivity home = SignedIn.home("13800000051", "pw51");

        // The screen is opened through its router URI rather than by class, and SignedIn.next then
        // picks it up.
        Router.create("router://scheme.ixdevex.module/family/rank_and_mine/activity").open(home);
        FamilyRankAndMineActivity rank = SignedIn.next(home, FamilyRankAndMineActivity.class);
        ViewGroup list = rank.findViewById(R.id.family_rank_list);
        // Rows load asynchronously, so the test waits for both families before reading them.
        Backend.await(() -> list.getChildCount() == 2);
        // Within each row, the text under test is the row's second child.
        assertEquals("No.1 Blue Lv.5 1 members hot 3", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("No.2 Red Lv.3 2 members hot 1", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals("My family: Red, No.2, hot 1", ((TextView) rank.findViewById(R.id.family_mine)).getText().toString());
    }
}
