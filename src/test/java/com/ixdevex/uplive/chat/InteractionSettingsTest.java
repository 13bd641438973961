package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.interact.settings.InteractionSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class InteractionSettingsTest {
    private UpServer server;
    private UpServer.User ann;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000011", "pw", "Ann");
        ChatSignIn.signIn("13800000011", "pw");
        UserSession.saveSetting("{\"interactMsgChat\":1}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SwitchCompat receiveSwitch() {
        InteractionSettingsActivity activity = Robolectric.setupActivity(InteractionSettingsActivity.class);
        SwitchCompat receive = activity.findViewById(R.id.recieveSwitch);
        assertTrue(receive.isChecked());
        return receive;
    }

    @Test
    public void turningInteractionsOffIsSentToTheProfile() throws Exception {
        receiveSwitch().setChecked(false);
        Backend.await(() -> UserSession.getUser().setting.contains("\"interactMsgChat\":0"));
        assertTrue(server.setting(ann.uid).contains("\"interactMsgChat\":0"));
        assertTrue(UserSession.getUser().setting.contains("\"interactMsgChat\":0"));
    }

    @Test
    public void withoutTheServerTheSettingStays() throws Exception {
        SwitchCompat receive = receiveSwitch();
        server.stop();
        receive.setChecked(false);
        Backend.await(() -> false);
        assertTrue(server.setting(ann.uid).isEmpty());
        assertEquals("{\"interactMsgChat\":1}", UserSession.getUser().setting);
    }
}
