package unnamed;

/**
 * The list of the room's link-mic (lian mai) guests; it keeps LianMaiUtils' state of the current user.
 */
public class LianMaiListHolder extends BaseHolder2 {
    public LianMaiListHolder(LiveManager manager) {
        super(manager);
    }

    public final java.util.List<Long> guestUids = new java.util.ArrayList<>();
    public final java.util.List<com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel> lianMaiList = new java.util.ArrayList<>();

    /** The room's link-mic list as the server sent it. */
    public void setData(java.util.List<com.ixdevex.uplive.live.lianmai.model.LiveLianMaiModel> list) {
        lianMaiList.clear();
        if (list != null) lianMaiList.addAll(list);
    }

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
