/*
 * Declares subscribe, error and completion callbacks taking a Disposable or Throwable.
 */
package unnamed;
import io.reactivex.disposables.Disposable;

public interface Observer3 {

    void onSubscribe(@NonNull2 Disposable d);

    void onError(@NonNull2 Throwable e);

    void onComplete();

}
