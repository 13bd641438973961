/*
 * Load callback with one method for LoadedData on success and one for a LoadFailure.
 */
package unnamed;

public interface ResultCallback2 {
  void onLoaded(LoadedData data);

  void onFailed(LoadFailure failure);
}
