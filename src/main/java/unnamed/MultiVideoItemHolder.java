/*
 * Binds one seat of the multi-person live grid to a LiveMultiVideoModel. The constructor looks up
 * the views once. updateView, after the base update, sets the position badge, black cover, video
 * view, loading state, avatars and coin row from the bound model. setVideoView moves the model's
 * video View into this holder's container, which getVideoContent returns. Tags on positionText and
 * the image views store the last applied background or URL, so repeated updates skip reloading
 * them.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.adapter.holder.MultiItemBaseHolder;
import com.ixdevex.uplive.live.adapter.holder.OnMultiLiveItemClickListener;
import com.ixdevex.uplive.live.dc.LiveInnerFloatWindowManager;
import com.ixdevex.uplive.live.lianmai.model.LiveMultiVideoModel;

public class MultiVideoItemHolder extends MultiItemBaseHolder {

    public View blackCover;
    public View voiceBg;
    public PPImageView avatarBig;
    public PPImageView videoLoading;
    public View lineBottom;
    public TextView positionText;
    public LinearLayout coinLayout;
    public FrameLayout videoContainer;

    public MultiVideoItemHolder(LiveManager m, View v, OnMultiLiveItemClickListener click) {
        super(m, v, click);
        blackCover = v.findViewById(R.id.ivBlackCover);
        voiceBg = v.findViewById(R.id.llVoicebg);
        avatarBig = (PPImageView) v.findViewById(R.id.sdAvatarBig);
        videoLoading = (PPImageView) v.findViewById(R.id.ivVideoLoading);
        lineBottom = (View) v.findViewById(R.id.ivLineBottom);
        positionText = (TextView) v.findViewById(R.id.tvPosition);
        coinLayout = (LinearLayout) v.findViewById(R.id.llCoin);
        videoContainer = (FrameLayout)v.findViewById(R.id.flVideoContainer);
        // Checked only here, so a change to newStyleEnabled after creation leaves existing holders
        // with the placeholder style they were built with.
        if (LiveUtils.newStyleEnabled) {
            ViewGroup defaultView = (ViewGroup)v.findViewById(R.id.llDefault);
            defaultView.setBackgroundResource(R.color.black_1d212c_20);
            ImageView defaultIcon = (ImageView)v.findViewById(R.id.multiDefaultIcon);
            defaultIcon.setImageResource(R.mipmap.multi_default_icon_new);
        }

    }


    /**
     * Passing false only shows voiceBg and leaves videoLoading as it is; updateView hides
     * videoLoading just before calling this, so after a bind with false the loading image stays
     * hidden.
     */
    public void setLoadingState(boolean isLoadingVideo) {
        if (isLoadingVideo) {
            videoLoading.setVisibility(View.VISIBLE);
            voiceBg.setVisibility(View.GONE);
        } else {
            voiceBg.setVisibility(View.VISIBLE);
        }
    }

    public void setVideoView(View view) {
        // While the floating window shows, the container is left untouched, whatever view is
        // passed.
        if (LiveInnerFloatWindowManager.Companion.isFloatWindowShowing()) {
            return;
        }
        if (getData() == null) return;
        if (view != null) {
            // Re-parents only when the container is empty or holds a different view, so binding
            // the same view again does nothing.
            if (videoContainer.getChildCount() == 0 || videoContainer.getChildAt(0) != view) {
                try {
                    // detach the video view from its previous container
                    if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeAllViews();
                    }
                } catch (Exception e) {
                    Logger3.logException(e);
                }
                // Android rejects adding a view that still has a parent, so the old parent is
                // emptied above first; note that this removes every child of that parent, not just
                // this view.
                videoContainer.removeAllViews();
                // -1 is MATCH_PARENT for both sides, so the video fills the container.
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                videoContainer.addView(view);
            }
        } else {
            // A null view clears the container, leaving the seat without video.
            if (videoContainer.getChildCount() > 0) videoContainer.removeAllViews();
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        // Any exception during the bind is logged rather than thrown, so one bad model does not
        // crash the list.
        try {
            if (getData() instanceof LiveMultiVideoModel) {
                LiveMultiVideoModel data = ((LiveMultiVideoModel) getData());
                int index = data.getIndex();
                videoLoading.setVisibility(View.GONE);
                // Indices 0 to 5 show the bottom line; 6 and above hide it.
                lineBottom.setVisibility(index > 5 ? View.GONE : View.VISIBLE);
                // The width is changed on the existing params object without setting them again,
                // so it applies on the next layout pass.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) positionText.getLayoutParams();
                if (index == 0) {
                    positionText.setVisibility(View.VISIBLE);
                    layoutParams.width = getManager().getDimenForPixSize(R.dimen.multi_position_width_author);
                    positionText.setText(getManager().getString(R.string.multi_live_author));
                    // The background tag avoids reapplying the same drawable on every update; both
                    // badge styles share this tag, so moving from author to numbered badge still
                    // swaps the background.
                    if (!"multi_item_position_author_bg".equals(positionText.getTag())) {
                        positionText.setBackgroundResource(R.drawable.multi_item_position_author_bg);
                        positionText.setTag("multi_item_position_author_bg");
                    }
                } else {
                    positionText.setVisibility(View.GONE);
                    layoutParams.width = getManager().getDimenForPixSize(R.dimen.multi_position_width_normal);
                }
                setBlackCoverVisible(data.getShowBlackCover());
                // A uid of 0 is handled as an empty seat: its video is cleared and the badge,
                // avatar and coin updates below are skipped.
                if (data.getUid() == 0) {
                    videoContainer.removeAllViews();
                } else {
                    // Occupied non-author seats show their number, e.g. index 3 shows "3"; index 0
                    // keeps the author label set above.
                    if (data.getIndex() > 0) {
                        positionText.setVisibility(View.VISIBLE);
                        if (!"multi_video_index_bg".equals(positionText.getTag())) {
                            positionText.setBackgroundResource(R.drawable.multi_video_index_bg);
                            positionText.setTag("multi_video_index_bg");
                        }
                        positionText.setText(String.valueOf(index));
                    }
                    setVideoView(data.getVideoView());
                    setLoadingState(data.isVideoFlag());
                    if (!TextUtils.isEmpty(data.getAvatar())) {
                        // Both images load the same sized URL; each is reloaded only when the URL
                        // differs from the one stored in its tag.
                        String avatarBigUrl = ImageUrlHelper.withSize(data.getAvatar(), "_100_100");
                        if (avatarBigUrl != null && !avatarBigUrl.equals(avatarBig.getTag())) {
                            avatarBig.setImageURI(avatarBigUrl);
                            avatarBig.setTag(avatarBigUrl);
                        }
                        String videoLoadingUrl = ImageUrlHelper.withSize(data.getAvatar(), "_100_100");
                        if (videoLoadingUrl != null && !videoLoadingUrl.equals(videoLoading.getTag())) {
                            videoLoading.setImageURI(videoLoadingUrl);
                            videoLoading.setTag(videoLoadingUrl);
                        }
                    }
                    if (data.isConnecting()) {
                        // INVISIBLE rather than GONE keeps the coin row's space, so the layout
                        // does not shift while connecting.
                        coinLayout.setVisibility(View.INVISIBLE);
                    } else {
                        coinLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    public void setBlackCoverVisible(boolean isShow) {
        blackCover.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getVideoContent() {
        return videoContainer;
    }
}
