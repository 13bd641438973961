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
