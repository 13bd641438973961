/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: what a recording reports.
 */
package unnamed;

public interface RecordCallback {
    void onSegmentComplete(String path, long duration);

    void onError(Throwable error, long duration);

    void onTick(long duration);
}
