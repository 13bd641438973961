package com.ixdevex.uplive.checkin;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;

/**
 * The check-in page with its tabs: the check-in list and the two lists of the returning-user
 * activity (gifts and offers). The top line tells the days checked in a row, or the activity's
 * dates, of the tab shown.
 */
public class SignInMainActivity extends BaseUpActivity {
    /** The tabs: check-in, returning-user gifts, returning-user offers. */
    public static final int[] TASK_TYPE = {0, 1, 2};
    public static final String EXTRA_TAB = "tab";
    private static final String TAG_PAGE = "signin_page";

    private TextView topText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_main);
        topText = findViewById(R.id.signinTopText);
        findViewById(R.id.signinTabCheckin).setOnClickListener(v -> showTab(TASK_TYPE[0]));
        findViewById(R.id.signinTabGift).setOnClickListener(v -> showTab(TASK_TYPE[1]));
        findViewById(R.id.signinTabDiscount).setOnClickListener(v -> showTab(TASK_TYPE[2]));
        if (savedInstanceState == null) {
            showTab(getIntent().getIntExtra(EXTRA_TAB, TASK_TYPE[0]));
        }
    }

    public void showTab(int type) {
        Fragment page = type == TASK_TYPE[0]
                ? SignInListFragment.Companion.newInstance(getIntent().getIntExtra(CheckinActivity.enterFrom, 0))
                : UserBackListFragment.Companion.newInstance(type);
        topText.setText("");
        getSupportFragmentManager().beginTransaction().replace(R.id.signinContainer, page, TAG_PAGE).commitNow();
    }

    public Fragment getPage() {
        return getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
    }

    /** Shows what the page shown knows for the top line. */
    public void updateTopView() {
        Fragment page = getPage();
        if (page instanceof SignInListFragment) {
            Integer days = ((SignInListFragment) page).getContinuousCheckInDays();
            topText.setText(days == null ? "" : getString(R.string.checkin_continuous_days, days));
        } else if (page instanceof UserBackListFragment) {
            String time = ((UserBackListFragment) page).getActivityTime();
            topText.setText(time == null ? "" : time);
        }
    }
}
