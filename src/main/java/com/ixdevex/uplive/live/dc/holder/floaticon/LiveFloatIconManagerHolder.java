package com.ixdevex.uplive.live.dc.holder.floaticon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevex.uplive.live.model.GameBannerResponse;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/**
 * The float icons of the room: their column (sorted by type), the greedy game's icon, the ad
 * banner (its pop-up settings from the server's JSON) and the game banner; the icons hide while
 * a multi-PK connects.
 */
public class LiveFloatIconManagerHolder extends BaseHolder2 {
    /** The ad banner among the float icons. */
    public static class AdBannerHolder {
        private final TextView view;
        private String popupModelJson;

        AdBannerHolder(TextView view) {
            this.view = view;
        }

        public void updatePopupModel(String json) {
            popupModelJson = json;
            view.setVisibility(json == null || json.isEmpty() ? View.GONE : View.VISIBLE);
        }

        public String getPopupModelJson() { return popupModelJson; }

        public void showOrHideTop(boolean show) {
            view.setVisibility(show && popupModelJson != null ? View.VISIBLE : View.GONE);
        }

        public void releaseData() {
            popupModelJson = null;
            view.setVisibility(View.GONE);
        }
    }

    /** The game banner among the float icons; it gives way to the first-recharge banner. */
    public static class GameBannerHolder {
        private final TextView view;
        private GameBannerResponse data;
        private boolean firstRechargeShowing;

        GameBannerHolder(TextView view) {
            this.view = view;
        }

        public void onBannerDataResponse(GameBannerResponse response) {
            data = response;
            refresh();
        }

        public void onBannerFirstRecharge(boolean showing) {
            firstRechargeShowing = showing;
            refresh();
        }

        public GameBannerResponse getData() { return data; }

        private void refresh() {
            view.setVisibility(data != null && !firstRechargeShowing ? View.VISIBLE : View.GONE);
        }
    }

    private final LinearLayout column;
    private final LiveFloatIconSortManager sortManager;
    private final AdBannerHolder adBannerHolder;
    private final GameBannerHolder gameBannerHolder;
    private LiveGreedyIconHolder greedyIconHolder;

    public LiveFloatIconManagerHolder(LiveManager manager) {
        super(manager);
        column = new LinearLayout(manager.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        sortManager = new LiveFloatIconSortManager(column);
        TextView ad = new TextView(manager.getContext());
        ad.setVisibility(View.GONE);
        sortManager.addFloatIconToParent(ad, 9100, null);
        adBannerHolder = new AdBannerHolder(ad);
        TextView game = new TextView(manager.getContext());
        game.setVisibility(View.GONE);
        sortManager.addFloatIconToParent(game, 9200, null);
        gameBannerHolder = new GameBannerHolder(game);
    }

    /** The column of icons, to be put at the side of the room. */
    public View getView() { return column; }

    public LiveFloatIconSortManager getFloatIconSortManager() { return sortManager; }

    public AdBannerHolder getAdBannerHolder() { return adBannerHolder; }

    public GameBannerHolder getLiveGameBannerHolder() { return gameBannerHolder; }

    /** The greedy game's icon (made on first use), shown or hidden. */
    public LiveGreedyIconHolder getLiveGreedyIconHolder(boolean visible) {
        if (greedyIconHolder == null) greedyIconHolder = new LiveGreedyIconHolder(manager, sortManager);
        greedyIconHolder.handleGreedyVisible(visible);
        return greedyIconHolder;
    }

    public void onMultiPkConnectStart() { column.setVisibility(View.GONE); }

    public void onMultiPkConnectStop() { column.setVisibility(View.VISIBLE); }

    /** The balloon game's entry among the float icons, shown while the game is open. */
    public static class BalloonEnterHolder {
        private final TextView view;

        BalloonEnterHolder(TextView view) {
            this.view = view;
        }

        public void setSowBalloonEnter(boolean show) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private BalloonEnterHolder balloonEnterHolder;

    public BalloonEnterHolder getBalloonEnterHolder() {
        if (balloonEnterHolder == null) {
            TextView balloon = new TextView(getManager().getContext());
            balloon.setVisibility(View.GONE);
            sortManager.addFloatIconToParent(balloon, 9300, null);
            balloonEnterHolder = new BalloonEnterHolder(balloon);
        }
        return balloonEnterHolder;
    }
}
