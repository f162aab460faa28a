package unnamed;

import java.util.concurrent.Callable;

/**
 * A futures library's task that runs a callable and completes its future with the result (a null
 * result stored as the library's null marker), or hands a failure to the adapter. Its body stood in
 * TaskRunner3 as kind 0, where the compiler had merged it; nothing in the app calls it. The future
 * and its helper are the library's own internals, so this file stays out of the build (README).
 */
public final class CallableFutureTask implements Runnable {

    // The callable (target) and the future's adapter (payload).
    public final Object target;
    public final Object payload;

    public CallableFutureTask(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
                Callable callable = (Callable) target;
                Adapter2 adapter2 = (Adapter2) payload;
                try {
                    // A null result is swapped for Queue2.NULL_RESULT, because a null value in the
                    // future still means "not yet set" to the compare-and-set.
                    Object o = callable.call();
                    ResultFuture future = (ResultFuture) adapter2.target;
                    Object o2 = o == null ? Queue2.NULL_RESULT : o;
                    // Completes only if no other path has already set a value, so a late result
                    // never overwrites an earlier one or a failure.
                    if (Queue2.helper.compareAndSetValue(future, null, o2)) {
                        Queue2.complete(future);
                    }
                } catch (Exception throwable) {
                    // Failures from call go to the adapter instead of escaping run.
                    adapter2.fail(throwable);
                }
    }
}
