package unnamed;

/** The call whose result a callback is told. */
public interface ResultSource<T> {
}
