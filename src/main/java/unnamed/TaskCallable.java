/*
 * Runs one of four loads chosen by taskId: 0 takes an AppUtils snapshot, 1 HTML-escapes the
 * storage source, 2 loads storage, and any other id fetches from the cache.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int taskId;

    public TaskCallable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final Object call() {
        switch (this.taskId)
        {
            case 0:
                return AppUtils.snapshot();

            case 1:
                return HtmlEscape.escape(App.storage.source.read());

            case 2:
                return App.storage.load();

            default:
                return App.cache.fetch();
        }
    }
}
