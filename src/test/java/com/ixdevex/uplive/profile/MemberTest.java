/*
 * Gives Ann VIP 2, opens the member screen and waits for its three level rows. It checks the level
 * text and that a "page_pay_member" statistics event was saved. Clicking the third row opens the
 * member detail screen, which lists five privileges under the VIP 3 header and its monthly price.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.member.MemberDetailActivity;
import com.ixdevex.uplive.profile.ui.MemberActivity;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.UpServer;
import unnamed.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private UpServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void memberSeesTheirLevelAndALevelsPrivileges() throws Exception {
        server = Backend.start();
        // The addUser result is used only for its uid, and the level is set before sign-in so the
        // member screen's first load sees it.
        server.chat.vipLevels.put(server.addUser("13800000001", "pw1", "Ann").uid, 2);
        MainActivity home = SignedIn.home("13800000001", "pw1");
        ActivityLauncher.startActivity(home, MemberActivity.class, (android.os.Bundle) null);
        MemberActivity member = SignedIn.next(home, MemberActivity.class);
        LinearLayout levels = member.findViewById(R.id.member_list);
        Backend.await(() -> levels.getChildCount() == 3);
        assertEquals("Your level: VIP 2", ((TextView) member.findViewById(R.id.member_level)).getText().toString());
        // The event is looked for among the events the reporter has saved. anyMatch lets other
        // saved events sit alongside it.
        assertTrue(ClientStatisticsReporter.INSTANCE.takeSaved().stream().anyMatch(m -> "page_pay_member".equals(m.getEventid())));

        // The detail header that follows shows that the third row, at index 2, is VIP 3.
        levels.getChildAt(2).performClick();
        MemberDetailActivity detail = SignedIn.next(member, MemberDetailActivity.class);
        LinearLayout privileges = detail.findViewById(R.id.member_list);
        Backend.await(() -> privileges.getChildCount() == 5);
        assertEquals("VIP 3 · 900 diamonds a month", ((TextView) detail.findViewById(R.id.member_level)).getText().toString());
    }
}
