package unnamed;

/** What a request brought back. */
public class Result {
}
