/*
 * Binds the check-in views once, when the controller is built. The check-in and "more" clicks go
 * to the manager as CheckinPresenter messages rather than being handled here. show then fills the
 * views from the server's CheckinInfoResponse, and it is the only place that can enable the
 * check-in button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.checkin.adapter.SignInListAdapter;
import com.ixdevex.uplive.checkin.model.CheckinInfoResponse;

/**
 * The views of the check-in content (checkin_dialog): the days of the cycle with their rewards,
 * the days checked in a row, the check-in button, "all rewards" and close.
 */
public class CheckinDC extends DCBase {
    public final TextView daysText;
    public final LinearLayout dayList;
    public final Button checkinButton;

    public CheckinDC(LiveManager manager, View view) {
        super(manager);
        this.view = view;
        daysText = view.findViewById(R.id.checkinDaysText);
        dayList = view.findViewById(R.id.checkinDayList);
        checkinButton = view.findViewById(R.id.checkinButton);
        // The button stays disabled until show reports that today is not yet checked in.
        checkinButton.setEnabled(false);
        checkinButton.setOnClickListener(v -> {
            // Disabling the button on click stops a second tap from sending MSG_CHECKIN again
            // before a new show call re-enables it.
            checkinButton.setEnabled(false);
            manager.sendEmptyMessage(CheckinPresenter.MSG_CHECKIN);
        });
        view.findViewById(R.id.checkinMore).setOnClickListener(v -> manager.sendEmptyMessage(CheckinPresenter.MSG_MORE));
    }

    public void show(CheckinInfoResponse info) {
        // A missing continuousInfo counts as 0 days in a row.
        int days = info.continuousInfo == null ? 0 : info.continuousInfo.continuousDays;
        daysText.setText(manager.getString(R.string.checkin_continuous_days, days));
        // Rows are cleared first so that repeated show calls rebuild the list instead of appending
        // duplicates.
        dayList.removeAllViews();
        for (CheckinInfoResponse.DayConfig day : info.configList) {
            TextView row = new TextView(view.getContext());
            row.setPadding(0, 8, 0, 8);
            // Each row's text is the day label, two spaces, the reward text, and a check mark when
            // that day is signed.
            row.setText(manager.getString(R.string.checkin_day, day.day) + "  "
                    + SignInListAdapter.rewardText(view.getContext(), day)
                    + (day.signed ? "  \u2713" : ""));
            dayList.addView(row);
        }
        // The button is enabled only when today is not signed, and its label switches between done
        // and check in.
        checkinButton.setEnabled(!info.todaySigned);
        checkinButton.setText(info.todaySigned ? R.string.checkin_done : R.string.checkin_do);
    }
}
