/*
 * Function object whose kind, fixed at construction, chooses what invoke does with its argument.
 * Kind 0 reports an I/O failure to a handler under a lock, and kind 1 passes loaded items to
 * ItemListController.
 */
package unnamed;

import androidx.credentials.playservices.controllers.ResponseUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskCallback implements ValueFunction {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskCallback(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (kind) {
            case 0: {
                final FlagHolder target = (FlagHolder)this.target;
                final FailureHandler handler = (FailureHandler)argument;
                ((IOException)o).getClass();
                // onFailure runs while holding target's monitor, so it is serialized with any
                // other code synchronizing on the same FlagHolder; the IOException is only
                // type-checked and not passed on.
                synchronized (target) {
                    handler.onFailure();
                }
                return VoidResult.INSTANCE;
            }
            case 1: {
                ItemListController.onItemsLoaded((ItemHost)target, (ItemListController)argument, (List)o);
                return VoidResult.INSTANCE;
            }
            default: {
                return ((ResponseUtils.Companion)null).$r8$lambda$Y1y08ow1t71qyW_X_seA_tVzVBA((Executor)target, (CredentialRequestCallback)argument, (TextException)o);
            }
        }
    }
}
