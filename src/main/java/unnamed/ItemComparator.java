/*
 * Orders list items of several types, chosen by the kind number. Kind 0 sorts CloudMetaData
 * folders first, then optionally by modification time, then by name. Kinds 1 and 2 sort FileItem
 * and MediaStoreObject by name, kind 19 sorts tunings by name, and any other kind sorts HelpEntry
 * by label. Kinds 0, 1 and 2 put null items first.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
	public final int kind;
	/**
	 * Created on first use by kinds 0 and 19; the other kinds use whatever the field holds.
	 */
	public AlphanumericComparator stringComparator;

	public ItemComparator(int kind){
		this.kind = kind;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		int result = 0;
		switch(kind){
		case 0 : 
			CloudMetaData meta1 = (CloudMetaData)o1;
			CloudMetaData meta2 = (CloudMetaData)o2;
			if (meta1 == meta2) {
				result = 0;
			}
			else if (meta1 == null) {
				result = -1;
			}
			else if (meta2 == null) {
				result = 1;
			}
			else {
				// The arguments are swapped so folders come before files. Example: meta1 a folder
				// and meta2 not gives compare(false, true) = -1, so meta1 sorts first.
				result = Boolean.compare(meta2.folder, meta1.folder);
				
				if(result == 0) {
					// Modification time breaks ties only when Strings2.sameKind(2, 1) is true;
					// earlier times sort first, and names decide any remaining tie.
					if (Strings2.sameKind(2, 1)) {
						result = Long.compare(meta1.modifiedAt, meta2.modifiedAt);
					}
					if(result == 0) {
						if(stringComparator == null) {
							stringComparator = new AlphanumericComparator(true);
						}
						result = stringComparator.compareText(meta1.name, meta2.name);
					}
				}
			}			
			return result;
		case 1 : 
			FileItem fi1 = (FileItem)o1;
			FileItem fi2 = (FileItem)o2;
			if (fi1 == fi2) {
				result = 0;
			}
			else if (fi1 == null) {
				result = -1;
			}
			else if (fi2 == null) {
				result = 1;
			}
			else {
				result =  stringComparator.compareText(fi1.getName(), fi2.getName());
			}			
			return result;
			
		case 2 :
			MediaStoreObject ig1 = (MediaStoreObject)o1;
			MediaStoreObject ig2 = (MediaStoreObject)o2;
			if (ig1 == ig2) {
				result = 0;
			}
			else if (ig1 == null) {
				result = -1;
			}
			else if (ig2 == null) {
				result = 1;
			}
			else {
				result =  stringComparator.compareText(ig1.name, ig2.name);
			}			
			return result;
		case 19 :
			// tunings by name, as their lists show them
			if(stringComparator == null) {
				stringComparator = new AlphanumericComparator(true);
			}
			return stringComparator.compareText(((Tuning)o1).name, ((Tuning)o2).name);
		default : 
			HelpEntry e1 = (HelpEntry)o1;
			HelpEntry e2 = (HelpEntry)o2;
			return stringComparator.compareText(e1.label, e2.label);
		}		
	}	
}
