package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.animation.animation.pk.PKResultAnimation;
import com.ixdevex.uplive.live.manager.LiveWatchManager;
import com.ixdevex.uplive.live.ui.LiveWatchActivity;
import com.ixdevex.uplive.live.widget.LiveAnimationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.LiveListCalls;
import server.UpServer;

/** PK: a PK between two rooms starts in the watched room, and the server's end ends it there and plays its host's level-up over it. */
@RunWith(RobolectricTestRunner.class)
public class PkResultAnimationTest {
    private UpServer server;
    private LiveWatchActivity watch;

    @After
    public void stopServer() {
        // Leaving closes the room's chat link, so the next room test's link is its own.
        if (watch != null) {
            watch.finish();
            ShadowLooper.idleMainLooper();
        }
        server.stop();
        unnamed.MarsServiceManager.instance = null; // the process's long link (the room's kind) ends with the run
    }

    @Test
    public void aWonPkPlaysTheHostsLevelUpOverTheRoom() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        UpServer.User ana = server.addUser("13800000003", "pw3", "Ana");
        UpServer.User bo = server.addUser("13800000004", "pw4", "Bo");
        LiveListCalls.Room anasRoom = server.lives.startLive(ana, 48.85, 2.35);
        LiveListCalls.Room bosRoom = server.lives.startLive(bo, 48.86, 2.35);
        server.pkResult(ana.uid, bo.uid, 100);
        server.pkResult(ana.uid, bo.uid, 100); // Ana has two of level 1's three stars

        watch = LiveWatchTest.openFirstRoom();
        LiveWatchManager room = LiveWatchTest.room(watch);
        Backend.await(() -> server.roomChatUsers(anasRoom.roomId) == 1);
        server.liveRoom.startPk(anasRoom, bosRoom, 300);
        Backend.await(() -> room.dc.pkStatus != null);
        assertTrue(room.dc.isPking());
        assertEquals(bo.uid, room.dc.pkStatus.getPkWithUid());
        assertEquals(View.GONE, room.dc.stickerContainer.getVisibility()); // the PK's streams take the room

        LiveAnimationView layer = room.dc.getView().findViewById(R.id.ivAnim);
        ShadowChoreographer.setPaused(true); // the room's frames, and so its animations, go with the clock
        server.liveRoom.endPk(anasRoom, 120);
        Backend.await(() -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return !layer.getPlaying().isEmpty();
        });
        assertFalse(room.dc.isPking()); // the PK's end came before the level change: the room shows the PK no more
        assertEquals(View.VISIBLE, room.dc.stickerContainer.getVisibility());
        PKResultAnimation levelUp = (PKResultAnimation) layer.getPlaying().get(0);
        assertEquals(1, levelUp.getData().getOldLevel());
        assertEquals(2, levelUp.getData().getNewLevel());
        // the light, the backdrop, level 1 filling its last star, then level 2
        assertEquals(4, levelUp.getComponents().size());
        Backend.await(() -> { // frame by frame
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return levelUp.isFinished();
        });
        assertTrue(levelUp.isFinished());
        assertTrue(layer.getPlaying().isEmpty());
    }
}
