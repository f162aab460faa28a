package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Created with a timeout given by an amount and a TimeUnit.
 */
public class TimeoutDuration extends BaseAppException
{
	/**
	 * Converts the timeout to milliseconds; the result is not kept.
	 *
	 * @param time number of TimeUnits before timeout
	 * @param timeUnit the unit of the time
	 */
	public TimeoutDuration(long time, TimeUnit timeUnit)
	{
		super(null);
		// The result is discarded. Only the conversion runs, so a null timeUnit throws
		// NullPointerException.
		timeUnit.toMillis(time);
	}
}
