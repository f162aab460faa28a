/*
 * Holds a context and, when initialize is called, runs a loader task on its own pool of at most
 * one thread. Kind 1 keeps the given context as it is; any other kind keeps that context's
 * application context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiCompatExecutor implements ParentContext {
    public final Context context;
    public EmojiCompatExecutor(Context paramContext, int kind) {
        switch (kind) {
            case 1: 
            this.context = paramContext;
            break; 
            default:
                this.context = paramContext.getApplicationContext();
        }
    }
    @Override
    public void initialize(CasHelper helper) {
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            0,
            1,
            15L,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<>(),
            new PriorityThreadFactory("EmojiCompatInitializer"));

        // Lets the single worker exit after 15 idle seconds, so no thread stays alive once loading
        // ends.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new LoaderRunnable(this, helper, threadPoolExecutor, 3));
    }
}
