/*
 * Callbacks for a long operation: start with a total, progress values, then cancel or stop.
 */
package app.util3;

public interface ProgressListener {

    void onStart(long total);

    void onProgress(long progress);

    void onCancel();

    void onStop();
}
