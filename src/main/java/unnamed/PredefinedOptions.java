package unnamed;

public abstract class PredefinedOptions {

    /**
     * DEFAULT variants have no policy; GLOBAL variants share one BackoffPolicy.DEFAULT instance.
     */
    public static final OptionalField DEFAULT = new OptionalField((BackoffPolicy) null, false);

    public static final OptionalField DEFAULT_REVERSED = new OptionalField((BackoffPolicy) null, true);

    public static final OptionalField GLOBAL;

    public static final OptionalField GLOBAL_REVERSED;

    static {
        BackoffPolicy policy;
        GLOBAL = new OptionalField(policy = BackoffPolicy.DEFAULT, false);
        GLOBAL_REVERSED = new OptionalField(policy, true);
    }
}
