package unnamed;

/** The room's presenter as the screen's other parts reach it. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LivePresenter {
}
