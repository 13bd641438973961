package com.ixdevex.uplive.main.home;

import android.os.Bundle;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;

/**
 * The home screen, opened once the user has signed in.
 */
public class MainActivity extends BaseUpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unnamed.CheckinPresenter.offerOnHome(this);
        startService(new android.content.Intent(this, com.ixdevex.uplive.service.MainService.class));
    }
}
