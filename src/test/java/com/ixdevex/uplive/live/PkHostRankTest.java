/*
 * Reads PK host ranks through PkHostRankLoader against a local backend. Each test starts its own
 * server and records battles with pkResult. rankOf then asks for one host's rank and waits for the
 * first answer. A host with no won battles gets 0.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.proto.RankingPkHostRank;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.UpServer;
import unnamed.PkHostRankLoader;

/** PK: the PK host rank comes from the backend through PkHostRankLoader. */
@RunWith(RobolectricTestRunner.class)
public class PkHostRankTest {
    private UpServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity home;

    /**
     * The first call signs in, so the user must already be added; success and error both land in
     * the same list.
     */
    private Object rankOf(long hostUid) throws Exception {
        if (home == null) {
            home = SignedIn.home("13800000011", "secret11");
        }
        List<Object> answers = new ArrayList<>();
        new PkHostRankLoader(home).requestPkHostRank(false, RankingPkHostRank.Request.newBuilder().setHostUid(hostUid).build(),
                answers::add, answers::add);
        Backend.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void hostsAreRankedByThePointsTheirBattlesWon() throws Exception {
        server = Backend.start();
        long me = server.addUser("13800000011", "secret11", "Host").uid;
        long rival = server.addUser("13800000012", "secret12", "Rival").uid;
        // Rival has 300 won points and Host has 200+50=250, so Rival ranks 1. After Host wins 100
        // more, Host has 350 and ranks 1.
        server.pkResult(rival, me, 300);
        server.pkResult(me, rival, 200);
        server.pkResult(me, rival, 50);
        assertEquals(1, rankOf(rival));
        server.pkResult(me, rival, 100);
        assertEquals(1, rankOf(me));
    }

    @Test
    public void aHostWithoutWonBattlesHasNoPlace() throws Exception {
        server = Backend.start();
        long me = server.addUser("13800000011", "secret11", "Host").uid;
        assertEquals(0, rankOf(me));
    }
}
