package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.live.manager.LiveWatchManager;
import com.ixdevex.uplive.live.widget.LiveAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import server.UpServer;
import unnamed.HeartFloatComponent;
import unnamed.MarsServiceManager;

/** Events in the room: another viewer's like pushed to the room floats a heart (HeartFloatComponent) over it. */
@RunWith(RobolectricTestRunner.class)
public class RoomLikeTest {
    @Test
    public void aLikeInTheRoomFloatsAHeart() throws Exception {
        UpServer server = Backend.start();
        LiveWatchManager room = null;
        try {
            server.addUser("13800000002", "pw2", "Viewer");
            UpServer.User other = server.addUser("13800000004", "pw4", "Bo");
            server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
            room = LiveRoomChatGiftTest.openRoom();
            LiveWatchManager watch = room;
            LiveAnimationView layer = watch.dc.getView().findViewById(R.id.ivAnim);
            Backend.await(() -> server.roomChatUsers(watch.dc.getRoomId()) == 1);
            ShadowChoreographer.setPaused(true); // frames are drawn only as the clock is moved on
            server.liveRoom.like(watch.dc.getRoomId(), other);
            // the room's delayed steps run as its clock moves on, 50 ms a turn; the heart floats for a second
            Backend.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return hearts(layer) == 1;
            });
            assertEquals(1, hearts(layer));
            // a push that comes in while the clock runs on starts its heart late, so the clock is moved on until none floats
            Backend.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return hearts(layer) == 0;
            });
            assertEquals(0, hearts(layer));
        } finally {
            // Leaving closes the room's chat link; the process's link instance is left as found.
            if (room != null) {
                room.context.finish();
                shadowOf(Looper.getMainLooper()).idle();
            }
            server.stop();
            MarsServiceManager.instance = null;
        }
    }

    static long hearts(LiveAnimationView layer) {
        return layer.getPlaying().stream().flatMap(a -> a.getComponents().stream()).filter(c -> c instanceof HeartFloatComponent).count();
    }
}
