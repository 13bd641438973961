/*
 * Checks AbstractFactoryHelper.netToast through an empty anonymous subclass. A second call
 * straight after the first adds no toast. Once the last click time is moved 5000 ms back and
 * networkIsValiable is false, the toast shows haya_voicecall_calling_760_4 in place of the
 * requested string.
 */
package com.ixdevex.uplive.chat;

import static org.junit.Assert.assertEquals;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.utils.chatvoice.AbstractFactoryHelper;
import com.ixdevex.uplive.utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceCallHelperTest {

    @Test
    public void networkMessagesShowOnceInFiveSecondsAndOfflineSayTheCallGoesOn() {
        AbstractFactoryHelper helper = new AbstractFactoryHelper() {
        };
        NetworkUtils.networkIsValiable = true;
        helper.netToast(R.string.app_name);
        // Called at once after the first toast, so the count stays at 1 and app_name is still the
        // latest text.
        helper.netToast(R.string.hint);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), ShadowToast.getTextOfLatestToast());

        NetworkUtils.networkIsValiable = false;
        // Moves the last click time 5000 ms into the past, so the next call falls outside the
        // five-second window.
        helper.setLastMinuteClickTime(System.currentTimeMillis() - 5000);
        helper.netToast(R.string.hint);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.haya_voicecall_calling_760_4),
                ShadowToast.getTextOfLatestToast());
        // networkIsValiable is a static field, so it is set back to true for tests that run later
        // in the same process.
        NetworkUtils.networkIsValiable = true;
    }
}
