/*
 * Shows a user's label icon in a view holder. initViews looks up the label layout and image first.
 * bindLabel hides the label, looks up the label config on a background thread and posts the result
 * through the manager, which shows the icon only when the config has one. setLabelImageUri shows
 * an icon from a given URI directly, and the remaining methods change the label's visibility or
 * size.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.BaseHolder;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.model.db.LabelConfigInfo;
import com.ixdevex.uplive.utils.PixelUtils;

public class OfficialAuthHelper extends BaseHolder {

    public LinearLayout labelLayout;
    public PPImageView labelImage;
    /**
     * Its findLabel lookups run on the background executor, never on the caller's thread.
     */
    public ProfileStatsHelper labelRepository = new ProfileStatsHelper();

    public OfficialAuthHelper(LiveManager manager) {
        super(manager);
    }

    private void loadLabelInBackground(String userLabel) {
        LabelConfigInfo info = labelRepository.findLabel(userLabel);
        // The view update isn't done here but handed to the manager's post.
        getManager().post(() -> showLabel(info));
    }

    private void showLabel(LabelConfigInfo info) {
        // Without a config or icon the layout stays hidden, as bindLabel left it.
        if (info != null && !TextUtils.isEmpty(info.getIcon())) {
            labelLayout.setVisibility(View.VISIBLE);
            labelImage.setImageURI(Uri.parse(info.getIcon()));
        }
    }

    public void bindLabel(final String userLabel) {
        // Does nothing until initViews has found the label layout; an empty label just leaves it
        // hidden.
        if (labelLayout != null) {
            labelLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(userLabel)) {
                AppExecutors.getInstance().executeOnBackgroundThread(() -> loadLabelInBackground(userLabel));
            }
        }
    }

    public void setLabelImageUri(final String labelUri) {
        if (labelLayout != null) {
            labelLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(labelUri)) {
                labelLayout.setVisibility(View.VISIBLE);
                labelImage.setImageURI(Uri.parse(labelUri));
            }
        }
    }

    public void setLabelVisibility(int visibility) {
        if (labelLayout != null) {
            labelLayout.setVisibility(visibility);
        }
    }

    public void setLabelSize(int width, int height) {
        // Unlike the other setters this has no null check, so sdLabel must have been found and
        // must carry LinearLayout params. width and height are dimension resource ids that are
        // turned into pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelImage.getLayoutParams();
        lp.width = PixelUtils.getDimensionPixelSize(getManager().getContext(), width);
        lp.height = PixelUtils.getDimensionPixelSize(getManager().getContext(), height);
        labelImage.setLayoutParams(lp);
    }

    @Override
    public void initViews(View view) {
        if (view != null) {
            // Both fields stay null when the view is null or lacks the ids.
            labelLayout = (LinearLayout) view.findViewById(R.id.llLabel);
            labelImage = (PPImageView) view.findViewById(R.id.sdLabel);
        }
    }

    public void setVisibility(int visibility) {
        setLabelVisibility(visibility);
    }

    /** Shows the icon of the user's label (as bindLabel). */
    public void setLabel(String userLabel) {
        bindLabel(userLabel);
    }
}
