package unnamed;

/** What a load brought. */
public class LoadedData {
}
