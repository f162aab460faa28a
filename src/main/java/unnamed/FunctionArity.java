package unnamed;

import android.view.MotionEvent;

public abstract class FunctionArity {
    /**
     * Throws CCE if the given argument does not have the given arity
     *
     * @param arity the function arity
     * @param obj   a potential implementation
     */
    public static void checkFunctionType(int arity, Object obj) {
        // A null argument passes the check, since a null reference can be cast to any function
        // type.
        if (obj == null) {
            return;
        }

        // An object that is not a NodeContract never matches, whatever arity it reports.
        if (!isFunctionOfArity(arity, obj)) {
            throwClassCast(obj, "kotlin.jvm.functions.Function" + arity);
        }
    }

    /** default error mode */
    public static final ErrorMode DEFAULT_LEVEL = ErrorMode.QUIET;

    /**
     * @param device the motion event
     * @param source the tested source
     *
     * @return true if the event comes from this source
     */
    public static boolean isFromSource(final MotionEvent device, final int source) {
        // Every bit of source must be set in the event's source mask, so a composite source needs
        // all its class bits present.
        return (device.getSource() & source) == source;
    }

    /**
     * @param arity expected number of parameters
     * @param obj   the tested object
     */
    public static boolean isFunctionOfArity(int arity, Object obj) {
        // An ArityAware object reports its own arity; otherwise the first matching fixed interface
        // gives 0 to 3, and anything else gets -1, which no valid arity equals.
        return obj instanceof NodeContract &&
            ((obj instanceof ArityAware
                ? ((ArityAware) obj).getArity()
                : (obj instanceof NullaryFunction
                    ? 0
                    : (obj instanceof UnaryFunction
                        ? 1
                        : (obj instanceof Invokable
                            ? 2
                            : (obj instanceof TernaryFunction
                                ? 3
                                : -1))))) == arity);
    }

    public static void throwClassCast(Object obj, String type) {
        String objClassName = obj == null ? "null" : obj.getClass().getName();
        ClassCastException exception = new ClassCastException(StringFormat2.concat3(objClassName, " cannot be cast to ", type));
        // Removes this class's frames from the trace so the failure points at the caller.
        ArrayUtils.sanitizeStackTrace(exception, FunctionArity.class.getName());
        throw exception;
    }
}
