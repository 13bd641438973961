/*
 * Stand-in for the third-party sign-in screens of com.ixdevex.ppthird (the maker's library, no
 * registry serves it): the user cancels, so it closes at once with RESULT_CANCELED and no data.
 */
package com.ixdevex.ppthird;

import android.app.Activity;
import android.os.Bundle;

public class ThirdLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
