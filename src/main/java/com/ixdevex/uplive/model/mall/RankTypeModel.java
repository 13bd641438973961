/*
 * Describes one activity or leaderboard entry that the UI can jump to, with display text, link,
 * ordering numbers, flags and paging values. It is Parcelable, but the Parcel carries only part of
 * the state: lastTime and rankType are not written, so a rebuilt copy has lastTime -1 and rankType
 * null. The writer and the Parcel constructor share one fixed order, which is not the declaration
 * order.
 */
package com.ixdevex.uplive.model.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdevex.uplive.profile.manager.RankListManager;

/**
 * 活动和排行榜跳转信息封装
 * <p>
 * <p>
 * 活动列表Field 解释
 * title	string	标题title
 * category	uint32	活动分类
 * url	string	链接
 * rank	uint32	顺序
 * subtitle	string	次较标题
 * id	uint64	活动id
 * content	string	活动详情
 * enabled	bool	活动有效标记
 * top	bool	top标记位
 * hot      bool    hot标记位
 * sort     uint32  排序号
 */
public class RankTypeModel implements Parcelable {

    public String title;
    public int category;
    public String url;
    public int rank;
    public String subtitle;
    public long id;
    public String content;
    public boolean enabled;
    public boolean top;
    public boolean hot;
    public int sort;
    public long expireTime;
    /**
     * -1 is the starting value; field initializers also run in the Parcel constructor, so every
     * copy rebuilt from a Parcel comes back with -1 here, whatever the source held.
     */
    public long lastTime = -1;
    /**
     * count and offset start at 0 and, unlike lastTime, do travel through the Parcel.
     */
    public int count = 0;
    public int offset = 0;
    /**
     * Not parcelled, so it is null after rebuilding from a Parcel until setRankType is called.
     */
    public RankListManager.RankType rankType;

    public RankTypeModel() {

    }

    /**
     * expireTime is declared before lastTime, count and offset but written last, after count and
     * offset; the constructor mirrors this order, so follow the parcel order, not the field order,
     * when editing either side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.category);
        dest.writeString(this.url);
        dest.writeInt(this.rank);
        dest.writeString(this.subtitle);
        dest.writeLong(this.id);
        dest.writeString(this.content);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hot ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sort);
        dest.writeInt(this.count);
        dest.writeInt(this.offset);
        dest.writeLong(this.expireTime);
    }

    /**
     * Reads in writeToParcel's order; lastTime and rankType keep their initial values.
     */
    public RankTypeModel(Parcel in) {
        this.title = in.readString();
        this.category = in.readInt();
        this.url = in.readString();
        this.rank = in.readInt();
        this.subtitle = in.readString();
        this.id = in.readLong();
        this.content = in.readString();
        this.enabled = in.readByte() != 0;
        this.top = in.readByte() != 0;
        this.hot = in.readByte() != 0;
        this.sort = in.readInt();
        this.count = in.readInt();
        this.offset = in.readInt();
        this.expireTime = in.readLong();
    }

    public static final Creator<RankTypeModel> CREATOR = new Creator<RankTypeModel>() {
        @Override
        public RankTypeModel createFromParcel(Parcel source) {
            return new RankTypeModel(source);
        }

        @Override
        public RankTypeModel[] newArray(int size) {
            return new RankTypeModel[size];
        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getRank() {
        return rank;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Returns "" instead of null so callers can use the result directly; getTitle, getUrl and
     * getContent may still return null.
     */
    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public RankListManager.RankType getRankType() {
        return rankType;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRankType(RankListManager.RankType rankType) {
        this.rankType = rankType;
    }
}
