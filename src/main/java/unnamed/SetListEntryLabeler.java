/*
 * Labels a SetListEntry with its name, or with an empty string when it has none.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetListEntry;

public final class SetListEntryLabeler extends LabelerBase
{
	@Override
	public final String getLabel( Object entryObject )
	{
		SetListEntry entry = (SetListEntry)entryObject;
		if( entry.hasName() )
			return entry.getName();

		return "";
	}
}
