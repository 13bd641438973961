/*
 * The post goes into the arguments bundle in newInstance, and onCreateView reads it back to decide
 * which items to show. The post's author uid is compared with the signed-in uid: the author sees
 * delete only, anyone else sees shield and report. The listener is a plain field set after
 * construction and is not stored in the arguments, so it is lost when the framework re-creates the
 * dialog. Every tap dismisses the dialog before the listener runs.
 */
package com.ixdevex.uplive.main.focussquare.report;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.helen.uptk.R;
import com.ixdevex.uplive.feed.model.db.FeedInfoModel;

import unnamed.UserSession;

/**
 * A post's more menu: delete for the user's own post, shield (hide it) and report for another's.
 * A tap passes the item's id (R.id.llShield, llDelete, llReport) to the listener and closes the menu.
 */
public class FeedMoreMenuDialogFragment extends DialogFragment {
    /**
     * Callers write FeedMoreMenuDialogFragment.Companion.newInstance(feed), since Companion has a
     * private constructor and this is its only instance.
     */
    public static final Companion Companion = new Companion();
    private static final String KEY_FEED = "feedinfo";

    public interface OnMoreMenuItemClickListener {
        void onMoreMenuItemClick(int actionId);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Keeping the post as a Parcelable argument lets the framework restore it with the dialog;
         * code that calls show should go through here so requireArguments does not throw.
         */
        public FeedMoreMenuDialogFragment newInstance(FeedInfoModel feedInfo) {
            FeedMoreMenuDialogFragment fragment = new FeedMoreMenuDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable(KEY_FEED, feedInfo);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Not saved with the fragment: after re-creation it stays null until set again, and a tap then
     * only closes the menu.
     */
    private OnMoreMenuItemClickListener listener;

    public void setOnMoreMenuItemClickListener(OnMoreMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "feed_more_menu");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feed_more_menu, container, false);
        FeedInfoModel feedInfo = requireArguments().getParcelable(KEY_FEED);
        // Missing post or user info counts as not own, so such a post gets shield and report; e.g.
        // author uid 42 with session uid 42 shows delete, 7 against 42 shows the other two.
        boolean own = feedInfo != null && feedInfo.getUserInfo() != null && feedInfo.getUserInfo().getUid() == UserSession.getUid();
        view.findViewById(R.id.llDelete).setVisibility(own ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.llShield).setVisibility(own ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.llReport).setVisibility(own ? View.GONE : View.VISIBLE);
        // All three get the handler even when hidden; a GONE view takes no taps, so only visible
        // items fire.
        for (int id : new int[]{R.id.llShield, R.id.llDelete, R.id.llReport}) {
            view.findViewById(id).setOnClickListener(v -> {
                // Allowing state loss keeps a tap after onSaveInstanceState from throwing; the
                // listener then gets the tapped view's id.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onMoreMenuItemClick(v.getId());
                }
            });
        }
        return view;
    }
}
