/*
 * Each test starts signed in as Ann on the Mine tab. Choosing the "ja" radio and saving finishes
 * the language screen, stores "ja" in AppSettings and starts MainActivity again. With VIP 2, the
 * VIP grade screen shows the current level and the next one, VIP 3, with its monthly diamond
 * price.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.selectlang.LanguageSelectActivity;
import com.ixdevex.uplive.profile.ui.VipGradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageVipGradeTest {
    private UpServer server;
    private UpServer.User ann;
    private MainActivity home;

    @Before
    public void openMe() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000001", "pw1", "Ann");
        home = SignedIn.home("13800000001", "pw1");
        home.findViewById(R.id.home_tab_mine).performClick();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void chosenLanguageIsKeptAndHomeRestarts() throws Exception {
        home.findViewById(R.id.mine_language).performClick();
        LanguageSelectActivity language = SignedIn.next(home, LanguageSelectActivity.class);
        RadioGroup group = language.findViewById(R.id.language_group);
        // RadioGroup.check takes a view id, so the button is found by its tag and its id is passed
        // on.
        group.check(group.findViewWithTag("ja").getId());
        language.findViewById(R.id.language_save).performClick();
        // Saving finishes the screen, so isFinishing becomes true once the choice has been
        // handled.
        Backend.await(language::isFinishing);
        assertEquals("ja", AppSettings.getLanguage());
        // The restart is read from the language screen's started intents, because that screen is
        // the one that launches it.
        assertEquals(MainActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipGradeShowsTheNextLevel() throws Exception {
        server.chat.vipLevels.put(ann.uid, 2);
        home.findViewById(R.id.mine_vip_grade).performClick();
        VipGradeActivity grade = SignedIn.next(home, VipGradeActivity.class);
        TextView next = grade.findViewById(R.id.vip_grade_next);
        // The next-level text is empty until the grade data loads, so the test waits for any text.
        Backend.await(() -> next.getText().length() > 0);
        assertEquals("Next: VIP 3 for 900 diamonds a month", next.getText().toString());
        assertTrue(((TextView) grade.findViewById(R.id.vip_grade_level)).getText().toString().endsWith("VIP 2"));
    }
}
