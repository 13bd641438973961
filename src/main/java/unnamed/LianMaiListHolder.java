package unnamed;

/**
 * The list of the room's link-mic (lian mai) guests; it keeps LianMaiUtils' state of the current user.
 */
public class LianMaiListHolder extends BaseHolder2 {
    public LianMaiListHolder(LiveManager manager) {
        super(manager);
    }

    public final java.util.List<Long> guestUids = new java.util.ArrayList<>();

    @Override
    public void onConferenceJoin(long uid) {
        if (!guestUids.contains(uid)) guestUids.add(uid);
        LianMaiUtils.setInLianMai(guestUids.contains(UserSession.getUid()));
    }

    @Override
    public void onConferenceLeave(long uid) {
        guestUids.remove(uid);
        LianMaiUtils.setInLianMai(guestUids.contains(UserSession.getUid()));
    }
}
