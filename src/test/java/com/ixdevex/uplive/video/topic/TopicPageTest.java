/*
 * Robolectric tests for the topic page, opened from the nearby tab's discover card, against a
 * local UpServer rebuilt for each test. The setup makes three users, one recommended live by Ana,
 * topic 77 with two of the three video posts, and an advert whose jump JSON names topic 77.
 * openFromTheDiscoverCard signs in, sets the occident layout preference, taps the banner and
 * builds TopicActivity from the started intent. The tests then check the page header, the
 * newest-first tab, the partake recording path, and an unknown topic id.
 */
package com.ixdevex.uplive.video.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.main.news.NewsListTest;
import com.ixdevex.uplive.proto.AdvertisementInfoOuterClass.AdvertisementInfo;
import com.ixdevex.uplive.proto.DynamicTopicOuterClass;
import com.ixdevex.uplive.record.record.RecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import server.UpServer;

@RunWith(RobolectricTestRunner.class)
public class TopicPageTest {
    private UpServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Viewer");
        UpServer.User ana = server.addUser("13800000003", "pw3", "Ana");
        UpServer.User bo = server.addUser("13800000004", "pw4", "Bo");
        server.lives.startLive(ana, 48.85, 2.35).recommended = true;
        server.feed.addTopic(77, "Beaches", "Summer by the sea");
        server.feed.addPost(ana, 2, "At the beach", "/cdn/beach.mp4").topicId = 77;
        server.feed.addPost(bo, 2, "Waves", "/cdn/waves.mp4").topicId = 77;
        // Bo's skating post has no topic, so the topic's counts stay at two.
        server.feed.addPost(bo, 2, "Skating", "/cdn/skate.mp4");
        // Jump type 4 with android_jump 77 is the advert that the banner turns into the topic page
        // intent.
        server.lives.ads.add(AdvertisementInfo.newBuilder().setTitle("Beaches").setImage("/cdn/b.jpg")
                .setJumpType(4).setJump("{\"android_jump\":\"77\"}").build());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in and opens the topic's page from the discover card's topic banner (the nearby tab). */
    private static TopicActivity openFromTheDiscoverCard() throws Exception {
        // commit writes the preference synchronously before the home screen starts, so the screen
        // sees it from its first read.
        AppSettings.getPreferences(AppSettings.defaultPrefsName).edit().putBoolean("occident_layout", true).commit();
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        home.findViewById(R.id.home_tab_nearby).performClick();
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The tab adds its child fragment later; waiting avoids calling get(0) on an empty list.
        Backend.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView list = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rvLiveList);
        // Three items are expected: the discover card at position 0 and two rank cards.
        Backend.await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null); // and the two rank cards
        // Drains the location permission intent, so the next getNextStartedActivity returns the
        // topic page intent.
        shadowOf(home).getNextStartedActivity(); // the location permission request
        GridView grid = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridLanguageLiveList);
        // The grid must have two children, and the topic banner is child 1.
        Backend.await(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.ivLiveImage).performClick();
        // Idling the main looper runs the click's posted work, so the activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(TopicActivity.class, open).setup().get();
    }

    /** The discover card's topic banner opens the topic's page: its counts and its videos, newest first on the new tab. */
    @Test
    public void theDiscoverCardsTopicBannerOpensTheTopicsVideos() throws Exception {
        TopicActivity page = openFromTheDiscoverCard();
        TextView name = page.findViewById(R.id.txtTopicTitle);
        // The title comes from the server, so the test waits for it; both counts are then 2, for
        // Ana's and Bo's posts in topic 77.
        Backend.await(() -> "Beaches".equals(name.getText().toString()));
        assertEquals("Summer by the sea", ((TextView) page.findViewById(R.id.txtTopicDes)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.txtPartake)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.txtVideoCount)).getText().toString());

        ViewPager pager = page.findViewById(R.id.viewpagerTopic);
        // After the page change, instantiateItem returns the fragment already added at position 1
        // rather than a new one.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View newTab = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView videos = newTab.findViewById(R.id.rvVideoList);
        Backend.await(() -> videos.getAdapter().getItemCount() == 2 && videos.findViewHolderForAdapterPosition(1) != null);
        // Bo's Waves was added after Ana's post, so newest first puts Bo at position 0.
        assertEquals("Bo", ((TextView) videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNickname)).getText().toString());
        assertEquals("Ana", ((TextView) videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtNickname)).getText().toString());
    }

    /**
     * The topic's partake button opens the recording screen; a recording started and stopped there
     * makes no video with the camera-record stand-ins, and the screen says so. The device's GL thread
     * (which Robolectric doesn't run) is stood for: the surface made as the screen shows, one frame.
     */
    @Test
    public void thePartakeButtonRecordsAndTellsThatNoVideoWasMade() throws Exception {
        TopicActivity page = openFromTheDiscoverCard();
        Backend.await(() -> "Beaches".equals(((TextView) page.findViewById(R.id.txtTopicTitle)).getText().toString()));
        // Camera and audio permissions are granted before the tap so the recording screen can use
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front-facing camera at index 0 gives the recording screen a camera to open.
        ShadowCamera.addCameraInfo(0, front);
        page.findViewById(R.id.layoutPartake).performClick();

        // SignedIn.next yields the next started activity, here the RecordActivity that carries
        // topic 77.
        RecordActivity record = (RecordActivity) SignedIn.next(page);
        assertEquals(77, record.topic.getTopicId());
        // The renderer callbacks are called by hand since no GL thread runs; one onDrawFrame
        // between start and stop gives the recording one frame.
        record.renderer.onSurfaceCreated(null, null);
        record.recordButton.performClick();
        record.renderer.onDrawFrame(null);
        record.recordButton.performClick();
        // Stopping ends with the unknown-error toast, and the button text returns to the start
        // label.
        Backend.await(() -> record.getString(R.string.record_error_unkown).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(record.getString(R.string.record_start), record.recordButton.getText().toString());
    }

    /** A topic the backend doesn't hold: the network error shows and the page keeps no name. */
    @Test
    public void aMissingTopicShowsTheError() throws Exception {
        MainActivity home = NewsListTest.home("13800000002", "pw2");
        Bundle bundle = new Bundle();
        // Topic id 999 is not held by the server.
        bundle.putSerializable("topic", DynamicTopicOuterClass.DynamicTopic.newBuilder().setTopicId(999).build());
        TopicActivity page = Robolectric.buildActivity(TopicActivity.class, new Intent(home, TopicActivity.class).putExtras(bundle)).setup().get();
        String error = page.getString(R.string.net_error);
        Backend.await(() -> error.equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The failed load sets no title, so the title stays empty.
        assertEquals("", ((TextView) page.findViewById(R.id.txtTopicTitle)).getText().toString());
    }
}
