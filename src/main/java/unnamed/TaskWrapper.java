/*
 * Wraps a Runnable and runs it in the way kind selects. Kind 0 logs an Exception instead of
 * throwing it, kind 1 runs the task directly, and kind 2 serializes tasks through the deque in
 * ReusableExecutor.pendingTasks. Any other kind installs a new deque before running.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

public final class TaskWrapper implements Runnable {
    public final int kind;

    public final Runnable target;

    public TaskWrapper(Runnable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Runnable target = this.target;
        switch(kind) {
            case 0:
                try {
                    target.run();
                } catch (Exception e) {
                    android.util.Log.e("Executor", "Background execution failure.", e);
                }
                return;
            case 1:
                target.run();
                return;
            case 2:
                // Runs queued tasks one after another on the current thread
                Deque tasks = (Deque)ReusableExecutor.pendingTasks.get();
                Checks.notNull(tasks);
                tasks.add(target);
                // Only a caller that finds no earlier task drains the deque; a task submitted
                // while another runs is only queued. For example, A submits B, making the size 2,
                // so B waits; when A ends it is removed, and then B runs.
                if (tasks.size() <= 1) {
                    do {
                        target.run();
                        tasks.removeFirst();
                        target = (Runnable)tasks.peekFirst();
                    } while(target != null);

                }
                return;
            default:
                ReusableExecutor.pendingTasks.set(new ArrayDeque());
                target.run();
        }
    }

    @Override
    public String toString() {
        switch(this.kind) {
            case 1:
                return this.target.toString();
            default:
                return super.toString();
        }
    }
}
