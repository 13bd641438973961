/*
 * Tests which share channels are offered for a region and how a topic's share link is fetched from
 * a local UpServer. start signs in a user and adds topic 77 before each test. It also builds a
 * LiveManager on the signed-in home screen whose handleMessage stores a copy of every message in
 * got. Replies from ShareUrlController arrive as messages, so the tests wait for got to fill and
 * then check the what code and payload.
 */
package com.ixdevex.uplive.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.proto.DynamicTopicGetShareUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.UpServer;
import unnamed.LiveManager;
import unnamed.ShareChannels;
import unnamed.ShareUrlController;
import unnamed.ShareUrlInfo;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private UpServer server;
    /**
     * Filled from the manager's handler as replies arrive; tests wait until it is non-empty before
     * reading index 0.
     */
    private final List<Message> got = new ArrayList<>();
    private LiveManager manager;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        server.addUser("13800000002", "pw2", "Cy");
        // Topic 77 exists on the server; the second test asks for topic 5, which was never added.
        server.share.addTopic(77, "Dance", "Show your moves");
        MainActivity home = com.ixdevex.uplive.main.news.NewsListTest.home("13800000002", "pw2");
        manager = new LiveManager(home) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message because Android recycles a Message after its handler returns,
                // which would clear what and obj before the test reads them.
                got.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void channelsFollowTheRegionAndTheLinkComesFromTheBackend() throws Exception {
        // With the region set to JP and LINE installed, the expected list includes LINE between
        // INS and the two WeChat channels, with COPY_LINK last.
        UserSession.setCountryCode("JP");
        PackageInfo line = new PackageInfo();
        line.packageName = PP_SHARE_CHANNEL.LINE.packageName;
        shadowOf(manager.getContext().getPackageManager()).installPackage(line);
        List<PP_SHARE_CHANNEL> channels = new ArrayList<>();
        ShareChannels.addChannelsForVariant(manager, channels, true);
        assertEquals(Arrays.asList(PP_SHARE_CHANNEL.FACEBOOK, PP_SHARE_CHANNEL.MESSENGER, PP_SHARE_CHANNEL.TWITTER,
                PP_SHARE_CHANNEL.INS, PP_SHARE_CHANNEL.LINE, PP_SHARE_CHANNEL.WEIXIN, PP_SHARE_CHANNEL.WEIXIN_CIRCLE,
                PP_SHARE_CHANNEL.COPY_LINK), channels);

        // A request for topic 77 is answered with what 20002 and a ShareUrlInfo holding the topic
        // title, the original request and a link ending in 77 written in base 36, that is "/s/25"
        // (77 = 2×36 + 5).
        new ShareUrlController(manager).requestShareUrl(
                DynamicTopicGetShareUrl.Request.newBuilder().setTopicId(77).setNeedShortUrl(true).build());
        Backend.await(() -> !got.isEmpty());
        assertEquals(20002, got.get(0).what);
        ShareUrlInfo info = (ShareUrlInfo) got.get(0).obj;
        assertEquals("Dance", info.getTitle());
        assertTrue(info.getShareUrl().endsWith("/s/" + Long.toString(77, 36)));
        assertEquals(77, info.getRequest().getTopicId());
    }

    @Test
    public void anUnknownTopicGetsNoLink() throws Exception {
        new ShareUrlController(manager).requestShareUrl(
                DynamicTopicGetShareUrl.Request.newBuilder().setTopicId(5).build());
        Backend.await(() -> !got.isEmpty());
        // A topic unknown to the server yields what 20003 instead of a link.
        assertEquals(20003, got.get(0).what);
    }
}
