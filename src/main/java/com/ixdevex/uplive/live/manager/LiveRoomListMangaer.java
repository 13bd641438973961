package com.ixdevex.uplive.live.manager;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixdevex.uplive.model.db.LiveListModel;

import unnamed.ActivityNavigator;

/**
 * The watch screen's room list: the room being watched (from the screen's intent, or the saved
 * state after a re-creation), shown in one item fragment laid in the screen's container; the
 * room inside that fragment (liveRoomFragment) takes the exits.
 */
public class LiveRoomListMangaer {
    public static final String STATE_ROOM = "live_room_list_current";

    /** The fragment of the room on screen; liveRoomFragment is the room it holds, once attached. */
    public static class LiveRoomItemFragment extends Fragment {
        public LiveWatchManager liveRoomFragment;
        LiveListModel model;

        public LiveListModel getModel() {
            return model;
        }

        /** The page: the room's background, and over it the room (its manager makes the watch DC). */
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout page = new FrameLayout(inflater.getContext());
            liveRoomFragment = new LiveWatchManager(this, inflater, page);
            page.addView(liveRoomFragment.bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.addView(liveRoomFragment.dc.getView());
            return page;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (liveRoomFragment != null) {
                liveRoomFragment.onResume();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (liveRoomFragment != null) {
                liveRoomFragment.onPause();
            }
        }

        @Override
        public void onDestroy() {
            if (liveRoomFragment != null) {
                liveRoomFragment.onDestroy();
            }
            super.onDestroy();
        }
    }

    /** The list's data: the rooms in order and which one is on screen. */
    public static class LiveRoomListDC {
        private final java.util.List<LiveListModel> rooms = new java.util.ArrayList<>();
        private int position;
        private LiveRoomItemFragment itemFragment;

        public LiveRoomItemFragment getItemFragment() {
            return itemFragment;
        }

        public LiveListModel getCurrent() {
            return position >= 0 && position < rooms.size() ? rooms.get(position) : null;
        }

        public java.util.List<LiveListModel> getRooms() {
            return rooms;
        }
    }

    private final ViewGroup container;
    private final FragmentActivity activity;
    private final LiveRoomListDC liveRoomListDC = new LiveRoomListDC();
    private Configuration configuration;

    public LiveRoomListMangaer(ViewGroup container, FragmentActivity activity, Bundle savedInstanceState) {
        this.container = container;
        this.activity = activity;
        LiveListModel model = null;
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable(STATE_ROOM);
        }
        Intent intent = activity != null ? activity.getIntent() : null;
        if (model == null && intent != null) {
            model = intent.getParcelableExtra(ActivityNavigator.EXTRA_ROOM);
        }
        if (model != null) {
            liveRoomListDC.rooms.add(model);
            liveRoomListDC.position = 0;
        }
        showCurrent();
    }

    /** Lays the item fragment of the current room in the container. */
    private void showCurrent() {
        LiveRoomItemFragment fragment = new LiveRoomItemFragment();
        fragment.model = liveRoomListDC.getCurrent();
        liveRoomListDC.itemFragment = fragment;
        if (container != null && activity != null && !activity.isFinishing()) {
            if (container.getId() == View.NO_ID) {
                container.setId(View.generateViewId());
            }
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment).commitAllowingStateLoss();
        }
    }

    public LiveRoomListDC getLiveRoomListDC() {
        return liveRoomListDC;
    }

    public LiveListModel getCurrentLiveListModel() {
        return liveRoomListDC.getCurrent();
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        configuration = newConfig;
        if (container != null) {
            container.requestLayout();
        }
        // The room on screen turns with the screen.
        LiveRoomItemFragment fragment = liveRoomListDC.getItemFragment();
        if (fragment != null && fragment.liveRoomFragment != null) {
            fragment.liveRoomFragment.dc.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        LiveListModel current = getCurrentLiveListModel();
        if (outState != null && current != null) {
            outState.putParcelable(STATE_ROOM, current);
        }
    }

    /** The screen finishes: the room on screen leaves (forced). */
    public void onFinish() {
        LiveRoomItemFragment fragment = liveRoomListDC.getItemFragment();
        if (fragment != null && fragment.liveRoomFragment != null) {
            fragment.liveRoomFragment.exitRoom(true, "onFinish");
        }
    }

    /** The screen is gone: drops the rooms and the item fragment. */
    public void onDestroy() {
        LiveRoomItemFragment fragment = liveRoomListDC.itemFragment;
        if (fragment != null) {
            fragment.liveRoomFragment = null;
        }
        liveRoomListDC.itemFragment = null;
        liveRoomListDC.rooms.clear();
        liveRoomListDC.position = -1;
    }

    /** Whether the watch screen's window has focus (not while the shade or a system dialog covers it). */
    public boolean windowFocused;

    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
    }
}
