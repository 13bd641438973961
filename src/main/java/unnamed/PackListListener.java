package unnamed;

import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.PackBaseModel;

/** Told when an item of the gift panel's pack or store list is tapped. */
public interface PackListListener {
    void onPackListItemClick(PackBaseModel packItem, int position);

    void onStoreListItemClick(GiftModel giftModel, int position);
}
