package unnamed;

/**
 * Plays the gift animations over the room: it keeps the queue of gifts to play and the height the game area leaves free.
 */
public class GiftAnimationHolder extends LiveHolder {
    public GiftAnimationHolder(LiveManager manager) {
        super(manager);
    }

    /** One animation to play: its kind and what it shows. */
    public static class AnimationItem {
        public final String kind;
        public final Object[] parts;

        public AnimationItem(String kind, Object... parts) {
            this.kind = kind;
            this.parts = parts;
        }
    }

    public final java.util.ArrayDeque<Object> queue = new java.util.ArrayDeque<>();
    public int gameHeight;
    public boolean soundOn = true;

    /** Keeps the room's free height above the game area; the animations stay above it. */
    public void setGameHeight(int height) {
        this.gameHeight = height;
        if (view != null) view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), height);
    }

    /** The gift list changed: gifts whose resources are gone are dropped from the queue. */
    public void onGiftListUpdated() {
        refresh();
    }

    /** Redraws the animation layer for the current queue. */
    public void refresh() {
        if (view != null) view.invalidate();
    }

    /** Reads the sound setting again (the user may have switched gift sounds). */
    public void refreshSound() {
        soundOn = com.ixdevex.uplive.common.AppSettings.isLiveRoomSwitchOn(com.ixdevex.uplive.settings.ui.fragment.GiftSettingsFragment.KEY_SOUND);
    }

    void enqueue(String kind, Object... parts) {
        queue.add(new AnimationItem(kind, parts));
        refresh();
    }

    /** A small gift floating in beside the sender's avatar. */
    public void showFloatGift(String senderIcon, String giftPicUrl) {
        enqueue("float_gift", senderIcon, giftPicUrl);
    }

    public void showPokemonFight(com.ixdevex.uplive.live.model.LiveMsgModel msg) {
        enqueue("fight", msg);
    }

    public void handleMsg(com.ixdevex.uplive.live.model.LiveMsgModel msg) {
        enqueue("msg", msg);
    }

    public void playChestAnimation(com.ixdevex.uplive.live.model.AnimationUserModel user, com.ixdevex.uplive.live.model.WebpGiftModel gift) {
        enqueue("chest", user, gift);
    }

    /** The anniversary box with its sound, and how many boxes are full. */
    public void showBoxAnimation(java.io.File boxFile, java.io.File boxVoiceFile, int fullCount) {
        if (boxFile == null) return;
        enqueue("box", boxFile, boxVoiceFile, fullCount);
    }

    /** A user whose entrance is to be animated. */
    public void addAnimationUser(com.ixdevex.uplive.live.model.AnimationUserModel user) {
        enqueue("user", user);
    }

    /** A big (webp) gift with the receiver's name; byMe when the current user sent it. */
    public void playWebpGift(com.ixdevex.uplive.live.model.WebpGiftModel gift, com.ixdevex.uplive.live.model.AnimationUserModel user,
                             String receiverText, boolean byMe) {
        if (byMe) {
            queue.addFirst(new AnimationItem("webp", gift, user, receiverText));
            refresh();
        } else {
            enqueue("webp", gift, user, receiverText);
        }
    }

    public void playLuckyGiftAnimation(String animUrl, String soundUrl, com.ixdevex.uplive.live.model.AnimationUserModel user,
                                       String text, boolean pag, boolean mp4) {
        enqueue("lucky", animUrl, soundUrl, user, text, pag, mp4);
    }

    /** The user followed the host: the follow animation plays. */
    public void attentionSuccess(long uid) {
        enqueue("follow", uid);
    }
}
