/*
 * An IllegalArgumentException that drops every FrameFilter frame from its recorded stack trace,
 * keeping the remaining frames in their original order.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Removes any FrameFilter frames from the visible stacktrace.
 */
public final class FilteredIllegalArgumentException extends IllegalArgumentException {

	public static final String ignoredClassName = FrameFilter.class.getName();

	public FilteredIllegalArgumentException(String message) {
		super(message);
	}

	@Override
	public final synchronized Throwable fillInStackTrace() {
		// The superclass call must run first, since getStackTrace reads the frames it records; the
		// filtered copy then replaces them.
		super.fillInStackTrace();
		StackTraceElement[] stack = getStackTrace();
		ArrayList<StackTraceElement> elements = new ArrayList<>();
		for(StackTraceElement e : stack){
			if(!e.getClassName().equals(ignoredClassName)){
				elements.add(e);
			}
		}
		setStackTrace(elements.toArray(new StackTraceElement[]{}));
		return this;
	}
}
