/*
 * show fills a channel list through ShareChannels.addChannelsForVariant and lists the channels in
 * an AlertDialog. A tap at position `which` wraps channels.get(which) in a LiveShareModel for the
 * listener. dismiss closes the most recently shown dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.live.model.LiveShareModel;

import java.util.ArrayList;
import java.util.List;

/** The feed's share dialog: the variant's channels (ShareChannels) in a list; a tap picks one. */
public class FeedShareDialog {
    private final LiveManager manager;
    private final View view;
    private ShareItemListener shareItemListener;
    private Dialog dialog;

    public FeedShareDialog(LiveManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    public void setShareItemListener(ShareItemListener listener) {
        this.shareItemListener = listener;
    }

    public void show() {
        List<PP_SHARE_CHANNEL> channels = new ArrayList<>();
        // The adapter shows this same list, so `which` in the click callback indexes into it
        // directly.
        ShareChannels.addChannelsForVariant(manager, channels, true);
        ShareChannelAdapter adapter = new ShareChannelAdapter(manager, channels);
        dialog = new AlertDialog.Builder(view.getContext())
                .setAdapter(adapter, (d, which) -> {
                    // Without a listener a tap only closes the dialog, because an AlertDialog
                    // built with setAdapter dismisses itself on item click.
                    if (shareItemListener != null) {
                        shareItemListener.onItemClick(new LiveShareModel(channels.get(which)));
                    }
                })
                .show();
    }

    public void dismiss() {
        // The dialog is null until show has been called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
