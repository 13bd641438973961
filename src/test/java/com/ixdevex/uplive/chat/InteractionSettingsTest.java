/*
 * Checks the receive switch in interaction settings, reached from home through the toolbar of the
 * interaction list. Turning it off writes "interactMsgChat":0 into both the session user's setting
 * string and the server's copy, and a follow from Bob then posts no message. With the server
 * stopped, both copies keep the value 1. An account whose stored setting is emptied still sees the
 * switch on and can save the off value.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.widget.SwitchCompat;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.chat.interact.settings.InteractionSettingsActivity;
import com.ixdevex.uplive.main.home.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        // Bob exists so that he can follow Ann in the first test.
        server.addUser("13800000012", "pw", "Bob");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new account signs in, opens the interactions from home and their settings from its toolbar. */
    private SwitchCompat receiveSwitch() throws Exception {
        MainActivity home = ChatSignIn.home("13800000011", "pw");
        Backend.await(() -> !UserSession.getUser().setting.isEmpty()); // the profile home loads
        home.findViewById(R.id.home_tab_interaction).performClick();
        Activity list = SignedIn.next(home);
        // toolbar_right on the interaction list opens the settings screen, which SignedIn.next
        // hands back.
        list.findViewById(R.id.toolbar_right).performClick();
        InteractionSettingsActivity activity = (InteractionSettingsActivity) SignedIn.next(list);
        SwitchCompat receive = activity.findViewById(R.id.recieveSwitch);
        // Every caller relies on the switch starting in the on state.
        assertTrue(receive.isChecked());
        return receive;
    }

    @Test
    public void turningInteractionsOffIsSentToTheProfile() throws Exception {
        // Unchecking the switch sends the change; the wait watches the session copy, and the
        // asserts that follow check both copies.
        receiveSwitch().setChecked(false);
        Backend.await(() -> UserSession.getUser().setting.contains("\"interactMsgChat\":0"));
        assertTrue(server.setting(ann.uid).contains("\"interactMsgChat\":0"));
        assertTrue(UserSession.getUser().setting.contains("\"interactMsgChat\":0"));
        // and a follow then brings her none
        InteractionListTest.follow(ChatSignIn.home("13800000012", "pw"), ann.uid);
        assertTrue(server.chat.messages.isEmpty());
    }

    @Test
    public void withoutTheServerTheSettingStays() throws Exception {
        SwitchCompat receive = receiveSwitch();
        // The server stops after the settings screen is open but before the toggle, so the change
        // has no server to reach.
        server.stop();
        receive.setChecked(false);
        // The condition never holds, so this step only lets pending work run before the values are
        // checked.
        Backend.await(() -> false);
        // Both copies still hold 1, the value the switch started from.
        assertTrue(server.setting(ann.uid).contains("\"interactMsgChat\":1"));
        assertTrue(UserSession.getUser().setting.contains("\"interactMsgChat\":1"));
    }

    /** An account with no stored settings sees interactions on, turns them off, and the server keeps that. */
    @Test
    public void turningInteractionsOffWithoutStoredSettingsIsSaved() throws Exception {
        // Uses reflection to reach UpServer's private profileCalls object and its profile method,
        // then sets Ann's stored setting field to an empty string before she signs in.
        Field calls = UpServer.class.getDeclaredField("profileCalls");
        calls.setAccessible(true);
        Method profile = calls.getType().getDeclaredMethod("profile", long.class);
        profile.setAccessible(true);
        Object annProfile = profile.invoke(calls.get(server), ann.uid);
        Field setting = annProfile.getClass().getDeclaredField("setting");
        setting.setAccessible(true);
        setting.set(annProfile, "");
        MainActivity home = ChatSignIn.home("13800000011", "pw");
        home.findViewById(R.id.home_tab_interaction).performClick();
        Activity list = SignedIn.next(home);
        list.findViewById(R.id.toolbar_right).performClick();
        SwitchCompat receive = SignedIn.next(list).findViewById(R.id.recieveSwitch);
        // Even with no stored setting, the switch opens checked.
        assertTrue(receive.isChecked());
        receive.setChecked(false);
        // Waits until the server's setting is no longer empty, then checks that it holds the off
        // value.
        Backend.await(() -> !server.setting(ann.uid).isEmpty());
        assertTrue(server.setting(ann.uid).contains("\"interactMsgChat\":0"));
    }
}
