/*
 * A File with a public, mutable length field that starts at -1.
 */
package unnamed;

import java.io.File;

public final class CachedFile extends File {

	public long cachedLength = -1L;

	public CachedFile(File parent, String uri) {
		super(parent, uri);
	}
}
