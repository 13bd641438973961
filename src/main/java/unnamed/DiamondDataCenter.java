/*
 * Builds the diamond recharge screen from fragment_diamond_list and keeps its views. The
 * DiamondManager passed in drives the screen through selectTab, showBalance, showShortfall and
 * showOptions, and each option row calls back its buy. showOptions makes one row per entry and
 * records that entry's config in shown in the same order, and markLeast relies on this to match a
 * row to its config by index. selectTab clears both the rows and shown, so options must be shown
 * again after a tab change.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.model.json.RechargeConfigModel;
import com.ixdevex.uplive.profile.event.VipExpEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The diamond screen's views: balance, shortfall, first-recharge offer, store tabs and options. */
public class DiamondDataCenter extends DCBase {
    final View titleBar;
    final TextView balance;
    final TextView shortfall;
    final TextView first;
    final TextView state;
    final TextView[] tabs;
    final LinearLayout options;
    /**
     * Configs of the rows in options, index for index; it is cleared and filled only together with
     * options.
     */
    final List<RechargeConfigModel> shown = new ArrayList<>();

    DiamondDataCenter(DiamondManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_diamond_list, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.diamond_title);
        titleBar = view.findViewById(R.id.diamond_toolbar);
        balance = view.findViewById(R.id.diamond_balance);
        shortfall = view.findViewById(R.id.diamond_short);
        first = view.findViewById(R.id.diamond_first);
        state = view.findViewById(R.id.diamond_state);
        options = view.findViewById(R.id.diamond_options);
        // A tab's position in this array is the index selectTab receives.
        tabs = new TextView[]{view.findViewById(R.id.diamond_tab_hw), view.findViewById(R.id.diamond_tab_gp)};
        for (int i = 0; i < tabs.length; i++) {
            // Copies i into an effectively final local so that each lambda captures its own index.
            int index = i;
            tabs[i].setOnClickListener(v -> manager.selectTab(index));
        }
        // Shows the balance the manager already holds, before anything is loaded.
        showBalance(manager.balance);
    }

    void showTitleBar(boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? 0xFFFF4081 : Color.GRAY);
        }
        options.removeAllViews();
        shown.clear();
    }

    void showBalance(long diamonds) {
        balance.setText(manager.getString(R.string.diamond_balance, diamonds));
    }

    void showShortfall(long missing) {
        shortfall.setText(manager.getString(R.string.diamond_short, missing));
        // A shortfall of zero or less hides the line, though its text is still set.
        shortfall.setVisibility(missing > 0 ? View.VISIBLE : View.GONE);
    }

    void showState(String text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }

    void showOptions(List<RechargeConfigEntry> entries, boolean firstRecharge) {
        options.removeAllViews();
        shown.clear();
        first.setVisibility(firstRecharge ? View.VISIBLE : View.GONE);
        // An empty list shows the no-options state in place of rows and returns before markLeast,
        // leaving shown empty.
        if (entries.isEmpty()) {
            showState(manager.getString(R.string.diamond_no_options));
            return;
        }
        state.setVisibility(View.GONE);
        for (RechargeConfigEntry entry : entries) {
            RechargeConfigModel option = entry.getConfig();
            TextView row = new TextView(manager.getContext());
            // Eight times the two_dp dimension gives about 16dp of padding on every side.
            int padding = manager.getContext().getResources().getDimensionPixelSize(R.dimen.two_dp) * 8;
            row.setPadding(padding, padding, padding, padding);
            String amount = option.getExtraAmount() > 0
                    ? manager.getString(R.string.diamond_option_extra, option.getAmount(), option.getExtraAmount())
                    : manager.getString(R.string.diamond_option, option.getAmount());
            // The price is in hundredths: 1999 shows as 19.99 after the currency symbol, and
            // Locale.US keeps a dot as the decimal mark.
            row.setText(amount + "    " + option.getCurrencySymbol()
                    + String.format(Locale.US, "%.2f", option.getMoney() / 100.0));
            row.setOnClickListener(v -> ((DiamondManager) manager).buy(option));
            options.addView(row);
            shown.add(option);
        }
        // Price minus balance, floored at zero. A price of 500 and a balance of 120 give 380. A
        // balance above the price gives 0, and then no row is marked.
        markLeast(Math.max(0, ((DiamondManager) manager).price - ((DiamondManager) manager).balance));
    }

    /** Marks the least option of at least missing diamonds (the largest when none is enough). */
    void markLeast(long missing) {
        int best = -1;
        for (int i = 0; i < shown.size(); i++) {
            long amount = shown.get(i).getAmount() + shown.get(i).getExtraAmount();
            // Compares amount plus extra. With 380 missing and options of 100, 300+100 and 500,
            // the first fails, 400 is picked, and 500 loses because it is not less than 400, so
            // index 1 is marked.
            if (missing > 0 && amount >= missing && (best < 0 || amount < shown.get(best).getAmount() + shown.get(best).getExtraAmount())) {
                best = i;
            }
        }
        // When no option covers the shortfall, the last shown row is marked.
        if (missing > 0 && best < 0 && !shown.isEmpty()) {
            best = shown.size() - 1;
        }
        // Walks the row views by the same index as shown. With missing at 0, best stays -1 and
        // every row is cleared.
        for (int i = 0; i < options.getChildCount(); i++) {
            options.getChildAt(i).setSelected(i == best);
            options.getChildAt(i).setBackgroundColor(i == best ? 0x33FF4081 : Color.TRANSPARENT);
        }
    }

    /** The VIP experience changed: the options (whose rewards add experience) are read again. */
    public void onVipExp(VipExpEvent event) {
        ((DiamondManager) manager).loadConfig();
    }

    /** The user has not recharged yet: the first-recharge offer shows. */
    public void onFirstRecharge() {
        // Only shows the offer. A later showOptions sets this view again from its firstRecharge
        // flag and may hide it.
        first.setVisibility(View.VISIBLE);
    }
}
