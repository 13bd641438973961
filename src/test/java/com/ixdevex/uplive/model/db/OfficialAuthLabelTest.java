/*
 * Robolectric tests of reading labels and certifications back from the preload database that
 * TempDaoManager opens. Setup closes whatever an earlier test left in the singleton manager and
 * then opens a fresh DAO session. The label tests store a label, bind it through
 * OfficialAuthHelper over a minimal view tree, and check that the label row appears only for a
 * stored label. The badge test checks that OfficialAuthNewView shows and reports success only for
 * a stored certification id.
 */
package com.ixdevex.uplive.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.tempgd.DaoSession;
import com.ixdevex.uplive.widget.OfficialAuthNewView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LiveManager;
import unnamed.OfficialAuthHelper;

/** Labels and certifications stored in the preload database through TempDaoManager, read back by the views. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAuthLabelTest {
    /**
     * A bare BaseActivity used only as the context for the views and the DAO manager.
     */
    private BaseActivity activity;
    /**
     * Session on the preload database, used by each test to insert rows before the views read
     * them.
     */
    private DaoSession preload;

    @Before
    public void openPreloadDatabase() throws InterruptedException {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Context app = activity.getApplicationContext();
        // The manager is a singleton: drop what an earlier test opened (off the main thread, as clean does it at once there).
        Thread clean = new Thread(() -> TempDaoManager.getInstance(app).clean());
        clean.start();
        clean.join();
        // The session is taken only after clean has finished, so it belongs to a newly opened
        // database.
        preload = TempDaoManager.getInstance(app).getDaoUpSession(app);
    }

    /**
     * Builds the smallest tree initViews needs: a llLabel layout holding an sdLabel image view.
     */
    private OfficialAuthHelper helperOverLabelViews() {
        LinearLayout root = new LinearLayout(activity);
        LinearLayout labelLayout = new LinearLayout(activity);
        labelLayout.setId(R.id.llLabel);
        PPImageView labelImage = new PPImageView(activity);
        labelImage.setId(R.id.sdLabel);
        labelLayout.addView(labelImage);
        root.addView(labelLayout);
        // The helper finds its label row among the given root's descendants, which is why the ids
        // must match the views it looks up.
        OfficialAuthHelper helper = new OfficialAuthHelper(new LiveManager(activity));
        helper.initViews(root);
        return helper;
    }

    @Test
    public void aStoredLabelIsShownByTheUsersLabelRow() throws InterruptedException {
        LabelConfigInfo gold = new LabelConfigInfo();
        gold.setLabel("gold");
        gold.setName("Gold host");
        gold.setIcon("https://cdn.example/gold.png");
        preload.getLabelConfigInfoDao().insertOrReplace(gold);
        // Clearing the session's cache makes the helper read the label from the database rather
        // than from this session's cached entity.
        preload.clear();

        OfficialAuthHelper helper = helperOverLabelViews();
        helper.bindLabel("gold");
        // The row starts hidden and is shown only after the asynchronous label lookup finds
        // "gold".
        assertEquals(View.GONE, helper.labelLayout.getVisibility());
        Backend.await(() -> helper.labelLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, helper.labelLayout.getVisibility());
    }

    @Test
    public void anUnknownLabelLeavesTheRowHidden() throws InterruptedException {
        OfficialAuthHelper helper = helperOverLabelViews();
        helper.bindLabel("silver");
        // The pause gives the lookup for "silver" time to finish before checking that the row
        // stayed hidden.
        Thread.sleep(300);
        Backend.await(() -> true);
        assertEquals(View.GONE, helper.labelLayout.getVisibility());
    }

    @Test
    public void aBadgeShowsOnlyForACertificationWithAnIcon() {
        VCertificationModel anchor = new VCertificationModel();
        anchor.setId(7L);
        anchor.setIcon("https://cdn.example/v7.png");
        // Certification id 7 is stored with an icon; id 8 is never stored.
        preload.getVCertificationModelDao().insertOrReplace(anchor);

        OfficialAuthNewView badge = new OfficialAuthNewView(activity);
        // setOfficialAuthContent returns true and makes the badge visible when the id has a stored
        // certification with an icon.
        assertTrue(badge.setOfficialAuthContent("Official host", 7, R.dimen.official_width, R.dimen.official_width));
        assertEquals(View.VISIBLE, badge.getVisibility());

        OfficialAuthNewView unknown = new OfficialAuthNewView(activity);
        // For an id with no stored certification it returns false and hides the badge.
        assertFalse(unknown.setOfficialAuthContent("Official host", 8, R.dimen.official_width, R.dimen.official_width));
        assertEquals(View.GONE, unknown.getVisibility());
    }
}
