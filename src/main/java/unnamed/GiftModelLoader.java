package unnamed;

import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.model.db.GiftDbInfo;
import com.ixdevex.uplive.model.db.TempDaoManager;
import com.ixdevex.uplive.tempgd.DaoSession;

/**
 * Finds a gift by its id for a profile screen's gift effects: from the gifts the preload database
 * holds (their name and icon), read off the main thread.
 */
public class GiftModelLoader {
    /** Told the gift found; null when the id is unknown. */
    public interface Callback {
        void onLoaded(GiftModel giftModel);
    }

    private final LiveManager manager;

    public GiftModelLoader(LiveManager manager) {
        this.manager = manager;
    }

    /** Null now: the callback is told the gift once it is read (on a background thread). */
    public GiftModel loadGiftModel(long giftId, Callback callback) {
        AppExecutors.getInstance().executeOnBackgroundThread(() -> callback.onLoaded(find(giftId)));
        return null;
    }

    private GiftModel find(long giftId) {
        DaoSession session = TempDaoManager.getInstance(manager.getContext()).getDaoUpSession(manager.getContext());
        GiftDbInfo info = session == null ? null : session.getGiftDbInfoDao().load(giftId);
        if (info == null) {
            return null;
        }
        GiftModel model = new GiftModel();
        model.giftId = (int) giftId;
        model.name = info.getName();
        model.smallPicUrl = info.getIcon();
        return model;
    }
}
