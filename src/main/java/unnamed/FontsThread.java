/*
 * Runs a task on a fonts-androidx thread at background priority.
 */
package unnamed;

import android.os.Process;

import androidx.annotation.NonNull;

public final class FontsThread extends Thread {
    public final int priority;

    public FontsThread(@NonNull Runnable target) {
        super(target, "fonts-androidx");
        priority = Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public final void run() {
        // setThreadPriority acts on the calling thread, so it has to run here on the new thread
        // rather than in the constructor.
        Process.setThreadPriority(priority);
        super.run();
    }
}
