package unnamed;

/** Told when the gift panel opens or closes. */
public interface OnGiftPopListener {
    void onGiftPopChanged(boolean show);
}
