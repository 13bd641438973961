/*
 * Drives post publishing end to end against the local backend. Pictures are picked from a fake
 * media store, from the feed tab's popup, or taken with a faked camera. Text is typed, the post is
 * published, and the stored post and the lists that show it are checked. start registers Media as
 * the MediaStore provider with two PNG files, and openPublish and publishFromFeedTab open the
 * publish screen in two ways. takePhoto stands in for the camera by writing into the output URI
 * the app asks for. Further tests cover a refused post shown as still publishing, topic choice by
 * name and the media-permission prompt.
 */
package com.ixdevex.uplive.feed.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.ppmediaselector.ui.MediaSelectorActivity;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.base.permission.MediaAndFilePermissionUtils;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.feed.model.FeedConfig;
import com.ixdevex.uplive.feed.list.FeedListActivity;
import com.ixdevex.uplive.feed.list.FeedListFragment;
import com.ixdevex.uplive.feed.list.FeedListManager;
import com.ixdevex.uplive.feed.model.FeedPublishImgModel;
import com.ixdevex.uplive.feed.model.db.FeedContentModel;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;
import com.ixdevex.uplive.video.topic.SelectTopicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.FeedCalls;
import server.PublishCalls;
import server.UpServer;
import unnamed.CurrentUserManager;
import unnamed.LiveManager;

