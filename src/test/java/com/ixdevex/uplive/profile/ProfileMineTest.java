/*
 * Checks the Me tab of the home screen against a local test server. It covers the fan count and
 * nickname loaded from the server, the visitors link, the diamond balance and the avatar. The
 * second test also opens the edit screen from the tab and picks a new avatar there. It then checks
 * that the tab, still open underneath, switches to the new address and draws it.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.ProfileEditActivity;
import com.ixdevex.uplive.profile.ui.UserVisitorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.UpServer;
import unnamed.ImageUrlHelper;

@RunWith(RobolectricTestRunner.class)
public class ProfileMineTest {
    private UpServer server;
    private MainActivity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        UpServer.User ann = server.addUser("13800000001", "pw1", "Ann");
        // Bob follows Ann, which gives her the one fan the first test expects.
        server.follow(server.addUser("13800000002", "pw2", "Bob").uid, ann.uid);
        home = SignedIn.home("13800000001", "pw1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsOwnProfileFromTheServer() throws Exception {
        home.findViewById(R.id.home_tab_mine).performClick();
        Backend.await(() -> text(R.id.mine_fans_total).equals("Fans: 1"));
        assertEquals("Ann", text(R.id.mine_nickname));
        home.findViewById(R.id.mine_visitors).performClick();
        // Only the launched class is checked; the visitors screen itself is never built.
        assertEquals(UserVisitorActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Me tab shows the diamonds held and the avatar, and the one picked in the edit screen it opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meTabShowsTheDiamondsHeldAndTheNewAvatar() throws Exception {
        // Sets the balance and avatar directly on the server before the tab loads them.
        server.pay.diamonds.put(server.user("13800000001").uid, 47L);
        server.user("13800000001").avatar = "https://cdn.example/ann.png";
        home.findViewById(R.id.home_tab_mine).performClick();
        PPImageView avatar = home.findViewById(R.id.mine_avatar);
        // The tab asks for a 100 by 100 variant: the server's address with _100_100 put before the
        // extension.
        String first = "https://cdn.example/ann_100_100.png";
        Backend.await(() -> text(R.id.mine_diamond).equals("Diamonds: 47") && first.equals(avatar.getImageUrl()));
        assertEquals("Diamonds: 47", text(R.id.mine_diamond));
        assertEquals(first, avatar.getImageUrl());
        home.findViewById(R.id.mine_edit).performClick();
        // Destroyed at the end, so that no screen left registered hears a later test's picture.
        ActivityController<ProfileEditActivity> editScreen = Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ProfileEditActivity edit = editScreen.get();
        edit.findViewById(R.id.edit_avatar).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PhotoAlbumTest.picture("me.png", 200, 200))));
        Backend.await(() -> !first.equals(avatar.getImageUrl()));
        // The expected address is the server's newly stored avatar with the same suffix, so the
        // tab picked up a change made on another screen.
        assertEquals(ImageUrlHelper.createTypeUrl(server.user("13800000001").avatar, "_100_100"), avatar.getImageUrl());
        // The picture served at that address draws.
        Backend.await(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // Destroyed here rather than in @After, because this controller is local to the test.
        editScreen.pause().stop().destroy();
    }
}
