/*
 * On close, releases every ListenerBinder held in listeners. For each one it cancels its
 * BackgroundLoader and marks it abandoned, detaches any pending callback, and unregisters the
 * binder from the loader, resetting the loader's flags. It then empties the array.
 */
package unnamed;

public class ListenerRegistry
    extends ResourceHolder
{
    public static final ContinuationInterceptorKey SIZE_LIMIT = new ContinuationInterceptorKey(11);

    public final IntSparseArray listeners = new IntSparseArray();
    public boolean dispatching = false;

    @Override
    public final void onClosed()
    {
        final IntSparseArray listeners = this.listeners;
        // The IntSparseArray's values and size are read directly, so every filled slot must hold a
        // ListenerBinder.
        final Object[] array = (Object[]) listeners.values;

        final int count = listeners.size;
        for (int i = 0; i < count; i++)
        {
            final ListenerBinder binder = (ListenerBinder) array[i];
            final BackgroundLoader target = binder.target;
            target.cancel();
            target.abandoned = true;
            final ResultObserver asyncCloser = binder.pendingCallback;
            if (asyncCloser != null)
            {
                binder.onDetach(asyncCloser);
            }

            // The loader's listener must be this exact binder. A missing or different listener is
            // reported through Check and ends the method before the array is cleared.
            final ListenerBinder regs = target.listener;
            if (regs != null)
            {
                if (regs == binder)
                {
                    target.listener = null;
                    if (asyncCloser != null)
                    {
                        final boolean delivered = asyncCloser.delivered;
                    }
                    // Resets the flags, including abandoned, which was set just above, so the
                    // loader is left ready to be started again.
                    target.reset = true;
                    target.started = false;
                    target.abandoned = false;
                    target.contentChanged = false;
                }
                else
                {
                    Check.throwIllegalArgument("Attempting to unregister the wrong listener");
                    return;
                }
            }
            else
            {
                Check.throwIllegalState("No listener register");
                return;
            }
        }
        // Nulling each slot drops the binder references, and setting size to zero empties the
        // array.
        int count_ = listeners.size;
        Object[] values = listeners.values;

        for (int i_ = 0; i_ < count_; i_++) ((Object[]) values)[i_] = null;
        listeners.size = 0;
    }
}
