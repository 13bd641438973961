package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.garuda.chatroom.proto.ConnectorUser;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveMsgModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.FragmentHost;
import unnamed.PokemonFightMessageHolder;

/** The chat line animations (issue 9, job 4): a fight message's line names the catcher and the prize. */
@RunWith(RobolectricTestRunner.class)
public class PokemonFightMessageTest {
    @Test
    public void catchLineNamesUserAndPrize() throws Exception {
        UpServer server = Backend.start();
        try {
            server.addUser("13800000015", "secret15", "Viewer");
            BaseActivity room = (BaseActivity) SignedIn.home("13800000015", "secret15");
            GiftModel prize = new GiftModel();
            prize.setName("Rose");
            LiveMsgModel msg = new LiveMsgModel(1);
            msg.setMessage(ConnectorUser.UserFight.newBuilder().setAction(3).setGiftId(7).build());
            msg.setUserInfo(Constant.UserInfo.newBuilder().setUId(42).setUserName("Ash").build());
            msg.setTag(prize);
            PokemonFightMessageHolder holder = new PokemonFightMessageHolder(new FragmentHost(room));
            holder.setData(msg);
            assertEquals("Ash caught Rose and won Rose", holder.getText());
            assertEquals("Ash caught Rose and won Rose", msg.getSpanned().toString());

            msg.setTag(null);
            holder.setData(msg);
            assertEquals("Ash hit the monster", holder.getText());
        } finally {
            server.stop();
        }
    }
}
