/*
 * Exercises the profile edit screen, reached from the signed-in user's own profile, against a
 * local test server. Every test starts from the same setup: Ann signs in, her profile loads, and
 * the edit screen is built through a controller so @After can destroy it. Text fields are edited
 * on separate screens opened from the edit screen's rows. The tests check what is accepted or
 * refused, the toast shown, whether the field screen closes, and what the session then holds. The
 * avatar case covers a picked picture being uploaded, stored and redrawn from its address, and a
 * failed upload restoring the earlier picture.
 */
package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.profile.ui.NickEditActivity;
import com.ixdevex.uplive.profile.ui.ProfileActivity;
import com.ixdevex.uplive.profile.ui.ProfileEditActivity;
import com.ixdevex.uplive.profile.ui.SignEditActivity;
import com.ixdevex.uplive.profile.ui.UNoEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import server.UpServer;
import unnamed.ActivityLauncher;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private UpServer server;
    private UpServer.User bob;
    private ActivityController<ProfileEditActivity> editScreen;
    private ProfileEditActivity edit;

    @Before
    public void openEditScreen() throws Exception {
        server = Backend.start();
        server.addUser("13800000001", "pw1", "Ann");
        // Bob exists so that a user number can already belong to another account.
        bob = server.addUser("13800000002", "pw2", "Bob");
        MainActivity home = SignedIn.home("13800000001", "pw1");
        // Opens the signed-in user's own profile, using the uid that sign-in stored in the
        // session.
        ActivityLauncher.startUserProfile(home, UserSession.getUid());
        ProfileActivity own = SignedIn.next(home, ProfileActivity.class);
        Backend.await(() -> ((TextView) own.findViewById(R.id.profile_nickname)).length() > 0);
        own.findViewById(R.id.profile_edit).performClick();
        // Destroyed after each test, so that no screen left registered hears a later test's picture.
        editScreen = Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(own).getNextStartedActivity()).setup();
        edit = editScreen.get();
        Backend.await(() -> text(edit, R.id.edit_nickname).equals("Nickname: Ann"));
    }

    @After
    public void stop() {
        editScreen.pause().stop().destroy();
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the field screen behind a row, types the value into its input and presses save. It
     * returns the field screen so the caller can check whether it closes, and does not wait for
     * the server.
     */
    private Activity editField(int row, Class<? extends Activity> editor, String value) {
        edit.findViewById(row).performClick();
        Activity field = SignedIn.next(edit, editor);
        ((EditText) field.findViewById(R.id.field_input)).setText(value);
        field.findViewById(R.id.field_save).performClick();
        return field;
    }

    @Test
    public void bioIsSavedAndShown() throws Exception {
        Activity field = editField(R.id.edit_signature, SignEditActivity.class, "Hello there");
        Backend.await(field::isFinishing);
        Backend.await(() -> text(edit, R.id.edit_signature).equals("Bio: Hello there"));
        // The saved bio reaches the session's user info as well as the row text.
        assertEquals("Hello there", UserSession.getUserInfo().getSignature());
    }

    @Test
    public void takenUserNumberIsRefused() throws Exception {
        // Bob holds 123456 on the server, so Ann's request for the same number is refused.
        server.setUserNumber(bob.uid, 123456);
        Activity field = editField(R.id.edit_uno, UNoEditActivity.class, "123456");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This ID is taken", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the field screen open so the user can try another number.
        assertTrue(!field.isFinishing());
    }

    @Test
    public void shortUserNumberIsRefusedBeforeSending() throws Exception {
        // Two digits fall short of the 4 to 10 digit rule named in the message, so the number
        // fails on length alone.
        Activity field = editField(R.id.edit_uno, UNoEditActivity.class, "12");
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The ID must be a number of 4 to 10 digits", ShadowToast.getTextOfLatestToast());
        assertTrue(!field.isFinishing());
    }

    /**
     * Opens the nickname screen and types the value without saving, so a test can check either the
     * save or the input's own length limit.
     */
    private Activity typeNickname(String value) {
        edit.findViewById(R.id.edit_nickname).performClick();
        Activity nick = SignedIn.next(edit, NickEditActivity.class);
        ((EditText) nick.findViewById(R.id.editNick)).setText(value);
        return nick;
    }

    @Test
    public void nicknameIsSavedAndScreenCloses() throws Exception {
        Activity nick = typeNickname("Annie");
        nick.findViewById(R.id.toolbar_right).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Nickname changed", ShadowToast.getTextOfLatestToast());
        assertEquals("Annie", UserSession.getNickName());
        // Moves the main looper's clock on by a second, so a close posted with a delay after the
        // toast has run before isFinishing is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(nick.isFinishing());
        // The edit screen's row switches to the new name once it hears of the change.
        Backend.await(() -> text(edit, R.id.edit_nickname).equals("Nickname: Annie"));
        assertEquals("Nickname: Annie", text(edit, R.id.edit_nickname));
    }

    /**
     * Returns the bitmap the view draws, or null while it draws anything other than a
     * BitmapDrawable.
     */
    private Bitmap shown(PPImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAvatarIsUploadedAndSavedAndShownFromItsAddressAndAFailedOnePutsItBack() throws Exception {
        Uri picked = Uri.fromFile(PhotoAlbumTest.picture("me.png", 200, 200));
        PPImageView view = edit.findViewById(R.id.edit_avatar);
        view.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the picked file back as the result of the get-content request, as a picker would.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The bitmap drawn straight from the local file, kept to tell it apart from the one later
        // loaded from the address.
        Bitmap file = shown(view);
        String cdn = server.baseUrl() + "/cdn/";
        Backend.await(() -> UserSession.getUserInfo().getAvatar().startsWith(cdn));
        String avatar = UserSession.getUserInfo().getAvatar();
        assertEquals(avatar, server.user("13800000001").avatar);
        // The upload is looked up by the part of the address after the cdn prefix, and it must
        // have been sent with the module field set to avatar.
        assertEquals("avatar", server.uploads.files.get(avatar.substring(cdn.length())).fields.get("module"));
        // The screen, loaded anew, draws the avatar from its address; a failed upload puts it back.
        Backend.await(() -> avatar.equals(view.getImageUrl()) && shown(view) != null && shown(view) != file);
        Bitmap saved = shown(view);
        assertEquals(avatar, view.getImageUrl());
        assertTrue(saved != null && saved != file);
        // Lowering the server's upload size limit to 4 makes the next upload fail.
        server.uploads.maxFileSize = 4;
        view.performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(PhotoAlbumTest.picture("big.png", 300, 100))));
        // The new 300 by 100 picture is drawn at once, before the upload's result arrives.
        assertEquals(300, shown(view).getWidth());
        // After the failure the view goes back to the exact bitmap saved before, and the server
        // keeps the earlier address.
        Backend.await(() -> ShadowToast.getLatestToast() != null && shown(view) == saved);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(view) == saved);
        assertEquals(avatar, server.user("13800000001").avatar);
    }

    @Test
    public void blankNicknameIsRefusedBeforeSending() throws Exception {
        Activity nick = typeNickname("   ");
        nick.findViewById(R.id.toolbar_right).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The nickname cannot be empty", ShadowToast.getTextOfLatestToast());
        // A nickname of only spaces counts as empty, so the screen stays open and the session
        // keeps Ann.
        assertTrue(!nick.isFinishing());
        assertEquals("Ann", UserSession.getNickName());
    }

    @Test
    public void nicknameIsCutTo24GbkBytes() throws Exception {
        // Thirteen CJK characters take 2 bytes each in GBK, 26 in all. Cut to 24 bytes, 12
        // characters remain.
        Activity nick = typeNickname("\u4e00\u4e01\u4e02\u4e03\u4e04\u4e05\u4e06\u4e07\u4e08\u4e09\u4e0a\u4e0b\u4e0c");
        assertEquals(12, ((EditText) nick.findViewById(R.id.editNick)).length());
    }
}
