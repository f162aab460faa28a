/*
 * Receives notice that a file task has started, completed with its resulting file, or failed.
 */
package unnamed;

import java.io.File;

public interface FileTaskCallback {

    void onStart();

    void onComplete(File file);

    void onError(Exception error);

}
