package unnamed;

/** The room's side panels and which of them is open. The live room keeps a reference to one; nothing in the room calls on it yet. */
public class LivePanelHelper {
}
