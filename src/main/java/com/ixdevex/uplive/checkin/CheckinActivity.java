/*
 * Opens the check-in screen. onCreate records a "check_in_enter" statistics event keyed by the int
 * extra stored under enterFrom, and the base activity hosts the fragment returned by
 * instantiateFragment.
 */
package com.ixdevex.uplive.checkin;

import android.os.Bundle;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;

import unnamed.Logger3;

public class CheckinActivity extends BaseSimpleActivity {
    public static String enterFrom = "enter_from";

    public static final int typeNone = 0;
    public static final int typeFirst = 1;
    public static final int typeSecond = 2;
    public static final int typeThird = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing extra gives 0, the same value as typeNone. Any failure while reporting is
            // logged and does not stop the activity from starting.
            int from = getIntent().getIntExtra(enterFrom, 0);
            ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("check_in_enter").buildKey1(from));
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public BaseFragment instantiateFragment() {
        return CheckinFragment.newInstance();
    }
}
