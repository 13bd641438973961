package com.ixdevex.uplive.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.SignedIn;
import com.ixdevex.uplive.live.animation.animation.pk.PKLevelComponent;
import com.ixdevex.uplive.live.animation.animation.pk.PKLevelStarComponent;
import com.ixdevex.uplive.live.animation.animation.pk.PKResultAnimation;
import com.ixdevex.uplive.live.animation.base.AnimationConfigs;
import com.ixdevex.uplive.live.animation.base.component.TransformComponent;
import com.ixdevex.uplive.live.model.json.PKLevelChange;
import com.ixdevex.uplive.live.widget.LiveAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.UpServer;

/** PK (issue 9, job 3): the result animation of an upgrade plays on the room's animation layer and ends. */
@RunWith(RobolectricTestRunner.class)
public class PkResultAnimationTest {
    @Test
    public void upgradeFillsTheOldLevelThenShowsTheNewOneAndEnds() throws Exception {
        UpServer server = Backend.start();
        try {
            server.addUser("13800000031", "secret31", "Host");
            Activity room = SignedIn.home("13800000031", "secret31");
            AnimationConfigs.INSTANCE.resetDefault(room);
            LiveAnimationView layer = new LiveAnimationView(room);
            ((ViewGroup) room.getWindow().getDecorView()).addView(layer);
            PKLevelChange change = new PKLevelChange();
            change.changeFlag = 0;
            change.oldLevel = 1;
            change.newLevel = 2;
            change.oldMaxStar = 3;
            change.oldStar = 2;
            change.newMaxStar = 4;
            change.newStar = 1;
            PKResultAnimation result = new PKResultAnimation(room, change);
            layer.playAnimation(result);

            // the light, the backdrop, the old level (3 stars) and the new one (4 stars)
            assertEquals(4, result.getComponents().size());
            PKLevelComponent newLevel = (PKLevelComponent) result.getComponents().get(3);
            int stars = 0;
            for (TransformComponent<?> c : newLevel.getChildren()) if (c instanceof PKLevelStarComponent) stars++;
            assertEquals(4, stars);

            layer.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)));

            ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
            assertTrue(result.isFinished());
            assertFalse(layer.getPlaying().contains(result));
        } finally {
            server.stop();
        }
    }
}
