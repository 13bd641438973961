/*
 * Starts one live room with two gifts registered, opens it as a viewer, and has the server push
 * two fights by that viewer into the room. The assertions read the bottom holder's message lines
 * to check that each fight adds exactly one line, that a catch and a miss are worded differently,
 * and that the lines keep the order of the pushes.
 */
package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.live.dc.holder.LiveBottomHolder;
import com.ixdevex.uplive.live.manager.LiveWatchManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

/** The chat line animations: a treasure game's fight pushed to the room shows as its line in the message list. */
@RunWith(RobolectricTestRunner.class)
public class PokemonFightMessageTest {
    @Test
    public void aFightPushedToTheRoomShowsTheCatchInTheMessageList() throws Exception {
        UpServer server = Backend.start();
        try {
            UpServer.User viewer = server.addUser("13800000002", "pw2", "Viewer");
            server.lives.startLive(server.addUser("13800000003", "pw3", "Ana"), 48.85, 2.35);
            server.liveRoom.addGift(7, "Rose", 30);
            server.liveRoom.addGift(8, "Rocket", 500);
            LiveWatchManager room = LiveRoomChatGiftTest.openRoom();
            LiveBottomHolder bar = room.dc.liveMsgHolder;
            // Waits until gift 7 is known to the room and the viewer's link has joined the room's
            // chat, so the pushes that follow reach a room that can name the gifts.
            Backend.await(() -> room.dc.getGiftModelById(7) != null && server.roomChatUsers(room.dc.getRoomId()) == 1);
            server.liveRoom.fight(room.dc.getRoomId(), viewer, 8, 7); // a Rocket for a Rose: caught
            Backend.await(() -> LiveRoomChatGiftTest.lines(bar).contains("Viewer caught Rose and won Rose"));
            server.liveRoom.fight(room.dc.getRoomId(), viewer, 7, 8); // a Rose for a Rocket: missed
            // The wait is on a count of two rather than on the text, so that the full list, in
            // order, can be compared below.
            Backend.await(() -> LiveRoomChatGiftTest.lines(bar).size() == 2);
            assertEquals(List.of("Viewer caught Rose and won Rose", "Viewer hit 1 times with Rose but missed Rocket"),
                    LiveRoomChatGiftTest.lines(bar));
        } finally {
            server.stop();
        }
    }
}
