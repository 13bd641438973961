/*
 * Tests Uploader.uploadFromPath against a local UpServer, one signed-in user per test. Uploads to
 * the server are made in three ways: plain files, images sent as forms when the server requests
 * it, and files over the server's size limit. upload waits for the completion callback, checks
 * that it reports the uploaded path, and returns the server's JSON. fetch reads what the returned
 * URL serves. Native graphics mode lets Bitmap.compress write a real PNG.
 */
package com.ixdevex.uplive.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import server.UpServer;
import unnamed.SafeJson;
import unnamed.UploadSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest {
    private UpServer server;
    private Activity home;
    /**
     * Set by the upload callback and polled by Backend.await; each test performs a single upload,
     * so one slot is enough.
     */
    private final AtomicReference<Object[]> result = new AtomicReference<>();

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        server.addUser("13800000021", "pw21", "Uma");
        home = SignedIn.home("13800000021", "pw21");
        // Resets UploadSettings after sign-in, so each test starts without earlier upload settings
        // and the server.uploads values set in the test are the ones used.
        UploadSettings.forget();
    }

    private SafeJson upload(Uploader.UploadType type, File file, HashMap<String, Object> params) throws Exception {
        Uploader.uploadFromPath(home, type, file.getPath(), params,
                (path, uploadType, json) -> result.set(new Object[]{path, json}));
        Backend.await(() -> result.get() != null);
        // The callback must report the same path that was uploaded.
        assertEquals(file.getPath(), result.get()[0]);
        return (SafeJson) result.get()[1];
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aFileGoesUpAsProtobufAndIsServedBack() throws Exception {
        File file = new File(home.getCacheDir(), "log.txt");
        Files.write(file.toPath(), "pull log".getBytes(StandardCharsets.UTF_8));
        HashMap<String, Object> params = new HashMap<>();
        // The module parameter is sent with the file and must come back in the response data.
        params.put("module", Uploader.FEED_MODULE);

        SafeJson json = upload(Uploader.UploadType.FILE, file, params);

        SafeJson data = json.getChild("data");
        assertEquals(Uploader.FEED_MODULE, data.getString("module"));
        // The URL returned must serve exactly the bytes uploaded.
        assertArrayEquals("pull log".getBytes(StandardCharsets.UTF_8), fetch(data.getString("url")));
    }

    @Test
    public void aPictureGoesAsAFormWhenTheServerSaysSoAndGetsItsSize() throws Exception {
        // An upload type of 0 from the server makes the image go as a form.
        server.uploads.uploadType = 0;
        File file = new File(home.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×20 bitmap, so the form's width and height fields must read "40" and "20".
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SafeJson json = upload(Uploader.UploadType.IMAGE, file, new HashMap<>());

        assertEquals("N000000", json.getString("code"));
        String url = json.getChild("data").getString("url");
        // The returned URL ends in "#sz=" and a number; the fragment is cut off at '#' before the
        // image is fetched.
        assertTrue(url, url.matches(".*/cdn/image/\\d+\\.png#sz=\\d+"));
        java.util.Map<String, String> fields = server.uploads.files.values().iterator().next().fields;
        assertEquals("40", fields.get("width"));
        assertEquals("20", fields.get("height"));
        assertTrue(fetch(url.substring(0, url.indexOf('#'))).length > 0);
    }

    @Test
    public void aFileOverTheServersLimitIsNotSent() throws Exception {
        // With a 4-byte limit, the 20-byte text "more than four bytes" is not sent: the response
        // has no data and the server stores no file.
        server.uploads.maxFileSize = 4;
        File file = new File(home.getCacheDir(), "big.txt");
        Files.write(file.toPath(), "more than four bytes".getBytes(StandardCharsets.UTF_8));

        SafeJson json = upload(Uploader.UploadType.FILE, file, new HashMap<>());

        assertNull(json.getChild("data"));
        assertTrue(server.uploads.files.isEmpty());
    }
}
