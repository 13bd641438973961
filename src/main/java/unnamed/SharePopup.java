/*
 * Shows the variant's share channels as a full-width list in a popup at the bottom of the anchor's
 * window, and turns a tap into a LiveShareModel for the tapped channel. The model goes to whatever
 * listener is set when the tap happens. If no listener is set, the tap does nothing.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.live.model.LiveShareModel;

import java.util.ArrayList;
import java.util.List;

/** A share panel at the bottom of the screen: the variant's channels (ShareChannels); a tap picks one. */
public class SharePopup {
    private final View anchor;
    private final PopupWindow popupWindow;
    private ShareItemListener listener;

    public SharePopup(LiveManager manager, View anchor) {
        this.anchor = anchor;
        List<PP_SHARE_CHANNEL> channels = new ArrayList<>();
        // Passing true adds the copy-link channel. The list is filled only here, so the panel
        // keeps the same channels for its whole life.
        ShareChannels.addChannelsForVariant(manager, channels, true);
        ListView list = new ListView(manager.getContext());
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ShareChannelAdapter(manager, channels));
        // The position indexes the same list the adapter shows. The listener is read at tap time,
        // so setListener may be called after construction.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(new LiveShareModel(channels.get(position)));
            }
        });
        // The popup is focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(ShareItemListener listener) {
        this.listener = listener;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void show() {
        // With zero offsets and BOTTOM gravity, the anchor only picks the window; the popup sits
        // on that window's bottom edge.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
