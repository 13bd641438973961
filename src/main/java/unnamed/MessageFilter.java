package unnamed;

public interface MessageFilter<T> {
  /**
   * Whether the specified {@code message} passes this filter.
   *
   * @param message Message to be filtered.
   * @return {@code true} if the message is accepted, {@code false} otherwise.
   */
  boolean accept(Object message);
}
