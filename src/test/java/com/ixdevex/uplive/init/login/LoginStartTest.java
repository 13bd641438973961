package com.ixdevex.uplive.init.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixdevex.uplive.AppStart;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.init.login.ui.LoginActivity;
import com.ixdevex.uplive.init.login.ui.fragment.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginController;
import unnamed.LoginDC;

@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof LoginActivity);
        LoginFragment fragment = (LoginFragment) ((LoginActivity) activity).fragment;
        assertTrue(fragment.getManager() instanceof LoginController);
        LoginDC dc = (LoginDC) fragment.getManager().getDC();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_mobile).getVisibility());
        assertNotNull(activity.findViewById(R.id.et_password));
        assertEquals(dc.loginButton, activity.findViewById(R.id.btn_login));
    }
}
