/*
 * WithdrawRecordsDC builds the records screen and rebuilds its list from scratch on each answer.
 * showRecords clears the rows and inflates one TextView per record, while showError stops the
 * spinner and shows the text. Loading starts with setRefreshLayout, which ties the pull gesture to
 * a message of the manager's choosing.
 */
package unnamed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.proto.WalletWithdrawRecords;

import java.util.List;

/** The views of the withdrawal records: a pull-to-refresh list of amounts and dates. */
public class WithdrawRecordsDC extends DCBase {
    final SwipeRefreshLayout refresh;
    final LinearLayout list;
    final TextView state;

    public WithdrawRecordsDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_withdraw_records, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.withdraw_records_title);
        refresh = view.findViewById(R.id.withdraw_records_refresh);
        list = view.findViewById(R.id.withdraw_records_list);
        state = view.findViewById(R.id.withdraw_records_state);
    }

    /** A pull (and the first showing) sends the manager the message {@code what}. */
    public void setRefreshLayout(int what) {
        ((WithdrawRecordsManager) manager).setLoadMessage(what);
        // setLoadMessage has just run, so the manager already recognises what when this pull or
        // the first send below reaches it; the manager must be a WithdrawRecordsManager, or the
        // cast above fails.
        refresh.setOnRefreshListener(() -> manager.sendEmptyMessage(what));
        refresh.setRefreshing(true);
        manager.sendEmptyMessage(what);
    }

    void showRecords(List<WalletWithdrawRecords.Record> records) {
        refresh.setRefreshing(false);
        list.removeAllViews();
        // The state line doubles as the empty message: it shows only for zero records, and its
        // text is reset in case an earlier error replaced it.
        state.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        state.setText(R.string.withdraw_records_none);
        for (WalletWithdrawRecords.Record record : records) {
            TextView row = (TextView) LayoutInflater.from(manager.getContext())
                    .inflate(R.layout.item_exchange_option, list, false);
            row.setText(manager.getString(R.string.withdraw_record_row, record.getCoin(),
                    DateFormat.format("yyyy-MM-dd HH:mm", record.getTime())));
            list.addView(row);
        }
    }

    void showError(String text) {
        refresh.setRefreshing(false);
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }
}
