package unnamed;

import com.ixdevex.uplive.live.model.GiftLabelModel;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.LiveGiftRequest;
import com.ixdevex.uplive.live.model.PackBaseModel;
import com.ixdevex.uplive.model.db.LiveNumberModel;

/**
 * Hears the gift panel's list: which gift is picked, the amount, the page and label shown, and
 * the requests that send a gift to someone other than the host.
 */
public interface GiftListListener extends PackListListener {
    void onGiftItemClick(GiftModel giftModel, int position, PackBaseModel packModel);

    void onDecorListItemClick(GiftModel giftModel, int position);

    void giftChecked(boolean checked);

    void onNumChanged(LiveNumberModel number);

    void onLabelChanged(int currentItem, GiftLabelModel label);

    void onPageSwitch(int position, GiftLabelModel label);

    void updatePackAmount();

    boolean canSendRedPack(GiftModel giftModel);

    void setSendToOtherData(LiveGiftRequest request);

    void resetFreeGiftData(GiftModel freeGift);

    void onFreeGiftRefresh(GiftModel freeGift);
}
