package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Holds a size value that is updated atomically.
 */
public class SizeHolder
{
	/**
	 * The string must match the volatile int field's name exactly, or creating the updater fails
	 * when the class loads.
	 */
	public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(SizeHolder.class, "_size$volatile");
	
	/**
	 * The size, looked up by name by SIZE_UPDATER
	 */
	private volatile int _size$volatile;
}
