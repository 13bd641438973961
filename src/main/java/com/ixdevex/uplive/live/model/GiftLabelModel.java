package com.ixdevex.uplive.live.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A tab of the gift panel: its gifts (or child tabs), an optional banner on top, and the gold
 * gifts a gold tab adds. ID_PACK is the backpack tab and ID_GIFTO the Gifto tab.
 */
public class GiftLabelModel {
    public static final int ID_PACK = -1;
    public static final int ID_GIFTO = -2;

    /** Decides whether a gift shows in the panel as it is now. */
    public interface Filter {
        boolean shouldInclude(GiftModel giftModel);
    }

    private int id;
    private String name;
    private final List<GiftModel> giftModels = new ArrayList<>();
    private final List<GiftLabelModel> labels = new ArrayList<>();
    private GiftBannerModel giftBannerModel;

    public GiftLabelModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GiftLabelModel> getLabels() {
        return labels;
    }

    public boolean hasChildLabels() {
        return !labels.isEmpty();
    }

    public GiftBannerModel getGiftBannerModel() {
        return giftBannerModel;
    }

    public void setGiftBannerModel(GiftBannerModel giftBannerModel) {
        this.giftBannerModel = giftBannerModel;
    }

    public void removeGiftBanner() {
        giftBannerModel = null;
    }

    public List<GiftModel> getGiftModels() {
        return giftModels;
    }

    public List<GiftModel> getGiftModels(Filter filter) {
        List<GiftModel> out = new ArrayList<>();
        for (GiftModel g : giftModels) {
            if (filter == null || filter.shouldInclude(g)) {
                out.add(g);
            }
        }
        return out;
    }

    public List<Integer> getGiftIds() {
        List<Integer> ids = new ArrayList<>();
        for (GiftModel g : giftModels) {
            ids.add(g.getGiftId());
        }
        return ids;
    }

    /** Puts the gold gifts of a gold tab in front of the tab's other gifts, replacing older ones. */
    public void setGoldGiftModel(List<GoldGiftModel> gifts) {
        Iterator<GiftModel> it = giftModels.iterator();
        while (it.hasNext()) {
            if (it.next() instanceof GoldGiftModel) {
                it.remove();
            }
        }
        if (gifts != null) {
            giftModels.addAll(0, gifts);
        }
        if (serverOrder != null) {
            serverOrder.removeIf(g -> g instanceof GoldGiftModel);
            if (gifts != null) {
                serverOrder.addAll(0, gifts);
            }
        }
    }

    public boolean hasValidGift(Filter filter) {
        if (!getGiftModels(filter).isEmpty()) {
            return true;
        }
        for (GiftLabelModel child : labels) {
            if (child.hasValidGift(filter)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasValidSendToOtherGift() {
        for (GiftModel g : giftModels) {
            if (g.shouldShowToOthers(false, false)) {
                return true;
            }
        }
        for (GiftLabelModel child : labels) {
            if (child.hasValidSendToOtherGift()) {
                return true;
            }
        }
        return false;
    }

    /** Removes the amateur gifts of the tab and its children; true when any was removed. */
    public boolean removeAmateurGift() {
        boolean removed = false;
        Iterator<GiftModel> it = giftModels.iterator();
        while (it.hasNext()) {
            if (it.next().isAmateurGift()) {
                it.remove();
                removed = true;
            }
        }
        if (serverOrder != null) {
            serverOrder.removeIf(GiftModel::isAmateurGift);
        }
        for (GiftLabelModel child : labels) {
            removed |= child.removeAmateurGift();
        }
        return removed;
    }

    /** Removes the amateur gifts and the banner that announced them; true when anything changed. */
    public boolean removeAmateurGiftAndBannerInfo() {
        boolean removed = removeAmateurGift();
        if (giftBannerModel != null && giftBannerModel.isAmateur()) {
            giftBannerModel = null;
            removed = true;
        }
        return removed;
    }

    /** 0: the server's order; 1: by price, highest first. */
    private int giftOrder;
    private List<GiftModel> serverOrder;

    public int getGiftOrder() {
        return giftOrder;
    }

    /** Switches between the server's order and the price order, and sorts the gifts so. */
    public void changeOrderAndReSort() {
        if (serverOrder == null || giftOrder == 0) {
            serverOrder = new ArrayList<>(giftModels);
        }
        giftOrder = giftOrder == 0 ? 1 : 0;
        giftModels.clear();
        giftModels.addAll(serverOrder);
        if (giftOrder == 1) {
            giftModels.sort((a, b) -> Integer.compare(b.getPrice(), a.getPrice()));
        }
    }

    /** The gift of this tab with that id, or null. */
    public GiftModel getGiftModelById(int giftId) {
        for (GiftModel g : giftModels) {
            if (g.getGiftId() == giftId) {
                return g;
            }
        }
        return null;
    }
}
