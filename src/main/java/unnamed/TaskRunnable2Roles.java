package unnamed;

/**
 * The task of TaskRunnable2 that no caller in the program posts: an index receiver told index 0
 * (task 4). It stood in TaskRunnable2 and needs a class nothing in the tree defines
 * (IndexReceiver), so this file stays out of the build (README).
 */
public final class TaskRunnable2Roles implements Runnable {
    public final int taskId;
    public Object payload;

    public TaskRunnable2Roles(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ((IndexReceiver) this.payload).onIndex(0);
    }
}
