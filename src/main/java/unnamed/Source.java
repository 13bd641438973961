package unnamed;

/**
 * Gives the observable holder that backs this source.
 */
public interface Source<T> {
  ObservableSource<T> getHolder();
}
