/*
 * Holds an array of font file resource entries as one family resource entry; the array is kept as
 * passed.
 */
package unnamed;

import androidx.core.content.res.FontResourcesParserCompat.FamilyResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;

public final class ChainedSteps implements FamilyResourceEntry {

	public final FontFileResourceEntry[] steps;

	public ChainedSteps(FontFileResourceEntry[] steps) {
		this.steps = steps;
	}
}
