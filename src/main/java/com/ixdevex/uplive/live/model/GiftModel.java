package com.ixdevex.uplive.live.model;

import com.ixdevex.uplive.proto.MallGiftLabelListSimple;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A gift of the gift panel: its id, name, price and pictures, where it may be shown (the host's
 * panel, the all-mic panel, the chat panel, the backpack), the free-gift countdown and the lock
 * state of a lock-type gift.
 */
public class GiftModel {
    /** Bits of {@link #showScope}. */
    public static final int SHOW_NORMAL = 1;
    public static final int SHOW_AUTHOR = 2;
    public static final int SHOW_CHAT = 4;
    public static final int SHOW_CHAT_PACK = 8;

    public int giftId;
    public int type;
    public int showType;
    public String name;
    public int price;
    public String intro;
    public String smallPicUrl;
    public int produceType;
    public int showScope = SHOW_NORMAL | SHOW_AUTHOR | SHOW_CHAT;
    public boolean onLined = true;
    public boolean gifto;
    public boolean canCombo;
    public boolean needLoad = true;
    public boolean canSendToAllUsers;
    public boolean canSendToOther = true;
    public boolean canSendToHostOther = true;
    public boolean redPack;
    public boolean delayRedPack;
    public boolean shareRedPack;
    public boolean delayGift;
    public boolean amateurGift;
    public boolean fansGroupGift;
    public int vipGrade;
    public int guardLevel;
    public int localNameResId;
    public List<Integer> giftIds = new ArrayList<>();

    /** Free gift: seconds between two free gifts, and the seconds left of the current wait. */
    public int freeSeconds;
    private int currentSeconds;
    private boolean stopFreeGiftTimer;

    /** Lock-type gift: locked until unlocked; once unlocked, seconds left (-1: for ever). */
    public boolean lockTypeGift;
    public boolean locked;
    private long lockGiftTime;
    private String lockGiftTimeStr = "";
    private String lockCountDownTag;
    private MallGiftLabelListSimple.LockGift lockGift;

    public GiftModel() {
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowType() {
        return showType;
    }

    public int getPrice() {
        return price;
    }

    public String getIntro() {
        return intro;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public int getProduceType() {
        return produceType;
    }

    public boolean isOnLined() {
        return onLined;
    }

    public void setOnLined(boolean onLined) {
        this.onLined = onLined;
    }

    public boolean isGifto() {
        return gifto;
    }

    public boolean isCanCombo() {
        return canCombo;
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public boolean isCanSendToAllUsers() {
        return canSendToAllUsers;
    }

    public boolean isRedPack() {
        return redPack;
    }

    public boolean isDelayRedPack() {
        return delayRedPack;
    }

    public boolean isShareRedPack() {
        return shareRedPack;
    }

    public boolean isDelayGift() {
        return delayGift;
    }

    public boolean isAmateurGift() {
        return amateurGift;
    }

    public boolean isFansGroupGift() {
        return fansGroupGift;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public int getGuardLevel() {
        return guardLevel;
    }

    public int getLocalNameResId() {
        return localNameResId;
    }

    public List<Integer> getGiftIds() {
        return giftIds;
    }

    /** Shown in the panel of a single receiver. */
    public boolean shouldShowNormal() {
        return onLined && (showScope & SHOW_NORMAL) != 0;
    }

    /** Shown in the panel when every mic of the room is selected. */
    public boolean shouldShowForAuthor() {
        return onLined && (showScope & SHOW_AUTHOR) != 0;
    }

    /** Shown in the panel of a chat. */
    public boolean shouldShowForChat() {
        return onLined && (showScope & SHOW_CHAT) != 0;
    }

    /** Shown in the backpack of a chat. */
    public boolean shouldShowFroChatInPack() {
        return (showScope & SHOW_CHAT_PACK) != 0;
    }

    /** Whether the gift may go to someone other than the host; the host may not send it to itself. */
    public boolean shouldShowToOthers(boolean isAuthor, boolean inPack) {
        if (!canSendToOther) {
            return false;
        }
        return inPack ? shouldShowFroChatInPack() || onLined : onLined && (!isAuthor || !redPack);
    }

    /** Whether the gift may go to the other guests as well as the host (a lidor may send to all). */
    public boolean canSendToHostOther(boolean isLidor) {
        return isLidor || canSendToHostOther;
    }

    public boolean isStopFreeGiftTimer() {
        return stopFreeGiftTimer;
    }

    public void setStopFreeGiftTimer(boolean stop) {
        this.stopFreeGiftTimer = stop;
    }

    public int getCurrentSeconds() {
        return currentSeconds;
    }

    public boolean timeUp() {
        return currentSeconds <= 0;
    }

    public void countDown() {
        if (currentSeconds > 0) {
            currentSeconds--;
        }
    }

    public void resetCountDown() {
        currentSeconds = freeSeconds;
    }

    public boolean isLockTypeGift() {
        return lockTypeGift;
    }

    public boolean isLocked() {
        return locked;
    }

    public MallGiftLabelListSimple.LockGift getLockGift() {
        return lockGift;
    }

    /** Takes the lock state the server sends: unlocked once the target amount is reached. */
    public void setLockGift(MallGiftLabelListSimple.LockGift lockGift) {
        this.lockGift = lockGift;
        if (lockGift != null) {
            lockTypeGift = true;
            locked = lockGift.getTargetAmount() > 0 && lockGift.getAmount() < lockGift.getTargetAmount();
            lockGiftTime = lockGift.getLockTime();
        }
    }

    public long getLockGiftTime() {
        return lockGiftTime;
    }

    public String getLockGiftTimeStr() {
        return lockGiftTimeStr;
    }

    public void setLockGiftTimeStr(String lockGiftTimeStr) {
        this.lockGiftTimeStr = lockGiftTimeStr;
    }

    /** The unlock progress as "amount/target". */
    public String getLockProgress() {
        if (lockGift == null) {
            return "0/0";
        }
        return lockGift.getAmount() + "/" + lockGift.getTargetAmount();
    }

    /**
     * One second of the unlocked time passes. A gift shown in several places counts down only
     * from the first place (tag) that asked. True when the time just ran out and the gift locked
     * again.
     */
    public boolean countDownLockTime(String tag) {
        if (lockCountDownTag == null) {
            lockCountDownTag = tag;
        }
        if (!lockCountDownTag.equals(tag) || locked || lockGiftTime <= 0) {
            return false;
        }
        lockGiftTime--;
        if (lockGiftTime == 0) {
            locked = true;
            return true;
        }
        return false;
    }

    /** The unlocked time left as H:MM:SS ("" when locked or for ever). */
    public String reComputerLockTimeStr() {
        if (locked || lockGiftTime < 0) {
            return "";
        }
        long h = lockGiftTime / 3600;
        long m = lockGiftTime % 3600 / 60;
        long s = lockGiftTime % 60;
        return String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s);
    }

    /** The unlocked time left for the description: days when more than a day is left. */
    public String reComputerLockTimeStrDesc() {
        if (lockGiftTime >= 86400) {
            return String.format(Locale.ENGLISH, "%dd", lockGiftTime / 86400);
        }
        return reComputerLockTimeStr();
    }

    @Override
    public String toString() {
        return "GiftModel{giftId=" + giftId + ", name=" + name + ", type=" + type + ", price=" + price + "}";
    }

    /** How often (ms) a free gift's countdown refreshes. */
    public long refresh_limit = 1000L;

    public long getRefresh_limit() {
        return refresh_limit;
    }

    public void setRefresh_limit(long refresh_limit) {
        this.refresh_limit = refresh_limit;
    }
}
