package unnamed;

import com.ixdevex.uplive.live.conference.LiveConferenceArrangementHolder;
import com.ixdevex.uplive.live.model.LiveShareResponse;

/**
 * The room's share-to-group dialog: shows the user's groups to share the room with (the share
 * data says what is shared). In a multi-live room it also holds the host's queue of applications
 * (arrangementHolder).
 */
public class GroupDialog extends BaseHolder2 {
    public DataCenter dataCenter;
    public LiveShareResponse shareData;
    public LiveConferenceArrangementHolder arrangementHolder;

    public GroupDialog(LiveManager manager) {
        super(manager);
    }

    public void setDataCenter(DataCenter dataCenter) {
        this.dataCenter = dataCenter;
    }

    public void setShareData(LiveShareResponse data) {
        this.shareData = data;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (view != null) view.setVisibility(android.view.View.GONE);
    }
}
