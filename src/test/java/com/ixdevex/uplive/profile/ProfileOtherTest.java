/*
 * Opens another user's profile from the signed-in home screen against a local test server. It
 * checks that the follow button and fan count change together, and that a uid with no user
 * produces a toast.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.UpServer;
import unnamed.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class ProfileOtherTest {
    private UpServer server;
    private UpServer.User bob;
    private MainActivity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        server.addUser("13800000001", "pw1", "Ann");
        bob = server.addUser("13800000002", "pw2", "Bob");
        home = SignedIn.home("13800000001", "pw1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void otherUsersProfileFollowAndUnfollow() throws Exception {
        ActivityLauncher.startUserProfile(home, bob.uid);
        ProfileActivity profile = SignedIn.next(home, ProfileActivity.class);
        // The nickname appears once the profile has loaded, so the counts and the button are read
        // only after that.
        Backend.await(() -> text(profile, R.id.profile_nickname).equals("Bob"));
        assertEquals("Fans: 0", text(profile, R.id.profile_fans_total));
        assertEquals("Follow", text(profile, R.id.profile_follow));

        // Each tap toggles the follow. Bob's fans go from 0 to 1 and back, and the button text
        // changes with them.
        profile.findViewById(R.id.profile_follow).performClick();
        Backend.await(() -> text(profile, R.id.profile_follow).equals("Following"));
        assertEquals("Fans: 1", text(profile, R.id.profile_fans_total));

        profile.findViewById(R.id.profile_follow).performClick();
        Backend.await(() -> text(profile, R.id.profile_follow).equals("Follow"));
        assertEquals("Fans: 0", text(profile, R.id.profile_fans_total));
    }

    @Test
    public void unknownUserIsReported() throws Exception {
        // No user was ever added with uid 999999, so the server has no such user.
        ActivityLauncher.startUserProfile(home, 999999);
        // The screen still opens; only the toast reports the missing user.
        ProfileActivity profile = SignedIn.next(home, ProfileActivity.class);
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This user does not exist", ShadowToast.getTextOfLatestToast());
    }
}
