package unnamed;

/** The room's widgets (web pages laid over the room). The live room keeps a reference to one; nothing in the room calls on it yet. */
public class WidgetHolder {
}
