/*
 * Tests the Instagram and WeChat share handlers, with a MainActivity as the context and small
 * files written to its cache dir. A single callback records every onError throwable in order into
 * errors, so the tests read failures by call index: 0 for the first share, 1 for the second.
 * Instagram is made present or absent by installing a PackageInfo through the shadow package
 * manager. The Instagram handler and the WeChat file share both resolve files through the
 * "com.ixdevex.uplive.fileprovider" authority.
 */
package com.ixdevex.uplive.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ixdevex.ppthird.NotInstallException;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.ppthird.ResourceFormatError;
import com.ixdevex.uplive.main.home.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.InstagramShareChannel;
import unnamed.ShareBase;
import unnamed.ShareCallback;
import unnamed.WeChatShare;

/** Sharing files made for the run to Instagram and WeChat through the channels' handlers. */
@RunWith(RobolectricTestRunner.class)
public class ShareChannelTest {
    private MainActivity activity;
    /**
     * Collects errors across all shares within one test; the result and cancel callbacks are
     * ignored.
     */
    private final List<Throwable> errors = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        @Override public void onResult(PP_SHARE_CHANNEL channel) { }
        @Override public void onCancel(PP_SHARE_CHANNEL channel) { }
        @Override public void onError(PP_SHARE_CHANNEL channel, Throwable throwable) { errors.add(throwable); }
    };

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Writes four bytes so the file exists and is non-empty; writing the same name again
     * overwrites it.
     */
    private File file(String name) throws Exception {
        File f = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return f;
    }

    private ShareBase instagram(String videoPath, String imagePath) {
        // The authority passed here is the one the shared content URIs are built on, as the WeChat
        // check at the end of the first test expects.
        ShareBase handler = InstagramShareChannel.getInstance()
                .createNamedHandler(activity, "com.ixdevex.uplive.fileprovider");
        // Only one of videoPath and imagePath is set per call, and it decides what kind of media
        // is shared.
        handler.videoPath = videoPath;
        handler.imagePath = imagePath;
        handler.callback = callback;
        return handler;
    }

    @Test
    public void videoGoesToInstagramAndAnImageToWeChat() throws Exception {
        PackageInfo ins = new PackageInfo();
        ins.packageName = "com.instagram.android";
        // Without this installed package, share reports a NotInstallException instead of starting
        // an activity, as the second test shows.
        shadowOf(activity.getPackageManager()).installPackage(ins);
        instagram(file("clip.mp4").getPath(), null).share();

        assertTrue(errors.toString(), errors.isEmpty());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("video/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("clip.mp4"));
        assertTrue(errors.isEmpty());
        // Runs in the same test, after Instagram's share, so both shares go through the same
        // FileProvider paths.
        localImageGoesToAWeChatChatAsASharedFile();
    }

    @Test
    public void instagramMissingOrWrongFormatReportsAnError() throws Exception {
        instagram(file("clip.mp4").getPath(), null).share();
        // Instagram is not installed yet, so the first recorded error is NotInstallException.
        assertTrue(errors.get(0) instanceof NotInstallException);

        PackageInfo ins = new PackageInfo();
        ins.packageName = "com.instagram.android";
        shadowOf(activity.getPackageManager()).installPackage(ins);
        instagram(null, file("photo.jpg").getPath()).share();
        // Once installed, an image given to the Instagram handler is rejected; that second error
        // carries the IMAGE_ERROR code.
        assertEquals(ResourceFormatError.IMAGE_ERROR, ((ResourceFormatError) errors.get(1)).code);
    }

    /** Part of the test above: FileProvider keeps the first paths it saw for the whole run. */
    private void localImageGoesToAWeChatChatAsASharedFile() throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        // A dynamic proxy implements IWXAPI: each sendReq argument is recorded and the call
        // answers true, while every other method answers false if it returns boolean and null
        // otherwise.
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                        return true;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        WeChatShare share = new WeChatShare(activity, api);
        // The WEIXIN channel sends to a single chat, so the request's scene must be
        // WXSceneSession.
        share.channel = PP_SHARE_CHANNEL.WEIXIN;
        share.title = "My post";
        share.imageUrlOrPath = file("post.png").getPath();
        share.share();

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("My post", req.message.title);
        String path = ((WXFileObject) req.message.mediaObject).filePath;
        // The local path is sent as a content URI under the provider's share path rather than as
        // the raw cache path.
        assertTrue(path, path.startsWith("content://com.ixdevex.uplive.fileprovider/share/post.png"));
    }
}
