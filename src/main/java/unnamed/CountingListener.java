/*
 * Callbacks reporting progress as a read count against a total.
 */
package unnamed;

public interface CountingListener {
    void onProgress(int read, int total);

    void onEnd(int total);
}
