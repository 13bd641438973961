/*
 * Checks the interaction list that the home screen's interaction tab opens. Messages that the
 * local server posts with the "interaction" tag show there as one row per sender, with a count
 * badge. A long press deletes that sender's row and stored conversation, and clearing all
 * interactions leaves the sender's "chatlist" conversation and its badge as they were. Rows saved
 * on the device still show after the server stops. Each test gets a fresh server with Ann, Bob and
 * Cy in setUp, and tearDown stops it. The public static helpers text, name and follow are also
 * called from the other chat tests.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdevex.garuda.im.proto.IMMsgContent;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.chat.im.ChatDbHelper;
import com.ixdevex.uplive.chat.im.ImManager;
import com.ixdevex.uplive.chat.interact.settings.InteractionSettingsActivity;
import com.ixdevex.uplive.chat.model.ChatListModel;
import com.ixdevex.uplive.chat.model.UserInfo;
import com.ixdevex.uplive.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.FeedCalls;
import server.UpServer;
import unnamed.ActivityLauncher;

@RunWith(RobolectricTestRunner.class)
public class InteractionListTest {
    private UpServer server;
    private UpServer.User ann;
    private UpServer.User bob;
    private UpServer.User cy;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so posts, follows and likes from one test never reach the next.
        server = Backend.start();
        ann = server.addUser("13800000031", "pw", "Ann");
        bob = server.addUser("13800000032", "pw", "Bob");
        cy = server.addUser("13800000033", "pw", "Cy");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Serializes a MsgText protobuf holding the given text, which is the body format
     * server.chat.post takes for plain messages.
     */
    public static byte[] text(String content) {
        return IMMsgContent.MsgText.newBuilder().setContent(content).build().toByteArray();
    }

    /**
     * Taps the interaction tab and returns the recyclerView of the screen that the tap opened, as
     * handed back by SignedIn.next.
     */
    private RecyclerView openFromHome(MainActivity home) throws Exception {
        home.findViewById(R.id.home_tab_interaction).performClick();
        return SignedIn.next(home).findViewById(R.id.recyclerView);
    }

    public static String name(RecyclerView list, int position) {
        // Runs queued main-looper work first so the adapter has bound its rows;
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void interactionsArriveAreListedAndOneIsDeleted() throws Exception {
        // Bob sends two interactions and Cy sends one chatlist message, so only Bob should reach
        // this list, merged into a single row.
        server.chat.post(bob.uid, ann.uid, 0, text("liked your photo"), "interaction");
        server.chat.post(bob.uid, ann.uid, 0, text("followed you"), "interaction");
        server.chat.post(cy.uid, ann.uid, 0, text("hi"), "chatlist");
        RecyclerView list = openFromHome(ChatSignIn.home("13800000031", "pw"));
        // Exactly one row is expected: Cy's chatlist message must not add a second.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Bob", name(list, 0));
        // The badge counts Bob's two interactions, so it reads "2".
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtBadge)).getText().toString());

        // The long press deletes the row; the wait then requires both the stored conversation and
        // the adapter row to be gone.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ChatDbHelper db = ChatDbHelper.getInstance(list.getContext());
        Backend.await(() -> db.queryChat(bob.uid, "interaction") == null && list.getAdapter().getItemCount() == 0);
        assertNull(db.queryChat(bob.uid, "interaction"));
        // After the delete, queryChatList still returns one conversation.
        assertEquals(1, db.queryChatList().size());
    }

    /** Follows the user from their profile, opened from home, as its follow button does. */
    public static void follow(MainActivity home, long uid) throws Exception {
        // Waiting for "Follow" first makes sure the profile has loaded its follow state before the
        // tap, and waiting for "Following" makes sure the follow is done before the caller goes
        // on.
        ActivityLauncher.startUserProfile(home, uid);
        android.app.Activity profile = SignedIn.next(home);
        TextView button = profile.findViewById(R.id.profile_follow);
        Backend.await(() -> button.getText().toString().equals("Follow"));
        button.performClick();
        Backend.await(() -> button.getText().toString().equals("Following"));
    }

    /** Bob follows Ann from her profile and likes her post in his feed; she finds both among her interactions. */
    @Test
    public void aFollowAndALikeReachTheUserAsInteractions() throws Exception {
        // Ann's own post; post.likedBy later confirms that the server recorded Bob's like.
        FeedCalls.Post post = server.feed.addPost(ann, 0, "Hello from Ann");
        MainActivity home = ChatSignIn.home("13800000032", "pw");
        // Bob's follow is the first of the two interactions Ann should receive.
        follow(home, ann.uid);
        home.findViewById(R.id.home_tab_feed).performClick();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Selects the first feed page and waits until that page holds a like button, because the
        // tap would fail on a null view.
        pager.setCurrentItem(0);
        Backend.await(() -> pager.getChildCount() > 0 && pager.findViewById(R.id.feedLike) != null);
        pager.findViewById(R.id.feedLike).performClick();
        Backend.await(() -> post.likedBy(bob.uid));

        // Ann signs in on a new home screen; both actions came from Bob, so they form one row with
        // badge 2.
        RecyclerView list = openFromHome(ChatSignIn.home("13800000031", "pw"));
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Bob", name(list, 0));
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtBadge)).getText().toString());
    }

    /** Bob's private chat and his interaction are two conversations: each list shows Bob, and clearing all interactions keeps the chat. */
    @Test
    public void aUsersChatAndInteractionStayApartWhenInteractionsAreCleared() throws Exception {
        // The same sender posts once under each tag, which gives two separate conversations.
        server.chat.post(bob.uid, ann.uid, 0, text("hi"), "chatlist");
        server.chat.post(bob.uid, ann.uid, 0, text("liked your photo"), "interaction");
        MainActivity home = ChatSignIn.home("13800000031", "pw");
        RecyclerView interactions = openFromHome(home);
        Backend.await(() -> interactions.getAdapter().getItemCount() == 1);
        assertEquals("Bob", name(interactions, 0));

        // Opens interaction settings directly and accepts the clear-all dialog through its
        // positive button.
        Robolectric.setupActivity(InteractionSettingsActivity.class).findViewById(R.id.btnClearBadge).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ChatDbHelper db = ChatDbHelper.getInstance(home);
        // The wait expects queryChat to still return Bob's interaction conversation, now with its
        // badge at 0.
        Backend.await(() -> db.queryChat(bob.uid, "interaction").getBadge() == 0);

        home.findViewById(R.id.home_tab_messages).performClick();
        RecyclerView messages = SignedIn.next(home).findViewById(R.id.recyclerView);
        // Bob's chat row keeps its badge of 1, and its one stored message is still there.
        Backend.await(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("Bob", name(messages, 0));
        assertEquals("1", ((TextView) messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtBadge)).getText().toString());
        assertEquals(1, db.queryMessages(bob.uid, "chatlist").size());
    }

    @Test
    public void withoutTheServerTheStoredInteractionsShow() throws Exception {
        MainActivity home = ChatSignIn.home("13800000031", "pw");
        // Builds an interaction conversation for Cy by hand and saves it through ImManager before
        // the server is stopped, so the row can only come from local storage.
        ChatListModel chat = new ChatListModel();
        chat.setConversationType(ChatListModel.Conversation_Type_Interaction);
        UserInfo user = new UserInfo();
        user.setUid(cy.uid);
        user.setUserName("Cy");
        chat.setUserInfo(user);
        ImManager.getInstance(home).saveChat(chat);
        server.stop();
        RecyclerView list = openFromHome(home);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Cy", name(list, 0));
    }
}
