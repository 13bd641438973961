/*
 * The count starts at 1, so the first accept or run releases waiting threads; only accept stores a
 * throwable in error for readers after the wait.
 */
package unnamed;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.util.concurrent.CountDownLatch;

/**
 * A latch released once by either an error or a completion signal.
 */
public final class BlockingErrorWaiter extends CountDownLatch implements Consumer<Throwable>, Action {

  public Throwable error;

  public BlockingErrorWaiter() {
    super(1);
  }

  @Override
  public void accept(Throwable throwable) {
    this.error = throwable;
    countDown();
  }

  @Override
  public void run() {
    countDown();
  }
}
