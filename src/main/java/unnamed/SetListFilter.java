/*
 * A check that decides whether a given SetList passes a filter.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetList;

public interface SetListFilter {

  boolean  matches(SetList sl);
  
} //Interface end
