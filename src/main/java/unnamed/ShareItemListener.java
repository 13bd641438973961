package unnamed;

import com.ixdevex.uplive.live.model.LiveShareModel;

/** A channel was picked in a share dialog. */
public interface ShareItemListener {
    void onItemClick(LiveShareModel shareModel);
}
