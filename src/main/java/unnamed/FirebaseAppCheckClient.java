/*
 * Implements AppCheckProvider by building a per-app token store, a refresher and a set of
 * executors in the constructor, then gating every token request on one startup task. The
 * constructor checks its inputs, derives the store name from the app name, and creates the
 * refresher with this client and the scheduler. It then starts a task on backgroundExecutor that
 * holds the completion source behind initTask. getToken chains a continuation onto initTask that
 * runs on liteExecutor, so no token result is produced before that startup task completes its
 * source.
 */
package unnamed;

import com.google.api.client.util.Clock;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class FirebaseAppCheckClient implements AppCheckProvider {
    public final Executor backgroundExecutor;
    public final Executor blockingExecutor;
    public final Clock backoff;
    public final TaskImpl initTask;
    public final Executor liteExecutor;
    public final ArrayList listeners;
    public final ArrayList pendingListeners;
    public final AppStartup2 refresher;
    public final LogHolder tokenStorage;
    public TokenListener tokenRefresher;

    public FirebaseAppCheckClient(AnalyticsInit analyticsInit, ValueSupplier appCheckProviderFactory, Executor blockingExecutor, Executor liteExecutor, Executor backgroundExecutor, ScheduledExecutorService scheduler) {
        this.listeners = new ArrayList();
        this.pendingListeners = new ArrayList();
        Checks.checkNotNull(analyticsInit);
        Checks.checkNotNull(appCheckProviderFactory);
        // read only so that the storage class is initialized
        Object logHolder = LogHolder.LOG;
        analyticsInit.init();
        Context applicationContext = analyticsInit.context;
        String name = analyticsInit.getName();
        LogHolder logHolder2 = new LogHolder();
        Checks.checkNotNull(applicationContext);
        // An empty name is rejected here because it becomes the suffix of the store name.
        Checks.checkNotEmpty(name);
        // For an app named "demo" the store name is "com.google.firebase.appcheck.store.demo", so
        // each app gets its own store.
        String str = "com.google.firebase.appcheck.store.".concat(name);
        StoreSupplier storeSupplier = new StoreSupplier(1, applicationContext, str);
        logHolder2.log = new LazyValue(storeSupplier);
        this.tokenStorage = logHolder2;
        analyticsInit.init();
        this.refresher = new AppStartup2(applicationContext, this, liteExecutor, scheduler);
        this.blockingExecutor = blockingExecutor;
        this.liteExecutor = liteExecutor;
        this.backgroundExecutor = backgroundExecutor;
        TaskCompletionSource listener3 = new TaskCompletionSource();
        // The background task receives listener3, and initTask is taken from that same source,
        // which ties every getToken call to this one task.
        backgroundExecutor.execute(new AppCheckTokenRestore(29, this, listener3));
        this.initTask = listener3.task;
        this.backoff = Clock.SYSTEM;
    }

    public final BaseTask getToken() {
        CallbackAdapter2 continuation = new CallbackAdapter2(15, this);
        TaskImpl initTask = this.initTask;
        TaskImpl result = new TaskImpl();
        ContinuationListener continuationListener = new ContinuationListener(this.liteExecutor, continuation, result);
        // The listener is attached before flush is called; result is filled by that listener
        // through the continuation, run on liteExecutor.
        initTask.task.addListener(continuationListener);
        initTask.flush();
        return result;
    }
}