/** Pictures picked from the album, the text written, the post published. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {
    /** The device's media store, holding the pictures made for the run. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test share it; start clears
         * and refills it for each test.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores selection and sort order and returns every file. Each row fills the
            // requested columns in order with the id (index plus one), "image/png", the path, the
            // size and null. MatrixCursor throws if the projection does not have exactly five
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) {
                cursor.addRow(new Object[]{i + 1, "image/png", files.get(i).getPath(), files.get(i).length(), null});
            }
            return cursor;
        }

        /**
         * The remaining operations are unused no-op stubs.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private UpServer server;
    private MainActivity home;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        server.addUser("13800000042", "pw42", "Writer");
        home = com.ixdevex.uplive.main.news.NewsListTest.home("13800000042", "pw42");
        // Cleared first, since the list is static and would keep the previous test's files.
        Media.files.clear();
        // Two 40 by 30 PNGs, one red and one blue, named after the colour value and written to the
        // app's external files folder.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File file = new File(home.getExternalFilesDir(null), "pic" + color + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Media.files.add(file);
        }
        // Registered under MediaStore.AUTHORITY, so the app's media-store queries resolve to
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The publish screen as the feed's publish button opens it. */
    private FeedPublishActivity openPublish() throws Exception {
        // Starts the publish flow the same way as the feed's publish button, with FeedConfig(0,
        // false).
        new MediaPickerHelper(new LiveManager(home), new FeedConfig(0, false), home.getWindow().getDecorView()).onPublishClick();
        return (FeedPublishActivity) SignedIn.next(home);
    }

    @Test
    public void picturesAndTextArePublished() throws Exception {
        // Granted before opening, so the album button opens the picker rather than the permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MediaAndFilePermissionUtils.getMediaPermission());
        FeedPublishActivity publish = openPublish();
        ((EditText) publish.findViewById(R.id.editContent)).setText("Two colours");
        publish.findViewById(R.id.ivLocalPhoto).performClick();

        MediaSelectorActivity selector = (MediaSelectorActivity) SignedIn.next(publish);
        // Positions 0 and 1, with ids 1 and 2 matching the cursor's ids.
        selector.grid.performItemClick(null, 0, 1);
        selector.grid.performItemClick(null, 1, 2);
        selector.applyButton.performClick();
        // Waits until both pictures are in the publish view and each has status COMPLETE, meaning
        // the upload has ended.
        Backend.await(() -> publish.publishFragment.view.imageAdapter != null
                && publish.publishFragment.view.getImageList().size() == 2
                && publish.publishFragment.view.getImageList().stream().allMatch(i -> i.getStatus() == FeedPublishImgModel.Type.COMPLETE));

        // tv_right is the publish action; the screen finishes once the backend accepts the post.
        publish.findViewById(R.id.tv_right).performClick();
        Backend.await(publish::isFinishing);
        assertEquals(1, server.feed.posts.size());
        FeedCalls.Post post = server.feed.posts.get(0);
        // A picture post is stored with type 1 and both uploaded URLs.
        assertEquals(1, post.dynamicType);
        assertEquals("Two colours", post.text);
        assertEquals(2, post.urls.size());
        // After a successful publish, no local pending post remains for that user.
        assertTrue(unnamed.AppDatabaseHolder.getInstance().getFeedPublishLocalModelDao().loadAll(post.uid).isEmpty());
    }

    /**
     * The feed tab's publish icon shows the picker's popup; a picture picked from its album button
     * opens the publish screen with it, uploaded.
     */
    private FeedPublishActivity publishFromFeedTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MediaAndFilePermissionUtils.getMediaPermission());
        home.findViewById(R.id.home_tab_feed).performClick();
        home.findViewById(R.id.ivPublishFeed).performClick();
        // Robolectric keeps the latest popup; the publish icon must have shown it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.photoBtn).performClick();
        // Choosing the album closes the popup before the picker opens.
        assertFalse(popup.isShowing());

        MediaSelectorActivity selector = (MediaSelectorActivity) SignedIn.next(home);
        selector.grid.performItemClick(null, 0, 1);
        selector.applyButton.performClick();
        // After the picker, the publish screen is started from home, not from the picker.
        FeedPublishActivity publish = (FeedPublishActivity) SignedIn.next(home);
        Backend.await(() -> publish.publishFragment.view.getImageList().size() == 1
                && publish.publishFragment.view.getImageList().get(0).getStatus() == FeedPublishImgModel.Type.COMPLETE);
        return publish;
    }

    @Test
    public void theFeedTabsPublishIconOpensThePopupWhosePictureOpensThePublishScreen() throws Exception {
        FeedPublishActivity publish = publishFromFeedTab();
        // The one picture on the publish screen is the first media-store file.
        assertEquals(Media.files.get(0).getPath(), publish.publishFragment.view.getImageList().get(0).getPath());
    }

    /** The popup's take-photo button: the camera permission granted at its prompt, then the camera, its intent answered, wrote a picture into the file the app named. */
    private static void takePhoto(Activity screen) throws Exception {
        // The app's folder and FileProvider's roots are kept for the whole run: both follow this test's device.
        AppConfig.EXTERNAL_DIR = screen.getExternalFilesDir(null).getPath() + "/";
        // Clearing FileProvider's static cache makes it build its roots again, here from the
        // folder just set, the next time it is used.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MediaAndFilePermissionUtils.getMediaPermission());
        // The take-photo button is found on the popup that the caller's publish click has just
        // shown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.takePhotoBtn).performClick();
        // the camera is asked for first; the user grants it at the prompt
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so the grant result is delivered to the
        // screen by hand.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // The picture is written through the content resolver to the URI the app put in
        // EXTRA_OUTPUT, as a camera app would.
        try (OutputStream out = screen.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data; the app has to read the photo from the file it named.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** A photo taken from the feed tab's popup opens the publish screen with it, uploaded. */
    @Test
    public void aPhotoTakenFromTheFeedTabsPopupOpensThePublishScreen() throws Exception {
        home.findViewById(R.id.home_tab_feed).performClick();
        home.findViewById(R.id.ivPublishFeed).performClick();
        // The popup must already be showing, since takePhoto reads the latest popup.
        takePhoto(home);
        FeedPublishActivity publish = (FeedPublishActivity) SignedIn.next(home);
        Backend.await(() -> publish.publishFragment.view.getImageList().size() == 1
                && publish.publishFragment.view.getImageList().get(0).getStatus() == FeedPublishImgModel.Type.COMPLETE);
        assertEquals(FeedPublishImgModel.Type.COMPLETE, publish.publishFragment.view.getImageList().get(0).getStatus());
    }

    /**
     * A post published from "My posts" (its publish button's popup, a photo taken) shows in that list as
     * the publish screen returns to it, with no pull.
     */
    @Test
    public void aPostPublishedFromMyPostsShowsThereWithoutAPull() throws Exception {
        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_posts).performClick();
        FeedListActivity mine = (FeedListActivity) SignedIn.next(home);
        SwipeRefreshLayout pull = mine.findViewById(R.id.swipeRefreshLayout);
        // Waits for the list's first load to end before publishing, so the row seen later comes
        // from the publish result.
        Backend.await(() -> !pull.isRefreshing());
        mine.findViewById(R.id.publishBtn).performClick();
        takePhoto(mine);
        FeedPublishActivity publish = (FeedPublishActivity) SignedIn.next(mine);
        Backend.await(() -> publish.publishFragment.view.getImageList().size() == 1
                && publish.publishFragment.view.getImageList().get(0).getStatus() == FeedPublishImgModel.Type.COMPLETE);
        ((EditText) publish.findViewById(R.id.editContent)).setText("Green square");
        publish.findViewById(R.id.tv_right).performClick();
        Backend.await(publish::isFinishing);

        RecyclerView list = mine.findViewById(R.id.rvFeed);
        // Rows are rebound when the list updates, so the text view is looked up again on each
        // poll.
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedText) != null);
        assertEquals("Green square", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedText)).getText().toString());
    }

    /**
     * A post the backend refuses (its text longer than it takes) stays among the posts being published:
     * "My posts", holding a post already out, shows that line first, above the post.
     */
    @Test
    public void aRefusedPostShowsAsBeingPublishedAboveMyPosts() throws Exception {
        // A post already on the server, so "My posts" has a row below the pending one.
        server.feed.addPost(server.user("13800000042"), 0, "Already out");
        FeedPublishActivity publish = openPublish();
        ((EditText) publish.findViewById(R.id.editContent)).setText("a".repeat(PublishCalls.MAX_TEXT + 1));
        // The text is one character over PublishCalls.MAX_TEXT, so the backend refuses it.
        publish.findViewById(R.id.tv_right).performClick();
        String failed = publish.getString(R.string.feed_publish_failed);
        Backend.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Only the earlier post is stored.
        assertEquals(1, server.feed.posts.size());

        home.findViewById(R.id.home_tab_mine).performClick();
        home.findViewById(R.id.mine_posts).performClick();
        FeedListActivity mine = (FeedListActivity) SignedIn.next(home);
        RecyclerView list = mine.findViewById(R.id.rvFeed);
        // Waiting for position 1 means both the pending line and the stored post are bound.
        Backend.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row is a plain TextView with the publishing count of 1; any other view makes
        // the expected string meet null and fail.
        assertEquals(mine.getString(R.string.feed_publishing_count, 1), first instanceof TextView ? ((TextView) first).getText().toString() : null);
        assertEquals("Already out", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.feedText)).getText().toString());
    }

    /**
     * A post published from the feed tab shows on the feed's page when it is pulled again (that page
     * refreshes by itself only with the auto-refresh setting on: FeedListPage.onPublishedResponse).
     */
    @Test
    public void aPublishedPostShowsInTheFeed() throws Exception {
        FeedPublishActivity publish = publishFromFeedTab();
        ((EditText) publish.findViewById(R.id.editContent)).setText("Red square");
        publish.findViewById(R.id.tv_right).performClick();
        Backend.await(publish::isFinishing);

        ViewPager pager = home.findViewById(R.id.viewPager);
        // The feed's own page, whose list is refreshed by hand below instead of by a pull gesture.
        pager.setCurrentItem(0);
        FeedListFragment feed = (FeedListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ((FeedListManager) feed.manager).page.refreshListener.onRefresh();
        RecyclerView list = feed.getView().findViewById(R.id.rvFeed);
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feedNickname) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Writer", ((TextView) row.findViewById(R.id.feedNickname)).getText().toString());
        assertEquals("Red square", ((TextView) row.findViewById(R.id.feedText)).getText().toString());
        // The row draws the post's photo; a tap on it opens the post's media screen, which shows it.
        PPImageView photo = row.findViewById(R.id.ivPhoto);
        Backend.await(() -> photo.getDrawable() instanceof BitmapDrawable);
        // The photo has been measured and drawn with a size.
        assertTrue(photo.getWidth() > 0 && photo.getHeight() > 0);
        photo.performClick();
        // The media screen's pager shows the post's photo as its first child.
        PPImageView shown = (PPImageView) ((ViewGroup) SignedIn.next(home).findViewById(R.id.pager)).getChildAt(0);
        // It loads the first URL the server stored for the post.
        assertEquals(server.feed.posts.get(0).urls.get(0), shown.getImageUrl());
        Backend.await(() -> shown.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The composer with a topic (as the topic page's recording opens it): its topic row opens SelectTopicActivity,
     * where a written name is the backend's topic with its id, and a name of no topic is told and not chosen.
     */
    @Test
    public void theTopicChosenByNameIsTheBackendsTopic() throws Exception {
        // Topic id 77 named "Dance" is the only topic on the server.
        server.feed.addTopic(77, "Dance", "Show your moves");
        FeedContentModel model = new FeedContentModel();
        model.setDynamicType(2);
        model.setResourceUrls(new ArrayList<>(List.of(server.baseUrl() + "/cdn/moves.mp4")));
        // The model starts with topic 5, "Old", which the chosen topic must replace.
        model.setTopic(DynamicTopicOuterClass.DynamicTopic.newBuilder().setTopicId(5).setTopicName("Old").build());
        unnamed.ActivityLauncher.openFeedPublish(home, model);
        FeedPublishActivity publish = (FeedPublishActivity) SignedIn.next(home);

        publish.findViewById(R.id.layoutAddTopic).performClick();
        SelectTopicActivity topics = (SelectTopicActivity) SignedIn.next(publish);
        topics.topicEdit.setText("Nope");
        // android.R.id.button1 submits the name; "Nope" matches no topic, so the toast shows and
        // the screen stays open.
        topics.findViewById(android.R.id.button1).performClick();
        String unknown = topics.getString(R.string.topic_not_found);
        Backend.await(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(topics.isFinishing());

        // A leading "#" and lower case still resolve to "Dance".
        topics.topicEdit.setText("#dance");
        topics.findViewById(android.R.id.button1).performClick();
        Backend.await(topics::isFinishing);
        // The publish view now holds the server's topic id, and its topic row shows the name.
        assertEquals(77, publish.publishFragment.view.getTopic().getTopicId());
        assertEquals("Dance", ((TextView) publish.findViewById(R.id.txtAddTopic)).getText().toString());
    }

    @Test
    public void withoutMediaPermissionItsPromptShows() throws Exception {
        // No media permission is granted here, and compliance switch 2 makes the album button
        // explain it first.
        CurrentUserManager.setComplianceSwitch(2);
        FeedPublishActivity publish = openPublish();
        publish.findViewById(R.id.ivLocalPhoto).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txtOpenPermission) != null);
        // The permission dialog shows instead of the picker, so no activity is started.
        assertNull(shadowOf(publish).getNextStartedActivity());
    }
}
