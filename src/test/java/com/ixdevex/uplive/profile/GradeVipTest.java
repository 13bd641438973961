/*
 * Ann sends Bob a gift of 250, and each test starts on the Mine tab. The grade screen is expected
 * to show Grade 3 with 250 of 300 experience, taken from the gifts sent. The VIP settings test
 * gives Ann VIP 1. Turning on the mystery switch is refused and the switch goes back off. Turning
 * on hide-enter is accepted, stored on the server and left checked.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.GradeActivity;
import com.ixdevex.uplive.profile.ui.VipSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class GradeVipTest {
    private UpServer server;
    private UpServer.User ann;
    private MainActivity home;

    @Before
    public void openMe() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000001", "pw1", "Ann");
        // The sender comes first, so Ann is the one who sent the 250.
        server.gift(ann.uid, server.addUser("13800000002", "pw2", "Bob").uid, 250);
        home = SignedIn.home("13800000001", "pw1");
        home.findViewById(R.id.home_tab_mine).performClick();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void gradeComesFromTheGiftsSent() throws Exception {
        home.findViewById(R.id.mine_grade).performClick();
        GradeActivity grade = SignedIn.next(home, GradeActivity.class);
        // Both texts fill in after a load, so the test waits for the level before it checks the
        // experience.
        Backend.await(() -> text(grade, R.id.grade_level).equals("Grade 3"));
        assertEquals("250 / 300 experience", text(grade, R.id.grade_exp));
    }

    @Test
    public void vipSettingsNeedTheLevel() throws Exception {
        // The level is set before the settings screen opens, so the screen's first load shows VIP
        // 1.
        server.chat.vipLevels.put(ann.uid, 1);
        home.findViewById(R.id.mine_vip_settings).performClick();
        VipSettingsActivity vip = SignedIn.next(home, VipSettingsActivity.class);
        Backend.await(() -> text(vip, R.id.vip_settings_level).equals("Your level: VIP 1"));
        CompoundButton hideEnter = vip.findViewById(R.id.vip_settings_hide_enter);
        CompoundButton mystery = vip.findViewById(R.id.vip_settings_mystery);
        // the refusal first: it puts the switches back as the server last answered, which a later answer would race
        mystery.performClick();
        Backend.await(() -> text(vip, R.id.vip_settings_state).equals("Your VIP level is too low for this"));
        assertFalse(mystery.isChecked());
        hideEnter.performClick();
        // The test waits on the server's stored setting, not on the switch, so it confirms the
        // change reached the backend.
        Backend.await(() -> server.gradeVip.settingsOf(ann.uid).getHideEnter());
        assertTrue(hideEnter.isChecked());
    }
}
