package unnamed;

/** The room's manager as its layout code needs it. */
public interface LiveRoomManager {
    int getDimenForPixSize(int resId);
}
