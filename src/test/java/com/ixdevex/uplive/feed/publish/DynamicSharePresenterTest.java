/*
 * Tests DynamicSharePresenter against the local backend. Publishing a text post stores it, and
 * sharing it by link copies its URL and raises the server's share count. A blank post and a share
 * by channel type both end in failure messages. The presenter reports through a LiveManager whose
 * handleMessage collects copies of each message in got. publish clears that list, sends the
 * request and returns the first message.
 */
package com.ixdevex.uplive.feed.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.main.home.MainActivity;
import com.ixdevex.uplive.proto.DynamicAdd;
import com.ixdevex.uplive.proto.DynamicContentOuterClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.UpServer;
import unnamed.DynamicAddResponse;
import unnamed.DynamicSharePresenter;
import unnamed.LiveManager;

/** A post is published, shared to a channel, and the backend counts the share. */
@RunWith(RobolectricTestRunner.class)
public class DynamicSharePresenterTest {
    private UpServer server;
    /**
     * Messages reported by the presenter, copied as they arrive; tests clear it before each step
     * they check.
     */
    private final List<Message> got = new ArrayList<>();
    private MainActivity home;
    private DynamicSharePresenter presenter;

    @Before
    public void start() throws Exception {
        server = Backend.start();
        server.addUser("13800000041", "pw41", "Poster");
        home = com.ixdevex.uplive.main.news.NewsListTest.home("13800000041", "pw41");
        presenter = new DynamicSharePresenter(new LiveManager(home) {
            @Override
            public void handleMessage(Message msg) {
                // Copied with Message.obtain because the platform may recycle the message once
                // handling returns.
                got.add(Message.obtain(msg));
            }
        });
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Sends a type-0 post with the given text and blocks until the presenter reports anything. It
     * returns that first report.
     */
    private Message publish(String text) throws Exception {
        got.clear();
        presenter.publishDynamic(DynamicAdd.Request.newBuilder().setDynamicType(0)
                .setDynamicContent(DynamicContentOuterClass.DynamicContent.newBuilder().setText(text)).build());
        Backend.await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void publishedPostIsSharedAndCounted() throws Exception {
        Message done = publish("hello feed");
        assertEquals(DynamicSharePresenter.MSG_PUBLISH_SUCCESS, done.what);
        DynamicAddResponse response = (DynamicAddResponse) done.obj;
        assertEquals("hello feed", server.feed.post(response.getRid()).text);

        got.clear();
        // A share by the COPY_LINK channel with the share info the publish answer returned.
        presenter.shareToChannel(response.getRid(), PP_SHARE_CHANNEL.COPY_LINK, response.getShareInfo(), "", "", "");
        Backend.await(() -> server.feed.post(response.getRid()).shares == 1);
        assertEquals(DynamicSharePresenter.MSG_SHARE_SUCCESS, got.get(0).what);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Checked by prefix only; the copied text starts with the base URL, "/dynamic/" and the
        // rid.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith(server.baseUrl() + "/dynamic/" + response.getRid()));
        assertEquals(1, server.feed.post(response.getRid()).shares);
    }

    @Test
    public void missingAppAndEmptyPostFail() throws Exception {
        // Text of spaces only fails to publish, and the server stores no post.
        assertEquals(DynamicSharePresenter.MSG_PUBLISH_FAILURE, publish("   ").what);
        assertTrue(server.feed.posts.isEmpty());

        got.clear();
        // A share by channel type with just a share URL in its info reports MSG_SHARE_FAILURE.
        presenter.shareToChannelType(1, 2, com.ixdevex.uplive.proto.DynamicShareInfoOuterClass.DynamicShareInfo
                .newBuilder().setShareUrl("http://x/1").build(), "", "", "");
        Backend.await(() -> !got.isEmpty());
        assertEquals(DynamicSharePresenter.MSG_SHARE_FAILURE, got.get(0).what);
    }
}
