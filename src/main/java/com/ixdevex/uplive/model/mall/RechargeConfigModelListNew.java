/*
 * Response payload for a recharge page: the list of recharge entries, the banner list, flags for
 * first recharge, new marker, discount display and coin recharge, and deadTime. It is a plain
 * holder with accessors and a toString and is not Parcelable. Both lists may be null, so callers
 * must check before iterating.
 */
package com.ixdevex.uplive.model.mall;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.json.BannerModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.RechargeConfigEntry;

public final class RechargeConfigModelListNew extends ResponseBaseModel {
    @Nullable
    private List<RechargeConfigEntry> rechargeConfigList;
    @Nullable
    private List<BannerModel> bannerList;
    private boolean isFirstRecharge;// 首次充值
    private boolean showNew;
    private boolean isShowDiscount;
    private boolean isCoins;// 是否是金币充值
    private long deadTime;



    /**
     * The accessor is isCoins and the setter is setCoins, while the field keeps the is prefix;
     * isFirstRecharge and isShowDiscount follow the same pattern.
     */
    public final boolean isCoins() {
        return this.isCoins;
    }

    public final void setCoins(boolean isCoins) {
        this.isCoins = isCoins;
    }

    @Nullable
    public final List<BannerModel> getBannerList() {
        return this.bannerList;
    }

    public final long getDeadTime() {
        return this.deadTime;
    }

    @Nullable
    public final List<RechargeConfigEntry> getRechargeConfigList() {
        return this.rechargeConfigList;
    }

    /**
     * Named getShowNew rather than isShowNew because the field has no is prefix.
     */
    public final boolean getShowNew() {
        return this.showNew;
    }

    public final boolean isFirstRecharge() {
        return this.isFirstRecharge;
    }

    public final boolean isShowDiscount() {
        return this.isShowDiscount;
    }

    public final void setBannerList(@Nullable List<BannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    public final void setDeadTime(long deadTime) {
        this.deadTime = deadTime;
    }

    public final void setFirstRecharge(boolean isFirstRecharge) {
        this.isFirstRecharge = isFirstRecharge;
    }

    public final void setRechargeConfigList(@Nullable List<RechargeConfigEntry> rechargeConfigList) {
        this.rechargeConfigList = rechargeConfigList;
    }

    public final void setShowDiscount(boolean isShowDiscount) {
        this.isShowDiscount = isShowDiscount;
    }

    public final void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    @Override
    @NotNull
    public String toString() {
        // Prints every field, with isCoins last even though it is declared before deadTime.
        return "RechargeConfigModelListNew(rechargeConfigList=" + this.rechargeConfigList + ", bannerList=" + this.bannerList + ", isFirstRecharge=" + this.isFirstRecharge + ", showNew=" + this.showNew + ", isShowDiscount=" + this.isShowDiscount + ", deadTime=" + this.deadTime + ", isCoins=" + this.isCoins + ')';
    }
}
