package com.ixdevex.uplive.main.home;

import android.os.Bundle;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.profile.pay.HPayUtils;
import com.ixdevex.uplive.profile.pay.ValidateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.StatEvent;

/**
 * The home screen, opened once the user has signed in.
 */
public class MainActivity extends BaseUpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initHomeTabs();
        unnamed.CheckinPresenter.offerOnHome(this);
        startService(new android.content.Intent(this, com.ixdevex.uplive.service.MainService.class));
        // The signed-in user's own profile, which the rooms read (CurrentUserManager.getProfile()).
        unnamed.ProfileUtils.refresh(this);
    }

    /**
     * The home tabs at the bottom: each shows its page in the container.
     */
    private void initHomeTabs() {
        findViewById(R.id.home_tab_news).setOnClickListener(v -> showNews());
        findViewById(R.id.home_tab_nearby).setOnClickListener(v -> showNearby());
        findViewById(R.id.home_tab_feed).setOnClickListener(v -> showFeed());
        findViewById(R.id.home_tab_interaction).setOnClickListener(v -> unnamed.ActivityLauncher.start(this,
                com.ixdevex.uplive.chat.interact.InteractionListActivity.class, null));
        findViewById(R.id.home_tab_messages).setOnClickListener(v -> com.ixdevex.uplive.chat.ChatConstant.INSTANCE.jumpMessageList(this));
        findViewById(R.id.home_tab_mine).setOnClickListener(v -> showMine());
        findViewById(R.id.home_search).setOnClickListener(v -> unnamed.ActivityLauncher.start(this,
                com.ixdevex.uplive.main.search.SearchActivity.class, null));
        findViewById(R.id.home_ranks).setOnClickListener(v -> unnamed.ActivityLauncher.start(this,
                com.ixdevex.uplive.profile.ui.RankPeriodActivity.class, null));
        findViewById(R.id.home_go_live).setOnClickListener(v -> openGoLive());
    }

    /** The nearby tab: the rooms nearest to the user. */
    public void showNearby() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, com.ixdevex.uplive.main.nearby.NearbyFragment.newInstance())
                .commitNow();
    }

    /** The location permission was answered: the nearby pages load again (LocationEvent). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == unnamed.NearbyLiveListController.REQUEST_LOCATION) {
            boolean granted = grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;
            EventBusHelper.post(new com.ixdevex.uplive.lbs.model.LocationEvent(granted));
        } else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedHomeFragment) {
            getSupportFragmentManager().findFragmentById(R.id.container).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The camera's answer to the feed tab's take-photo button goes to the tab (FeedTabFragment). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedHomeFragment) {
            ((FeedHomeFragment) getSupportFragmentManager().findFragmentById(R.id.container)).tab.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The news tab: the news screen without its own toolbar. */
    public void showNews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, com.ixdevex.uplive.main.news.list.NewsListFragment.get(null))
                .commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.register(this);
        // The IM long link, which brings the messages sent to the user as they come.
        com.ixdevex.uplive.chat.im.IMAuth.INSTANCE.tryInit(this);
        // Store purchases paid but not yet credited (the app stopped mid-purchase) come back here
        // as StatEvents addressed to this screen.
        HPayUtils.checkOwnedPurchases(this, null);
    }

    @Override
    protected void onStop() {
        EventBusHelper.unregister(this);
        super.onStop();
    }

    /** An owned store purchase: the backend validates and credits it, then it is consumed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatEvent event) {
        if (MainActivity.class.getSimpleName().equals(event.getReceiver())) {
            ValidateUtils.INSTANCE.startValidate(this, event.getInAppPurchaseData(), event.getInAppSignature());
        }
    }

    /** The me tab: the user's own profile. */
    public void showMine() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, com.ixdevex.uplive.profile.ui.fragment.ProfileFragment.newInstance())
                .commitNow();
    }

    /** The feed tab: the feed, recommended and new video pages (FeedTabFragment). */
    public void showFeed() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, FeedHomeFragment.newInstance())
                .commitNow();
    }

    /** The go-live button: the going-live page (LiveStartActivity) opens. */
    public void openGoLive() {
        unnamed.ActivityLauncher.start(this, com.ixdevex.uplive.live.ui.LiveStartActivity.class, null);
    }
}
