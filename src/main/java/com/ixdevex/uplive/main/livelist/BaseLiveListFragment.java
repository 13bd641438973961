package com.ixdevex.uplive.main.livelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.live.model.event.LiveListStatusEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;

/**
 * A page of the home screen's live lists. Subclasses build their manager and views in initView;
 * the page listens on the event bus while it exists (its subclasses' @Subscribe methods too).
 */
public abstract class BaseLiveListFragment extends BaseUpFragment {

    @Nullable
    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** The home tab this page belongs to. */
    public abstract int getTab();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /** The tab was tapped again: the list scrolls back to its top (and reloads with hasToken). */
    public void backTop(boolean hasToken) {
    }

    /** The page is shown again and may refresh. */
    public void update() {
    }

    /** The page is shown for the first time. */
    public void start() {
    }

    /** A room in the lists changed state (ended, started): the adapter shows it again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshAdapter(LiveListStatusEvent event) {
        if (manager != null && manager.getDC() instanceof LiveListRefreshable) {
            ((LiveListRefreshable) manager.getDC()).refreshAdapter();
        }
    }

    /** A page's views that can show their list again. */
    public interface LiveListRefreshable {
        void refreshAdapter();
    }
}
