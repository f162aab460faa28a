package unnamed;

/** Base class with a status value of zero. */
public abstract class BaseStatus extends ContinuationInterceptor {

	/** None status. */
	public static final int STATUS_NONE = 0;

}
