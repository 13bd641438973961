package com.ixdevex.uplive.live.model;

import androidx.collection.LongSparseArray;

import java.util.Comparator;

/**
 * One grid of the backpack: the item it holds (giftId), how many (amount), where it came from
 * (sourceType) and when it expires (expireTime, in ms since the epoch; 0: never).
 */
public class PackBaseModel {
    public static final int SOURCE_BALLOON = 1;
    public static final int SOURCE_TURN_TABLE = 2;
    public static final int SOURCE_FIRST_RECHARGE = 3;
    public static final int SOURCE_MAGIC_HOUSE = 4;
    public static final int SOURCE_GAME_COUPON = 5;

    private String gridId;
    public int giftId;
    private int amount;
    private int sourceType;
    public long expireTime;
    /** Seconds left when the list was fetched, counted from the holder's reference time. */
    public long leftSeconds;

    public String getGridId() {
        return gridId;
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    public int getGiftId() {
        return giftId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isBalloonItem() {
        return sourceType == SOURCE_BALLOON;
    }

    public boolean isTurnTableItem() {
        return sourceType == SOURCE_TURN_TABLE;
    }

    public boolean isFirstRechargeItem() {
        return sourceType == SOURCE_FIRST_RECHARGE;
    }

    public boolean isMagicHouseItem() {
        return sourceType == SOURCE_MAGIC_HOUSE;
    }

    public boolean isGameCouponItem() {
        return sourceType == SOURCE_GAME_COUPON;
    }

    /** Whether the grid has expired, its seconds counted from countdownStart (ms). */
    public boolean hasExpired(long countdownStart) {
        if (leftSeconds > 0) {
            return System.currentTimeMillis() - countdownStart >= leftSeconds * 1000;
        }
        return expireTime > 0 && System.currentTimeMillis() >= expireTime;
    }

    /**
     * Orders the backpack: by default as the server sent it with gifts first; by value (the
     * gift's price times amount, highest first); or by expiry (soonest first, never last).
     */
    public static class PackGiftComparator implements Comparator<PackBaseModel> {
        private final LongSparseArray<GiftModel> giftMap;
        private int type = PackGiftModel.COMPARE_TYPE_DEFAULT;

        public PackGiftComparator(LongSparseArray<GiftModel> giftMap) {
            this.giftMap = giftMap;
        }

        public void setType(int type) {
            this.type = type;
        }

        private long value(PackBaseModel m) {
            GiftModel g = giftMap == null ? null : giftMap.get(m.getGiftId());
            return g == null ? 0 : (long) g.getPrice() * m.getAmount();
        }

        private static long expiry(PackBaseModel m) {
            return m.expireTime > 0 ? m.expireTime : Long.MAX_VALUE;
        }

        @Override
        public int compare(PackBaseModel a, PackBaseModel b) {
            if (type == PackGiftModel.COMPARE_TYPE_VALUE) {
                return Long.compare(value(b), value(a));
            }
            if (type == PackGiftModel.COMPARE_TYPE_EXPIRE) {
                return Long.compare(expiry(a), expiry(b));
            }
            boolean ga = a instanceof PackGiftModel;
            boolean gb = b instanceof PackGiftModel;
            return ga == gb ? 0 : ga ? -1 : 1;
        }
    }
}
