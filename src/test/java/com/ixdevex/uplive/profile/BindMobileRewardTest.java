package com.ixdevex.uplive.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.Backend;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.BindMobileRewardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.UpServer;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class BindMobileRewardTest {
    /** Hosts the bind-mobile reward screen. */
    public static class Host extends BaseSimpleActivity<BaseFragment> {
        @Override
        public BaseFragment instantiateFragment() {
            return BindMobileRewardFragment.newInstance();
        }
    }

    private UpServer server;
    private UpServer.User ann;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        ann = server.addUser("13800000031", "pw", "Ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void click(Host host, int button, String toast) throws Exception {
        host.findViewById(button).performClick();
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkingTheNumberWithItsCodeGivesTheRewardOnce() throws Exception {
        SignedIn.home("13800000031", "pw");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TextView reward = host.findViewById(R.id.tv_bind_reward);
        Backend.await(() -> reward.getText().length() > 0);
        assertEquals(host.getString(R.string.bind_mobile_reward_hint, 50), reward.getText().toString());

        ((EditText) host.findViewById(R.id.et_bind_mobile)).setText("13900000031");
        click(host, R.id.btn_bind_send_code, host.getString(R.string.bind_mobile_code_sent));
        ((EditText) host.findViewById(R.id.et_bind_code)).setText("x");
        click(host, R.id.btn_bind_mobile, host.getString(R.string.bind_mobile_code_error));
        assertEquals(0L, server.pay.balance(ann));

        ((EditText) host.findViewById(R.id.et_bind_code)).setText(server.settings.lastCode("13900000031"));
        click(host, R.id.btn_bind_mobile, host.getString(R.string.bind_mobile_reward_success, 50));
        assertEquals(50L, server.pay.balance(ann));
        assertEquals("13900000031", UserSession.getMobile());
        assertEquals(host.getString(R.string.bind_mobile_reward_received, "13900000031"), reward.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.ll_bind_reward_form).getVisibility());

        // Opened again, the screen knows the reward was received.
        Host again = Robolectric.buildActivity(Host.class).setup().get();
        TextView line = again.findViewById(R.id.tv_bind_reward);
        Backend.await(() -> line.getText().length() > 0);
        assertEquals(View.GONE, again.findViewById(R.id.ll_bind_reward_form).getVisibility());
    }
}
