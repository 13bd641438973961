package unnamed;

import android.view.View;

import com.ixdevex.uplive.R;

/**
 * The share panel of the bottom bar's translate-and-share popup (live_translate_share_pop): its
 * translate part shows for the translate share, its share part for the others.
 */
public class TranslateSharePopHolder extends ShareHolder {
    private View transContent;
    private View shareContent;

    public TranslateSharePopHolder(LiveManager manager) {
        super(manager);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        transContent = view.findViewById(R.id.llTransContent);
        shareContent = view.findViewById(R.id.llShareContent);
        // The share part lists the variant's channels; a tap shares the room to one.
        java.util.List<com.ixdevex.ppthird.PP_SHARE_CHANNEL> channels = new java.util.ArrayList<>();
        ShareChannels.addChannelsForVariant(manager, channels, true);
        for (com.ixdevex.ppthird.PP_SHARE_CHANNEL channel : channels) {
            android.widget.TextView cell = new android.widget.TextView(view.getContext());
            cell.setText(channel.name());
            cell.setTextColor(0xFF222222);
            cell.setPadding(0, 12, 0, 12);
            cell.setOnClickListener(v -> onChannelClick(channel));
            ((android.view.ViewGroup) shareContent).addView(cell);
        }
    }

    /** The red-pack share is the room's (DataCenter.handleShare); a plain one closes the pop and shares the room too. */
    private void onChannelClick(com.ixdevex.ppthird.PP_SHARE_CHANNEL channel) {
        DataCenter dc = (DataCenter) manager.getMainDC();
        if (!dc.handleShare(channel)) {
            dismiss();
            dc.shareHolder.share(channel);
        }
    }

    @Override
    public void showTranslateShare() {
        super.showTranslateShare();
        showPart(true);
    }

    @Override
    public void showSimpleShare() {
        super.showSimpleShare();
        showPart(false);
    }

    @Override
    public void showRedPackShare() {
        super.showRedPackShare();
        showPart(false);
    }

    private void showPart(boolean translate) {
        if (transContent != null) {
            transContent.setVisibility(translate ? View.VISIBLE : View.GONE);
        }
        if (shareContent != null) {
            shareContent.setVisibility(translate ? View.GONE : View.VISIBLE);
        }
    }
}
