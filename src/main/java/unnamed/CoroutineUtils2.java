/*
 * Text escaping and coroutine launch helpers. escapeBytes renders a ByteString as printable ASCII
 * with C-style escapes. createCoroutine starts an ab3 under the settings context, adding
 * Dispatchers.Default when no interceptor is set. runCoroutine runs a BinaryFunction under a
 * combined context, choosing between an in-place start, dispatch through a different interceptor,
 * or an in-place start with thread context installed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class CoroutineUtils2
{
    public static
    String escapeBytes(ByteString bytestring)
    {
        StringBuilder s;

        s = new StringBuilder(bytestring.size());
        for (int i = 0; i < bytestring.size(); i++)
        {
            byte b = bytestring.byteAt(i);
            // Quote, apostrophe and backslash (34, 39, 92) are tested first so they are escaped
            // rather than copied by the printable branch.
            if (b == 34)
                s.append("\\\"");
            else
            if (b == 39)
                s.append("\\'");
            else
            if (b == 92)
            {
                s.append("\\\\");
            } else
            {
                switch (b)
                {
                case 7: // '\007'
                    s.append("\\a");
                    break;

                case 8: // '\b'
                    s.append("\\b");
                    break;

                case 9: // '\t'
                    s.append("\\t");
                    break;

                case 10: // '\n'
                    s.append("\\n");
                    break;

                case 11: // '\013'
                    s.append("\\v");
                    break;

                case 12: // '\f'
                    s.append("\\f");
                    break;

                case 13: // '\r'
                    s.append("\\r");
                    break;

                default:
                    if (b >= 32 && b <= 126)
                    {
                        s.append((char)b);
                    } else
                    {
                        // Other bytes become a three-digit octal escape of the unsigned value; b
                        // is signed, but the masks keep only its low eight bits, so -128 gives
                        // \200 and 127 gives \177.
                        s.append('\\');
                        s.append((char)(((b >>> 6) & 3) + 48));
                        s.append((char)(((b >>> 3) & 7) + 48));
                        s.append((char)((b & 7) + 48));
                    }
                    break;
                }
            }
        }

        return s.toString();
    }

    public static
    ab3 createCoroutine(SettingsProvider settingsprovider, BinaryFunction binaryfunction)
    {
        CoroutineContext coroutinecontext;
        CoroutineContext coroutinecontext1;
        ab3 coroutine;

        coroutinecontext = settingsprovider.getSettings();
        coroutinecontext1 = CoroutineUtils.mergeContexts(coroutinecontext, EmptyContext.INSTANCE, true);
        // Default is added only when the merged context is not already that dispatcher and has no
        // interceptor, so an interceptor from the settings is kept.
        if (coroutinecontext1 != Dispatchers.Default && coroutinecontext1.get(ContinuationInterceptorKey.KEY) == null)
        {
            coroutinecontext1 = coroutinecontext1.plus(Dispatchers.Default);
        }
        coroutine = new ab3(coroutinecontext1, true);
        coroutine.start(CoroutineStart.DEFAULT, coroutine, binaryfunction);
        return coroutine;

    }

    public static final
    Object runCoroutine(CoroutineContext coroutinecontext, BinaryFunction binaryfunction, FunctionBase function)
    {
        CoroutineContext coroutinecontext1;
        CoroutineContext coroutinecontext2;

        coroutinecontext2 = function.context;
        // A false fold result lets plus combine the contexts directly; otherwise mergeContexts
        // with false does it.
        boolean flag1 = ((Boolean)coroutinecontext.fold(Boolean.valueOf(false), new FoldFunction(4))).booleanValue();
        if(!flag1)
        {
            coroutinecontext1 = coroutinecontext2;
            coroutinecontext1 = coroutinecontext1.plus(coroutinecontext);
        } else
        {
            coroutinecontext1 = CoroutineUtils.mergeContexts(coroutinecontext2, coroutinecontext, false);
        }

        Job job = (Job)coroutinecontext1.get(PoolSlot.INSTANCE);
        // An inactive job in the combined context aborts before any work, throwing its
        // cancellation exception.
        if (job != null && !job.isActive())
        {
            throw ((CancelledJob)job).getCancellationException();
        }
        // Reference equality: if combining returned the caller's own context object, the block
        // starts undispatched here through a tp2.
        if (coroutinecontext1 == coroutinecontext2)
        {
            tp2 undispatched;
            undispatched = new tp2(coroutinecontext1, function);
            return CoroutineStarter.startUndispatched(undispatched, undispatched, binaryfunction);
        }

        Object obj;
        ContinuationInterceptorKey key = ContinuationInterceptorKey.KEY;
        // A different interceptor means the block resumes through it; if starting throws, the
        // coroutine gets the failure and the error is rethrown.
        if(!ArrayUtils.areEqual(coroutinecontext1.get(key), coroutinecontext2.get(key)))
        {
            DispatchedCoroutine dispatchedcoroutine;
            dispatchedcoroutine = new DispatchedCoroutine(coroutinecontext1, function);
            try
            {
                ContinuationRunner.resumeCancellable(
                    ContinuationBuilder.intercepted(((Invoker) binaryfunction).create(dispatchedcoroutine, dispatchedcoroutine)),
                        Unit.INSTANCE);
            } catch (Throwable e)
            {
                dispatchedcoroutine.resumeWith(new ResultFailure(e));
                throw e;
            }
            AtomicIntegerFieldUpdater updater = DispatchedCoroutine.m;
            // State 0 is swapped to 1 and the caller gets COROUTINE_SUSPENDED; state 2 means the
            // result already arrived, so it is unwrapped and returned or its cause thrown; other
            // states reach the Already suspended path.
            do
            {
                int i = updater.get(dispatchedcoroutine);
                if (i != 0)
                {
                    if (i == 2)
                    {
                        obj = ResultUnwrapper.unbox(dispatchedcoroutine.B());
                        if (obj instanceof CompletedFailure)
                        {
                            throw sneakyThrow(((CompletedFailure)obj).cause);
                        }
                        return obj;
                    }
                    AppLog.fail("Already suspended");
                    return null;
                }
            } while(!updater.compareAndSet(dispatchedcoroutine, 0, 1));
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }

        // Same interceptor, different context: runs undispatched with the thread context updated,
        // restored in finally even on a throw.
        ContextAwareContinuation continuation = new ContextAwareContinuation(coroutinecontext1, function);
        CoroutineContext context = continuation.context;
        Object saved = ThreadContextUtils.update(context, null);
        try
        {
            obj = CoroutineStarter.startUndispatched(continuation, continuation, binaryfunction);
        }
        finally
        {
            ThreadContextUtils.restore(context, saved);
        }
        return obj;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // Erasure makes the cast unchecked, so the throwable is thrown as is; the return type only
        // lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }
}
