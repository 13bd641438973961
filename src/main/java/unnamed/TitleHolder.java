package unnamed;

/** A part of the room that shows the room's title. */
public interface TitleHolder {
    void updateTitle(String title);
}
