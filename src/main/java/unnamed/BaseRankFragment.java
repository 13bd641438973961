package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.manager.RankListManager;

import java.util.Locale;

/**
 * One page of the rank hub (RankPeriodDC): the list a RankTypeModel names (its title the rank type,
 * its url the date type), drawn in its own view (createView) and driven by the hub's controller,
 * its host. Pages of the hourly list count down the seconds left of the hour (startTimer), and
 * load the list anew when the hour is over.
 */
public abstract class BaseRankFragment implements View.OnClickListener {
    public final LiveManager liveManager;
    public final RankTypeModel model;
    public final String dateType;
    /** The page of the list the last answer was (RankDataLoader's page). */
    public int pageType;
    public View view;
    public TextView deadTimeLable;
    public TextView deadTime;
    /** The seconds left of the span when the last answer came, at startTime (ms). */
    public long secondsLeft;
    public long startTime;
    public String timeZoneTip = "";
    public boolean timerRunning;
    private final Runnable tick = this::tick;

    public BaseRankFragment(LiveManager liveManager, RankTypeModel model, String dateType) {
        this.liveManager = liveManager;
        this.model = model;
        this.dateType = dateType;
    }

    public LiveManager getHost() {
        return liveManager;
    }

    public View getView() {
        return view;
    }

    /** Makes the page's view (a flat list for the star list, the top three and the rest for others). */
    public View createView(LayoutInflater inflater, ViewGroup container) {
        boolean star = RankListManager.RankType.STAR.toString().equals(model.getTitle());
        view = inflater.inflate(star ? R.layout.rank_page_star : R.layout.rank_page, container, false);
        onViewCreated(view);
        return view;
    }

    public abstract void onViewCreated(View view);

    public void onUserVisible(boolean isFirstVisible) {
    }

    public void onFirstVisible(boolean isFirstVisible) {
    }

    public void onPause() {
    }

    public abstract void requestData();

    public abstract void refreshItems();

    public abstract void showRankData(RankResponse response, int pageType);

    public abstract void showEmpty();

    public abstract void showNetError();

    public abstract void resetData();

    /** Someone on the list changed (a follow, say): the rows are drawn again. */
    public void onItemChanged(String id) {
        refreshItems();
    }

    @Override
    public void onClick(View v) {
    }

    public void startTimer() {
        if (timerRunning || deadTime == null) {
            return;
        }
        timerRunning = true;
        tick();
    }

    public void stopTimer() {
        timerRunning = false;
        if (deadTime != null) {
            deadTime.removeCallbacks(tick);
        }
    }

    private void tick() {
        if (!timerRunning) {
            return;
        }
        long left = secondsLeft - (System.currentTimeMillis() - startTime) / 1000;
        if (left <= 0) {
            // The span is over: its list is closed, the next one loads.
            timerRunning = false;
            requestData();
            return;
        }
        deadTime.setText(String.format(Locale.ROOT, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
        deadTime.postDelayed(tick, 1000);
    }
}
