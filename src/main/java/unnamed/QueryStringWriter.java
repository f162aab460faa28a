package unnamed;

import java.util.List;

/**
 * OkHttp's query string writer (HttpUrl's toQueryString): name/value pairs joined with '&' and
 * '='. Library code the compiler had merged into AudioBridge; nothing in the app calls it, so it
 * stays out of the build.
 */
public final class QueryStringWriter {

	/**
	 * Appends the name/value pairs of {@code list} (name at even, value at odd
	 * positions) as a query string; a null value is written without '='.
	 */
	public static final void appendQueryParameters(final List list, final StringBuilder builder) {
		// Walks even indices 0, 2, 4 ... below list.size(); for a list of size 4 that gives first
		// 0, last 2, step 2. An odd-sized list makes list.get(first + 1) fail on the last name.
		final IndexProgression progression = RangeUtil.step(RangeUtil.until(0, list.size()), 2);
		int first = progression.first;
		final int last = progression.last;
		final int step = progression.step;
		// An empty list gives an empty progression, so nothing is appended.
		if (step > 0 && first <= last || step < 0 && last <= first) {
			while (true) {
				final String name = (String) list.get(first);
				final String value = (String) list.get(first + 1);
				// No '&' before the first pair, so names and values join as "a=1&b".
				if (first > 0) {
					builder.append('&');
				}
				builder.append(name);
				if (value != null) {
					builder.append('=');
					builder.append(value);
				}
				// Comparing with last, not a bound, is why the loop ends exactly on the last even
				// index.
				if (first == last) {
					return;
				}
				first += step;
			}
		}
	}
}
