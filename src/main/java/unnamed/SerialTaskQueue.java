/*
 * Holds an executor, a lock, a task list and an active flag. Calling getClass on the executor
 * makes a null one throw NullPointerException at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class SerialTaskQueue {
    public final Executor executor;
    public final Object lock;
    public final ArrayList tasks;
    public boolean active;

    public SerialTaskQueue(Executor executor,ActivityFactory factory){
        executor.getClass();
        this.executor = executor;
        this.lock = new Object();
        this.tasks = new ArrayList();
    }
}
