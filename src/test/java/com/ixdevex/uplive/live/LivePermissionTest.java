package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.permission.PermissHintDialog;
import com.ixdevex.uplive.live.utils.LivePermissionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.UpServer;
import unnamed.LiveManager;

/** Going live (issue 9, job 1): the permission check before a show, and the hint a denied permission brings. */
@RunWith(RobolectricTestRunner.class)
public class LivePermissionTest {
    private UpServer server;
    private BaseActivity home;

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        server.addUser("13800000009", "secret9", "Host");
        home = (BaseActivity) SignedIn.home("13800000009", "secret9");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void missingPermissionsAreListedUntilGranted() {
        List<String> missing = LivePermissionUtils.INSTANCE.startLivePermission(home);
        assertTrue(missing.contains(Manifest.permission.RECORD_AUDIO));
        assertTrue(missing.contains(Manifest.permission.CAMERA));
        shadowOf(home).grantPermissions(missing.toArray(new String[0]));
        assertNull(LivePermissionUtils.INSTANCE.startLivePermission(home));
    }

    @Test
    public void deniedStorageShowsTheHintAndAgreeReportsBack() {
        List<PermissHintDialog.PermissionHint> agreed = new ArrayList<>();
        new PermissHintDialog(new LiveManager(home)).showStoragePermissionGiftClickHint(new PermissHintDialog.OnPermissionHintListener() {
            @Override
            public void onAgreeClick(PermissHintDialog.PermissionHint hint) {
                agreed.add(hint);
            }

            @Override
            public void onDisAgreeClick(PermissHintDialog.PermissionHint hint) {
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnAgree).performClick();
        assertEquals(1, agreed.size());
        assertEquals(1, agreed.get(0).getSence());
    }
}
